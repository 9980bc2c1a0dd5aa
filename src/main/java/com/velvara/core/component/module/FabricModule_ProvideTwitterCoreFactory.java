/*
 * Builds TwitterCore through FabricModule.provideTwitterCore, feeding it a config taken from the
 * injected provider. get() throws NullPointerException if the module returns null, and the proxy
 * method takes a config directly with no check.
 */
package com.velvara.core.component.module;

import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FabricModule_ProvideTwitterCoreFactory implements Factory<TwitterCore> {
  /**
   * The config is pulled only when get() runs, not when the factory is constructed.
   */
  private final Provider<TwitterAuthConfig> configProvider;

  public FabricModule_ProvideTwitterCoreFactory(Provider<TwitterAuthConfig> configProvider) {  
    this.configProvider = configProvider;
  }

  @Override
  public TwitterCore get() {  
    return Preconditions.checkNotNull(
        FabricModule.provideTwitterCore(configProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Unlike the stateless factories, this one returns a new factory on each call, because every
   * instance holds its own provider.
   */
  public static Factory<TwitterCore> create(Provider<TwitterAuthConfig> configProvider) {  
    return new FabricModule_ProvideTwitterCoreFactory(configProvider);
  }

  /** Proxies {@link FabricModule#provideTwitterCore(TwitterAuthConfig)}. */
  public static TwitterCore proxyProvideTwitterCore(TwitterAuthConfig config) {  
    return FabricModule.provideTwitterCore(config);
  }
}
