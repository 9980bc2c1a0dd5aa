/*
 * Adapts FrescoModule.memoryCacheParamsSupplier to the Factory interface. On each get() it pulls
 * MemoryCacheParams from the injected provider, wraps them in a Supplier and rejects a null
 * result. The proxy method takes the params directly and skips the null check, for callers that
 * already hold them.
 */
package com.velvara.core.component.module;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FrescoModule_MemoryCacheParamsSupplierFactory
    implements Factory<Supplier<MemoryCacheParams>> {
  private final Provider<MemoryCacheParams> memoryCacheParamsProvider;

  public FrescoModule_MemoryCacheParamsSupplierFactory(
      Provider<MemoryCacheParams> memoryCacheParamsProvider) {  
    this.memoryCacheParamsProvider = memoryCacheParamsProvider;
  }

  @Override
  public Supplier<MemoryCacheParams> get() {  
    // Each get() makes a new Supplier that captures whatever params the provider returns at that
    // moment.
    return Preconditions.checkNotNull(
        FrescoModule.memoryCacheParamsSupplier(memoryCacheParamsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Supplier<MemoryCacheParams>> create(
      Provider<MemoryCacheParams> memoryCacheParamsProvider) {  
    return new FrescoModule_MemoryCacheParamsSupplierFactory(memoryCacheParamsProvider);
  }

  /** Proxies {@link FrescoModule#memoryCacheParamsSupplier(MemoryCacheParams)}. */
  public static Supplier<MemoryCacheParams> proxyMemoryCacheParamsSupplier(
      MemoryCacheParams memoryCacheParams) {  
    return FrescoModule.memoryCacheParamsSupplier(memoryCacheParams);
  }
}
