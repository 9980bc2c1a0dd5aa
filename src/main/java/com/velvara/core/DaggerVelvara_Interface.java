/*
 * Wires the app's dependency graph into one object. initialize creates a caching provider for
 * every binding and hands each factory the providers it depends on; each accessor then just calls
 * get on its provider. Nothing is constructed until an accessor is first called. That call builds
 * the requested object and, recursively, whatever it needs, and later calls return the cached
 * result. Bindings share upstream instances: the image pipeline and the Retrofit builder receive
 * the same OkHttpClient provider, and the three feed stubs receive one ManagedChannel provider.
 * Instances come only from builder().build() or create().
 */
package com.velvara.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.crashlytics.android.Crashlytics;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.google.gson.Gson;
import com.velvara.core.component.module.ContextModule;
import com.velvara.core.component.module.ContextModule_ProvideContextFactory;
import com.velvara.core.component.module.FabricModule;
import com.velvara.core.component.module.FabricModule_ProvideCrashlyticsFactory;
import com.velvara.core.component.module.FabricModule_ProvideTwitterAuthClientFactory;
import com.velvara.core.component.module.FabricModule_ProvideTwitterAuthConfigFactory;
import com.velvara.core.component.module.FabricModule_ProvideTwitterCoreFactory;
import com.velvara.core.component.module.FrescoModule;
import com.velvara.core.component.module.FrescoModule_MemoryCacheParamsSupplierFactory;
import com.velvara.core.component.module.FrescoModule_ProvidesDiskCacheConfigFactory;
import com.velvara.core.component.module.FrescoModule_ProvidesImagePipelineConfigFactory;
import com.velvara.core.component.module.FrescoModule_ProvidesMemoryCacheParamsFactory;
import com.velvara.core.component.module.FrescoModule_ProvidesSmallDiskCacheConfigFactory;
import com.velvara.core.component.module.GrpcModule;
import com.velvara.core.component.module.GrpcModule_ProvidesFeedsBlockingStubFactory;
import com.velvara.core.component.module.GrpcModule_ProvidesFeedsFutureStubFactory;
import com.velvara.core.component.module.GrpcModule_ProvidesFeedsStubFactory;
import com.velvara.core.component.module.GrpcModule_ProvidesManagedChannelFactory;
import com.velvara.core.component.module.VelvaraModule;
import com.velvara.core.component.module.VelvaraModule_ProvideVelvaraApiFactory;
import com.velvara.core.component.module.PrefsModule;
import com.velvara.core.component.module.PrefsModule_EditorFactory;
import com.velvara.core.component.module.PrefsModule_SharedPreferencesFactory;
import com.velvara.core.component.module.RetrofitModule;
import com.velvara.core.component.module.RetrofitModule_CallAdapterFactoryFactory;
import com.velvara.core.component.module.RetrofitModule_ConverterFactoryFactory;
import com.velvara.core.component.module.RetrofitModule_VelvaraRetrofitFactory;
import com.velvara.core.component.module.RetrofitModule_LoggingInterceptorFactory;
import com.velvara.core.component.module.RetrofitModule_LoggingLevelFactory;
import com.velvara.core.component.module.RetrofitModule_OkHttpClientFactory;
import com.velvara.core.component.module.RetrofitModule_ProvideCookieJarFactory;
import com.velvara.core.component.module.RetrofitModule_ProvidesGsonFactory;
import com.velvara.core.component.module.api.VelvaraApi;
import com.velvara.core.object.grpc.FeedsGrpc;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.grpc.ManagedChannel;

import javax.inject.Provider;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Implements Velvara.Interface with one caching provider per binding. Each accessor returns the
 * same instance for the lifetime of this component. Two components built separately share no
 * instances.
 */
public final class DaggerVelvara_Interface implements Velvara.Interface {
  /**
   * Every provider field is assigned once in initialize and only read afterwards. Each is wrapped
   * in DoubleCheck, so the factory behind it produces a single instance per component, however
   * many times get is called.
   */
  private Provider<Context> provideContextProvider;

  private Provider<Gson> providesGsonProvider;

  private Provider<TwitterAuthConfig> provideTwitterAuthConfigProvider;

  private Provider<TwitterCore> provideTwitterCoreProvider;

  private Provider<Crashlytics> provideCrashlyticsProvider;

  private Provider<HttpLoggingInterceptor.Level> loggingLevelProvider;

  private Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private Provider<CookieJar> provideCookieJarProvider;

  /**
   * Passed to both providesImagePipelineConfigProvider and velvaraRetrofitProvider, so images and
   * API calls get the same cached client instance rather than two clients.
   */
  private Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Two DiskCacheConfig bindings of the same type coexist because each has its own factory. Both
   * go to the image pipeline factory, main config first and small config second.
   */
  private Provider<DiskCacheConfig> providesDiskCacheConfigProvider;

  private Provider<DiskCacheConfig> providesSmallDiskCacheConfigProvider;

  private Provider<MemoryCacheParams> providesMemoryCacheParamsProvider;

  /**
   * Wraps the cached MemoryCacheParams in a Supplier, which is the form the image pipeline factory
   * takes.
   */
  private Provider<Supplier<MemoryCacheParams>> memoryCacheParamsSupplierProvider;

  private Provider<ImagePipelineConfig> providesImagePipelineConfigProvider;

  private Provider<TwitterAuthClient> provideTwitterAuthClientProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<SharedPreferences.Editor> editorProvider;

  private Provider<Converter.Factory> converterFactoryProvider;

  private Provider<CallAdapter.Factory> callAdapterFactoryProvider;

  private Provider<Retrofit.Builder> velvaraRetrofitProvider;

  private Provider<VelvaraApi> provideVelvaraApiProvider;

  /**
   * A single cached channel backs all three feed stubs, so blocking, async and future calls share
   * one connection object.
   */
  private Provider<ManagedChannel> providesManagedChannelProvider;

  private Provider<FeedsGrpc.FeedsBlockingStub> providesFeedsBlockingStubProvider;

  private Provider<FeedsGrpc.FeedsStub> providesFeedsStubProvider;

  private Provider<FeedsGrpc.FeedsFutureStub> providesFeedsFutureStubProvider;

  /**
   * Private, so the only way in is Builder.build, which every public entry point goes through.
   */
  private DaggerVelvara_Interface(Builder builder) {  
    initialize(builder);
  }

  /**
   * Every module setter on the returned builder is optional, so builder().build() alone yields a
   * complete component.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Shortcut for builder().build(). Each call returns a new component with its own caches, not a
   * shared one.
   */
  public static Velvara.Interface create() {  
    return builder().build();
  }

  /**
   * Assignment order matters: each create call receives provider fields that must already be set.
   * A line that read a field assigned further down would hand its factory null instead of a
   * provider. For example, okHttpClientProvider needs loggingInterceptorProvider, which needs
   * loggingLevelProvider, so those lines must keep that order. No factory runs here, because
   * DoubleCheck defers each one until its first get.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    this.provideContextProvider = DoubleCheck.provider(ContextModule_ProvideContextFactory.create());

    this.providesGsonProvider = DoubleCheck.provider(RetrofitModule_ProvidesGsonFactory.create());

    this.provideTwitterAuthConfigProvider = DoubleCheck.provider(FabricModule_ProvideTwitterAuthConfigFactory.create());

    // TwitterCore is built from the auth config provider, so the first twitterCore() call also
    // creates and caches the TwitterAuthConfig.
    this.provideTwitterCoreProvider = DoubleCheck.provider(FabricModule_ProvideTwitterCoreFactory.create(provideTwitterAuthConfigProvider));

    this.provideCrashlyticsProvider = DoubleCheck.provider(FabricModule_ProvideCrashlyticsFactory.create());

    this.loggingLevelProvider = DoubleCheck.provider(RetrofitModule_LoggingLevelFactory.create());

    this.loggingInterceptorProvider = DoubleCheck.provider(RetrofitModule_LoggingInterceptorFactory.create(loggingLevelProvider));

    this.provideCookieJarProvider = DoubleCheck.provider(RetrofitModule_ProvideCookieJarFactory.create());

    // Requesting the client first resolves the logging level, then the interceptor built from it,
    // then the cookie jar. All three stay cached for later consumers.
    this.okHttpClientProvider = DoubleCheck.provider(RetrofitModule_OkHttpClientFactory.create(loggingInterceptorProvider, provideCookieJarProvider));

    this.providesDiskCacheConfigProvider = DoubleCheck.provider(FrescoModule_ProvidesDiskCacheConfigFactory.create(provideContextProvider));

    this.providesSmallDiskCacheConfigProvider = DoubleCheck.provider(FrescoModule_ProvidesSmallDiskCacheConfigFactory.create(provideContextProvider));

    this.providesMemoryCacheParamsProvider = DoubleCheck.provider(FrescoModule_ProvidesMemoryCacheParamsFactory.create());

    this.memoryCacheParamsSupplierProvider = DoubleCheck.provider(FrescoModule_MemoryCacheParamsSupplierFactory.create(providesMemoryCacheParamsProvider));

    // The widest binding. The first imagePipelineConfig() call creates nine other cached objects:
    // Context, logging level, interceptor, cookie jar, OkHttpClient, both disk cache configs, the
    // memory params and their supplier.
    this.providesImagePipelineConfigProvider = DoubleCheck.provider(FrescoModule_ProvidesImagePipelineConfigFactory.create(provideContextProvider, okHttpClientProvider, providesDiskCacheConfigProvider, providesSmallDiskCacheConfigProvider, memoryCacheParamsSupplierProvider));

    this.provideTwitterAuthClientProvider = DoubleCheck.provider(FabricModule_ProvideTwitterAuthClientFactory.create());

    this.sharedPreferencesProvider = DoubleCheck.provider(PrefsModule_SharedPreferencesFactory.create(provideContextProvider));

    // The Editor is derived from the cached SharedPreferences and is cached itself. Every
    // prefsEditor() call therefore returns the same Editor, and edits from different callers pile
    // up on one object until committed.
    this.editorProvider = DoubleCheck.provider(PrefsModule_EditorFactory.create(sharedPreferencesProvider));

    this.converterFactoryProvider = DoubleCheck.provider(RetrofitModule_ConverterFactoryFactory.create(providesGsonProvider));

    this.callAdapterFactoryProvider = DoubleCheck.provider(RetrofitModule_CallAdapterFactoryFactory.create());

    // Combines the shared OkHttpClient with a converter factory built from the cached Gson and
    // with the call adapter factory.
    this.velvaraRetrofitProvider = DoubleCheck.provider(RetrofitModule_VelvaraRetrofitFactory.create(okHttpClientProvider, converterFactoryProvider, callAdapterFactoryProvider));

    // The first api() call resolves the whole Retrofit chain: Gson, converter, call adapter, and
    // the client with its interceptor, level and cookie jar.
    this.provideVelvaraApiProvider = DoubleCheck.provider(VelvaraModule_ProvideVelvaraApiFactory.create(velvaraRetrofitProvider));

    this.providesManagedChannelProvider = DoubleCheck.provider(GrpcModule_ProvidesManagedChannelFactory.create());

    // This stub and the two below all take providesManagedChannelProvider, so they wrap the same
    // channel instance.
    this.providesFeedsBlockingStubProvider = DoubleCheck.provider(GrpcModule_ProvidesFeedsBlockingStubFactory.create(providesManagedChannelProvider));

    this.providesFeedsStubProvider = DoubleCheck.provider(GrpcModule_ProvidesFeedsStubFactory.create(providesManagedChannelProvider));

    this.providesFeedsFutureStubProvider = DoubleCheck.provider(GrpcModule_ProvidesFeedsFutureStubFactory.create(providesManagedChannelProvider));
  }

  /**
   * Each accessor below is a plain get on its cached provider, so repeated calls return the same
   * instance and only the first call pays the construction cost.
   */
  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  @Override
  public Gson gson() {
    return providesGsonProvider.get();
  }

  @Override
  public TwitterCore twitterCore() {
    return provideTwitterCoreProvider.get();
  }

  @Override
  public Crashlytics crashlytics() {
    return provideCrashlyticsProvider.get();
  }

  @Override
  public ImagePipelineConfig imagePipelineConfig() {
    return providesImagePipelineConfigProvider.get();
  }

  @Override
  public TwitterAuthClient twitterAuthClient() {
    return provideTwitterAuthClientProvider.get();
  }

  @Override
  public SharedPreferences sharedPreferences() {
    return sharedPreferencesProvider.get();
  }

  @Override
  public SharedPreferences.Editor prefsEditor() {
    // Returns the single cached Editor, not a fresh one from edit(), so uncommitted changes made
    // elsewhere are visible to the next commit.
    return editorProvider.get();
  }

  @Override
  public VelvaraApi api() {
    return provideVelvaraApiProvider.get();
  }

  @Override
  public FeedsGrpc.FeedsBlockingStub feedsBlockingStub() {
    return providesFeedsBlockingStubProvider.get();
  }

  @Override
  public FeedsGrpc.FeedsStub feedsStub() {
    return providesFeedsStubProvider.get();
  }

  @Override
  public FeedsGrpc.FeedsFutureStub feedsFutureStub() {
    return providesFeedsFutureStubProvider.get();
  }

  /**
   * Holds no state. Each build call returns a new component with its own set of cached providers.
   */
  public static final class Builder {
    private Builder() {  
    }

    public Velvara.Interface build() {  
      return new DaggerVelvara_Interface(this);
    }

    /**
     * @deprecated This module doesn't need to be set. This module is implicitly created.
     **/
    @Deprecated
    public Builder contextModule(ContextModule contextModule) {  
      // Throws NullPointerException on a null module; otherwise returns this builder so setter
      // calls can chain.
      Preconditions.checkNotNull(contextModule);
      return this;
    }

    /**
     * @deprecated This module doesn't need to be set. This module is implicitly created.
     **/
    @Deprecated
    public Builder fabricModule(FabricModule fabricModule) {  
      Preconditions.checkNotNull(fabricModule);
      return this;
    }

    /**
     * @deprecated This module doesn't need to be set. This module is implicitly created.
     **/
    @Deprecated
    public Builder retrofitModule(RetrofitModule retrofitModule) {  
      Preconditions.checkNotNull(retrofitModule);
      return this;
    }

    /**
     * @deprecated This module doesn't need to be set. This module is implicitly created.
     **/
    @Deprecated
    public Builder frescoModule(FrescoModule frescoModule) {  
      Preconditions.checkNotNull(frescoModule);
      return this;
    }

    /**
     * @deprecated This module doesn't need to be set. This module is implicitly created.
     **/
    @Deprecated
    public Builder velvaraModule(VelvaraModule velvaraModule) {  
      Preconditions.checkNotNull(velvaraModule);
      return this;
    }

    /**
     * @deprecated This module doesn't need to be set. This module is implicitly created.
     **/
    @Deprecated
    public Builder prefsModule(PrefsModule prefsModule) {  
      Preconditions.checkNotNull(prefsModule);
      return this;
    }

    /**
     * @deprecated This module doesn't need to be set. This module is implicitly created.
     **/
    @Deprecated
    public Builder grpcModule(GrpcModule grpcModule) {  
      Preconditions.checkNotNull(grpcModule);
      return this;
    }
  }
}
