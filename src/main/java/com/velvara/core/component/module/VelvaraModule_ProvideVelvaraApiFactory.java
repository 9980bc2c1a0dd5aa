/*
 * Wraps VelvaraModule.provideVelvaraApi as a Factory. get() takes a Retrofit.Builder from the
 * injected provider, builds the API, and throws NullPointerException if the result is null. The
 * proxy method accepts a builder directly and skips the check.
 */
package com.velvara.core.component.module;

import com.velvara.core.component.module.api.VelvaraApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class VelvaraModule_ProvideVelvaraApiFactory implements Factory<VelvaraApi> {
  private final Provider<Retrofit.Builder> builderProvider;

  public VelvaraModule_ProvideVelvaraApiFactory(Provider<Retrofit.Builder> builderProvider) {  
    this.builderProvider = builderProvider;
  }

  @Override
  public VelvaraApi get() {  
    // Each call builds a new Retrofit and API object from whatever builder the provider supplies.
    return Preconditions.checkNotNull(
        VelvaraModule.provideVelvaraApi(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VelvaraApi> create(Provider<Retrofit.Builder> builderProvider) {  
    return new VelvaraModule_ProvideVelvaraApiFactory(builderProvider);
  }

  /** Proxies {@link VelvaraModule#provideVelvaraApi(Retrofit.Builder)}. */
  public static VelvaraApi proxyProvideVelvaraApi(Retrofit.Builder builder) {  
    return VelvaraModule.provideVelvaraApi(builder);
  }
}
