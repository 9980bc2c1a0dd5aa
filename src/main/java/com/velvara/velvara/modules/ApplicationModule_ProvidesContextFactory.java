/*
 * Supplies the graph's Context by calling ApplicationModule.providesContext on every get(); it
 * stores no result, and the module hands back the same application object each time.
 */
package com.velvara.velvara.modules;

import android.content.Context;

import dagger.internal.Factory;

public final class ApplicationModule_ProvidesContextFactory implements Factory<Context> {
    private final ApplicationModule module;

    public ApplicationModule_ProvidesContextFactory(ApplicationModule applicationModule) {
        this.module = applicationModule;
    }

    @Override
    public Context get() {
        // A null context from the module fails here instead of in the factories that take it.
        Context provided = this.module.providesContext();
        if (provided != null) {
            return provided;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Takes the module that the component was built with.
     */
    public static Factory<Context> create(ApplicationModule applicationModule) {
        return new ApplicationModule_ProvidesContextFactory(applicationModule);
    }
}
