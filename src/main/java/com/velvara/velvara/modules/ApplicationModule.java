package com.velvara.velvara.modules;

import android.content.Context;

import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.job.VelvaraJobManager;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Provides the application as the graph's Context, the app's job manager and the executor that
 * runs callbacks on the main thread. It has no default, so the component builder must be given
 * one made with the running application.
 */
@dagger.Module
public class ApplicationModule {

    private final VelvaraApplication application;

    public ApplicationModule(VelvaraApplication application) {
        this.application = application;
    }

    @Provides @Singleton
    Context providesContext() {
        return application;
    }

    /**
     * VelvaraJobManager injects itself from the component in its constructor, so this must not be
     * resolved before VelvaraApplication.getComponent() returns the component.
     */
    @Provides @Singleton
    VelvaraJobManager providesJobManager() {
        return new VelvaraJobManager();
    }

    @Provides
    VelvaraApplication.UiThreadExecutor providesUiThreadExecutor() {
        return new VelvaraApplication.UiThreadExecutor();
    }
}
