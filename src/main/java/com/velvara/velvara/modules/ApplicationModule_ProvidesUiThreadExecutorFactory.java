/*
 * Supplies VelvaraApplication's nested UiThreadExecutor to the graph by calling
 * providesUiThreadExecutor on the ApplicationModule passed in at construction.
 */
package com.velvara.velvara.modules;

import com.velvara.velvara.global.VelvaraApplication.UiThreadExecutor;

import dagger.internal.Factory;

public final class ApplicationModule_ProvidesUiThreadExecutorFactory implements Factory<UiThreadExecutor> {
    private final ApplicationModule module;

    public ApplicationModule_ProvidesUiThreadExecutorFactory(ApplicationModule applicationModule) {
        this.module = applicationModule;
    }

    @Override
    public UiThreadExecutor get() {
        UiThreadExecutor provided = this.module.providesUiThreadExecutor();
        // A null from the module fails here with NullPointerException instead of being injected.
        if (provided != null) {
            return provided;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UiThreadExecutor> create(ApplicationModule applicationModule) {
        return new ApplicationModule_ProvidesUiThreadExecutorFactory(applicationModule);
    }

    /**
     * Calls the module directly, skipping get()'s null check, so a null result is passed through.
     */
    public static UiThreadExecutor proxyProvidesUiThreadExecutor(ApplicationModule applicationModule) {
        return applicationModule.providesUiThreadExecutor();
    }
}
