/*
 * Supplies VelvaraJobManager to the graph by calling providesJobManager on the ApplicationModule
 * passed in at construction.
 */
package com.velvara.velvara.modules;

import com.velvara.velvara.job.VelvaraJobManager;

import dagger.internal.Factory;

public final class ApplicationModule_ProvidesJobManagerFactory implements Factory<VelvaraJobManager> {
    private final ApplicationModule module;

    public ApplicationModule_ProvidesJobManagerFactory(ApplicationModule applicationModule) {
        this.module = applicationModule;
    }

    @Override
    public VelvaraJobManager get() {
        VelvaraJobManager provided = this.module.providesJobManager();
        // A null from the module fails here with NullPointerException instead of being injected.
        if (provided != null) {
            return provided;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<VelvaraJobManager> create(ApplicationModule applicationModule) {
        return new ApplicationModule_ProvidesJobManagerFactory(applicationModule);
    }

    /**
     * Calls the module directly, skipping get()'s null check, so a null result is passed through.
     */
    public static VelvaraJobManager proxyProvidesJobManager(ApplicationModule applicationModule) {
        return applicationModule.providesJobManager();
    }
}
