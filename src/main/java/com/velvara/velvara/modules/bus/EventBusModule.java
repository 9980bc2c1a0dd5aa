package com.velvara.velvara.modules.bus;

import com.squareup.otto.Bus;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Provides the one Otto bus of the app. Otto's default enforcer only accepts register, unregister
 * and post calls made on the main thread.
 */
@dagger.Module
public class EventBusModule {

    @Provides @Singleton
    Bus providesBus() {
        return new Bus();
    }
}
