/*
 * Wraps FrescoModule.providesImagePipelineConfig as a Factory that gathers its five inputs from
 * providers at call time. The inputs are the Context, the OkHttp client, the main and small-image
 * disk cache configs, and the memory params supplier. get() resolves them in parameter order,
 * passes them through, and throws NullPointerException if the module returns null. The proxy
 * method takes values that are already resolved and skips the null check.
 */
package com.velvara.core.component.module;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class FrescoModule_ProvidesImagePipelineConfigFactory
    implements Factory<ImagePipelineConfig> {
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * The two disk config providers share one type, so only their position tells them apart.
   * Swapping them at construction would put the main cache settings in the small-image slot and
   * the small-image settings in the main slot.
   */
  private final Provider<DiskCacheConfig> diskCacheConfigProvider;

  private final Provider<DiskCacheConfig> smallImageDiskCacheConfigProvider;

  private final Provider<Supplier<MemoryCacheParams>> memoryCacheParamsSupplierProvider;

  public FrescoModule_ProvidesImagePipelineConfigFactory(
      Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<DiskCacheConfig> diskCacheConfigProvider,
      Provider<DiskCacheConfig> smallImageDiskCacheConfigProvider,
      Provider<Supplier<MemoryCacheParams>> memoryCacheParamsSupplierProvider) {  
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.diskCacheConfigProvider = diskCacheConfigProvider;
    this.smallImageDiskCacheConfigProvider = smallImageDiskCacheConfigProvider;
    this.memoryCacheParamsSupplierProvider = memoryCacheParamsSupplierProvider;
  }

  @Override
  public ImagePipelineConfig get() {  
    // Every call resolves all five providers again and builds a new ImagePipelineConfig; the
    // factory keeps nothing between calls.
    return Preconditions.checkNotNull(
        FrescoModule.providesImagePipelineConfig(
            contextProvider.get(),
            okHttpClientProvider.get(),
            diskCacheConfigProvider.get(),
            smallImageDiskCacheConfigProvider.get(),
            memoryCacheParamsSupplierProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Argument order must match the constructor, above all for the two DiskCacheConfig providers,
   * since the compiler cannot catch a swap between them.
   */
  public static Factory<ImagePipelineConfig> create(
      Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<DiskCacheConfig> diskCacheConfigProvider,
      Provider<DiskCacheConfig> smallImageDiskCacheConfigProvider,
      Provider<Supplier<MemoryCacheParams>> memoryCacheParamsSupplierProvider) {  
    return new FrescoModule_ProvidesImagePipelineConfigFactory(
        contextProvider,
        okHttpClientProvider,
        diskCacheConfigProvider,
        smallImageDiskCacheConfigProvider,
        memoryCacheParamsSupplierProvider);
  }

  /**
   * Proxies {@link FrescoModule#providesImagePipelineConfig(Context, OkHttpClient, DiskCacheConfig,
   * DiskCacheConfig, Supplier)}.
   */
  public static ImagePipelineConfig proxyProvidesImagePipelineConfig(
      Context context,
      OkHttpClient okHttpClient,
      DiskCacheConfig diskCacheConfig,
      DiskCacheConfig smallImageDiskCacheConfig,
      Supplier<MemoryCacheParams> memoryCacheParamsSupplier) {  
    return FrescoModule.providesImagePipelineConfig(
        context,
        okHttpClient,
        diskCacheConfig,
        smallImageDiskCacheConfig,
        memoryCacheParamsSupplier);
  }
}
