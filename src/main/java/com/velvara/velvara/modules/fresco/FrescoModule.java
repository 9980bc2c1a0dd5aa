/*
 * Configures the Fresco image pipeline for injection. It defines in-memory bitmap cache limits,
 * two disk caches under the app cache directory, and an OkHttp-backed ImagePipelineConfig that
 * ties them together. Every binding is marked @Singleton. The two DiskCacheConfig bindings share
 * one type and are told apart only by their @Named qualifiers, so the names on the pipeline
 * method's parameters must match the names on the providers exactly.
 */
package com.velvara.velvara.modules.fresco;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.velvara.velvara.global.Constants;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

@dagger.Module
public class FrescoModule {

    public FrescoModule() {

    }

    @Singleton
    @Provides
    MemoryCacheParams providesMemoryCacheParams() {
        // In Fresco's argument order, the total cache bytes and the eviction-queue bytes are both
        // capped at Constants.MAX_MEMORY_CACHE_SIZE. Entry counts and the maximum size of a single
        // entry are left effectively unbounded through Integer.MAX_VALUE.
        return new MemoryCacheParams(Constants.MAX_MEMORY_CACHE_SIZE,
                Integer.MAX_VALUE,
                Constants.MAX_MEMORY_CACHE_SIZE,
                Integer.MAX_VALUE,
                Integer.MAX_VALUE);
    }

    @Singleton
    @Provides
    @Named("diskCacheConfig")
    DiskCacheConfig providesDiskCacheConfig(Context context) {
        return DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(context.getCacheDir())
                .setBaseDirectoryName("image_cache")
                .setMaxCacheSize(1024 * 1024 * 1024)
                .setMaxCacheSizeOnLowDiskSpace(512 * 1024 * 1024)
                .setMaxCacheSizeOnVeryLowDiskSpace(256 * 1024 * 1024)
                .build();
    }

    @Singleton
    @Provides
    @Named("smallImageDiskCacheConfig")
    DiskCacheConfig providesSmallDiskCacheConfig(Context context) {
        return DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(context.getCacheDir())
                .setBaseDirectoryName("small_image_cache")
                .setMaxCacheSize(512 * 1024 * 1024)
                .setMaxCacheSizeOnLowDiskSpace(256 * 1024 * 1024)
                .setMaxCacheSizeOnVeryLowDiskSpace(128 * 1024 * 1024)
                .build();
    }

    @Singleton
    @Provides
    ImagePipelineConfig providesImagePipelineConfig(Context context,
                                                    OkHttpClient okHttpClient,
                                                    @Named("diskCacheConfig") DiskCacheConfig diskCacheConfig,
                                                    @Named("smallImageDiskCacheConfig") DiskCacheConfig smallDiskCacheConfig,
                                                    MemoryCacheParams memoryCacheParams) {

        // Downsampling lets large images be decoded at a reduced size. The memory-cache supplier
        // lambda returns the same injected MemoryCacheParams instance on every call.
        return OkHttpImagePipelineConfigFactory.newBuilder(context, okHttpClient)
                .setMainDiskCacheConfig(diskCacheConfig)
                .setDownsampleEnabled(true)
                .setSmallImageDiskCacheConfig(smallDiskCacheConfig)
                .setBitmapMemoryCacheParamsSupplier(() -> memoryCacheParams)
                .build();
    }
}
