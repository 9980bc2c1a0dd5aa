/*
 * Wraps FabricModule.provideTwitterAuthConfig as a Factory. get() builds a config from the
 * Constants key and secret and throws NullPointerException if the module returns null. The proxy
 * method returns the module result unchecked.
 */
package com.velvara.core.component.module;

import com.twitter.sdk.android.core.TwitterAuthConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FabricModule_ProvideTwitterAuthConfigFactory
    implements Factory<TwitterAuthConfig> {
  /**
   * No dependencies or state, so a single shared instance serves every create call.
   */
  private static final FabricModule_ProvideTwitterAuthConfigFactory INSTANCE =
      new FabricModule_ProvideTwitterAuthConfigFactory();

  @Override
  public TwitterAuthConfig get() {  
    return Preconditions.checkNotNull(
        FabricModule.provideTwitterAuthConfig(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TwitterAuthConfig> create() {  
    return INSTANCE;
  }

  /** Proxies {@link FabricModule#provideTwitterAuthConfig()}. */
  public static TwitterAuthConfig proxyProvideTwitterAuthConfig() {  
    return FabricModule.provideTwitterAuthConfig();
  }
}
