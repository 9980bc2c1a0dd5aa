/*
 * Assembles the Fresco image pipeline configuration from three parts: a memory cache limit, two
 * disk cache configs under the app cache directory, and an OkHttp-backed pipeline that combines
 * them. The memory params are wrapped in a Supplier before they reach the pipeline. The two
 * DiskCacheConfig bindings are told apart by @Named qualifiers, which the pipeline provider must
 * match to put each config in its slot.
 */
package com.velvara.core.component.module;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.velvara.core.data.Constants;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

@dagger.Module
public class FrescoModule {

    @Singleton
    @Provides
    static MemoryCacheParams providesMemoryCacheParams() {
        // Arguments follow Fresco's order: max cache bytes, max entries, eviction queue bytes,
        // eviction queue entries, max entry size. Only the two byte totals are capped by
        // Constants.MAX_MEMORY_CACHE_SIZE; the rest stay at Integer.MAX_VALUE, so in effect they
        // have no limit.
        return new MemoryCacheParams(Constants.MAX_MEMORY_CACHE_SIZE,
                Integer.MAX_VALUE, Constants.MAX_MEMORY_CACHE_SIZE, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    @Named("diskCacheConfig")
    @Singleton
    @Provides
    static DiskCacheConfig providesDiskCacheConfig(Context context) {
        // Each limit halves the one before as free disk space drops (normal, low, very low), and
        // the small-image cache uses half of each. The distinct directory names keep the two
        // caches from sharing files.
        return DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(context.getCacheDir())
                .setBaseDirectoryName("image_cache")
                .setMaxCacheSize(268435456L)
                .setMaxCacheSizeOnLowDiskSpace(134217728L)
                .setMaxCacheSizeOnVeryLowDiskSpace(67108864L)
                .build();
    }

    @Named("smallImageDiskCacheConfig")
    @Singleton
    @Provides
    static DiskCacheConfig providesSmallDiskCacheConfig(Context context) {
        return DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(context.getCacheDir())
                .setBaseDirectoryName("small_image_cache")
                .setMaxCacheSize(134217728L)
                .setMaxCacheSizeOnLowDiskSpace(67108864L)
                .setMaxCacheSizeOnVeryLowDiskSpace(33554432L)
                .build();
    }

    @Singleton
    @Provides
    static ImagePipelineConfig providesImagePipelineConfig(Context context, OkHttpClient
            okHttpClient, @Named("diskCacheConfig") DiskCacheConfig diskCacheConfig,
                                                           @Named("smallImageDiskCacheConfig") DiskCacheConfig
            smallImageDiskCacheConfig,
                                                           Supplier<MemoryCacheParams> memoryCacheParamsSupplier) {
        return OkHttpImagePipelineConfigFactory
                .newBuilder(context, okHttpClient)
                .setMainDiskCacheConfig(diskCacheConfig)
                .setDownsampleEnabled(true)
                .setSmallImageDiskCacheConfig(smallImageDiskCacheConfig)
                .setBitmapMemoryCacheParamsSupplier(memoryCacheParamsSupplier)
                .build();
    }

    @Singleton
    @Provides
    static Supplier<MemoryCacheParams> memoryCacheParamsSupplier(MemoryCacheParams memoryCacheParams) {
        // Returns the same params on every call, so the memory limits never change after startup.
        return () -> memoryCacheParams;
    }

}
