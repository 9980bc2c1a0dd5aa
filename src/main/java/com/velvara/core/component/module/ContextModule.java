package com.velvara.core.component.module;

import android.content.Context;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ContextModule {
    /**
     * Static because the static provider method reads it, as RetrofitModule keeps its cookie jar.
     * The last module built sets what provideContext returns.
     */
    private static Context mContext;

    public ContextModule(Context context) {
        mContext = context;
    }

    @Provides
    @Singleton
    static Context provideContext() {
        return mContext;
    }
}
