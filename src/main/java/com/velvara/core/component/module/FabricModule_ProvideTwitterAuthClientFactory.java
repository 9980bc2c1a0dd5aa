/*
 * Wraps FabricModule.provideTwitterAuthClient as a Factory with no inputs. get() throws
 * NullPointerException with the shown message if the module returns null, while the proxy method
 * skips that check.
 */
package com.velvara.core.component.module;

import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FabricModule_ProvideTwitterAuthClientFactory
    implements Factory<TwitterAuthClient> {
  /**
   * Stateless, so every create call returns this one instance.
   */
  private static final FabricModule_ProvideTwitterAuthClientFactory INSTANCE =
      new FabricModule_ProvideTwitterAuthClientFactory();

  @Override
  public TwitterAuthClient get() {  
    // Each call makes a new client, because the factory keeps no cache.
    return Preconditions.checkNotNull(
        FabricModule.provideTwitterAuthClient(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TwitterAuthClient> create() {  
    return INSTANCE;
  }

  /** Proxies {@link FabricModule#provideTwitterAuthClient()}. */
  public static TwitterAuthClient proxyProvideTwitterAuthClient() {  
    return FabricModule.provideTwitterAuthClient();
  }
}
