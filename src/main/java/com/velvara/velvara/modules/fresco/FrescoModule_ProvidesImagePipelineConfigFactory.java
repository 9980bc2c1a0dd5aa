/*
 * Builds the ImagePipelineConfig by gathering the Context, the OkHttpClient, both disk cache
 * configs and the memory cache params from separate providers. It then hands them to the module's
 * providesImagePipelineConfig, and a null result raises a NullPointerException. The static proxy
 * takes already-resolved values and calls the module method directly, with no null check. All
 * inputs come in through create or the constructor, in a fixed positional order.
 */
package com.velvara.velvara.modules.fresco;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class FrescoModule_ProvidesImagePipelineConfigFactory
    implements Factory<ImagePipelineConfig> {
  private final FrescoModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * This field and smallImageDiskCacheConfigProvider have the same type, so only the constructor's
   * argument position decides which one feeds the main cache. Swapping the two in a create call
   * would quietly swap the caches, with no compile error.
   */
  private final Provider<DiskCacheConfig> diskCacheConfigProvider;

  private final Provider<DiskCacheConfig> smallImageDiskCacheConfigProvider;

  private final Provider<MemoryCacheParams> memoryCacheParamsProvider;

  public FrescoModule_ProvidesImagePipelineConfigFactory(
      FrescoModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<DiskCacheConfig> diskCacheConfigProvider,
      Provider<DiskCacheConfig> smallImageDiskCacheConfigProvider,
      Provider<MemoryCacheParams> memoryCacheParamsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.diskCacheConfigProvider = diskCacheConfigProvider;
    this.smallImageDiskCacheConfigProvider = smallImageDiskCacheConfigProvider;
    this.memoryCacheParamsProvider = memoryCacheParamsProvider;
  }

  @Override
  public ImagePipelineConfig get() {
    // All five providers are resolved in argument order before the module method runs, so every
    // upstream provider is invoked on each get. A failure in an earlier provider stops the later
    // ones from being resolved.
    return Preconditions.checkNotNull(
        module.providesImagePipelineConfig(
            contextProvider.get(),
            okHttpClientProvider.get(),
            diskCacheConfigProvider.get(),
            smallImageDiskCacheConfigProvider.get(),
            memoryCacheParamsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImagePipelineConfig> create(
      FrescoModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<DiskCacheConfig> diskCacheConfigProvider,
      Provider<DiskCacheConfig> smallImageDiskCacheConfigProvider,
      Provider<MemoryCacheParams> memoryCacheParamsProvider) {
    return new FrescoModule_ProvidesImagePipelineConfigFactory(
        module,
        contextProvider,
        okHttpClientProvider,
        diskCacheConfigProvider,
        smallImageDiskCacheConfigProvider,
        memoryCacheParamsProvider);
  }

  /** Proxies {@link FrescoModule#providesImagePipelineConfig(Context, OkHttpClient, DiskCacheConfig, DiskCacheConfig, MemoryCacheParams)}. */
  public static ImagePipelineConfig proxyProvidesImagePipelineConfig(
      FrescoModule instance,
      Context context,
      OkHttpClient okHttpClient,
      DiskCacheConfig diskCacheConfig,
      DiskCacheConfig smallDiskCacheConfig,
      MemoryCacheParams memoryCacheParams) {
    // Values are passed through exactly as given, with no provider lookups. Any null result
    // reaches the caller unchecked.
    return instance.providesImagePipelineConfig(
        context, okHttpClient, diskCacheConfig, smallDiskCacheConfig, memoryCacheParams);
  }
}
