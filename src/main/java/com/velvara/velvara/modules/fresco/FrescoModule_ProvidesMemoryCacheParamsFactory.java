/*
 * Supplies the bitmap memory cache limits from the module's no-argument providesMemoryCacheParams.
 * get rejects a null result with a NullPointerException, while the static proxy calls the same
 * method on a caller-supplied module instance without that check.
 */
package com.velvara.velvara.modules.fresco;

import com.facebook.imagepipeline.cache.MemoryCacheParams;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FrescoModule_ProvidesMemoryCacheParamsFactory
    implements Factory<MemoryCacheParams> {
  private final FrescoModule module;

  public FrescoModule_ProvidesMemoryCacheParamsFactory(FrescoModule module) {
    this.module = module;
  }

  @Override
  public MemoryCacheParams get() {
    // The module method runs again on each get, so a new MemoryCacheParams is built every time
    // unless something caches this factory.
    return Preconditions.checkNotNull(
        module.providesMemoryCacheParams(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MemoryCacheParams> create(FrescoModule module) {
    return new FrescoModule_ProvidesMemoryCacheParamsFactory(module);
  }

  /** Proxies {@link FrescoModule#providesMemoryCacheParams()}. */
  public static MemoryCacheParams proxyProvidesMemoryCacheParams(FrescoModule instance) {
    // Returns the module's result directly, with no null check.
    return instance.providesMemoryCacheParams();
  }
}
