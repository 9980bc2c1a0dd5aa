/*
 * Wraps FabricModule.provideCrashlytics as a Factory so the dependency graph can ask for a
 * Crashlytics instance. get() rejects a null result, while the proxy method calls the provider
 * directly without that check.
 */
package com.velvara.core.component.module;

import com.crashlytics.android.Crashlytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FabricModule_ProvideCrashlyticsFactory implements Factory<Crashlytics> {
  /**
   * One shared instance is enough because the factory holds no state or dependencies.
   */
  private static final FabricModule_ProvideCrashlyticsFactory INSTANCE =
      new FabricModule_ProvideCrashlyticsFactory();

  @Override
  public Crashlytics get() {  
    return Preconditions.checkNotNull(
        FabricModule.provideCrashlytics(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Crashlytics> create() {  
    return INSTANCE;
  }

  /** Proxies {@link FabricModule#provideCrashlytics()}. */
  public static Crashlytics proxyProvideCrashlytics() {  
    return FabricModule.provideCrashlytics();
  }
}
