/*
 * Builds and holds the app's object graph: a Builder collects module objects, build() fills in
 * defaults and constructs the component, and initialize() wires one Provider per dependency.
 * Providers wrapped in DoubleCheck create their object on the first get() and then return that
 * same object. As a result, every inject call on one component shares one OkHttpClient, Bus, Gson,
 * set of Realms and helpers. The fingerprint providers and the dialog provider are not wrapped, so
 * they call their module method on every get(). Each inject overload passes its target to a
 * MembersInjector that reads from these providers, and nothing is built until such a call reaches
 * a provider.
 */
package com.velvara.velvara.modules;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.Gson;
import com.jakewharton.retrofit.Ok3Client;
import com.velvara.velvara.activity.BaseActivity;
import com.velvara.velvara.activity.BaseActivity_MembersInjector;
import com.velvara.velvara.activity.WritingDeskActivity;
import com.velvara.velvara.activity.WritingDeskActivity_MembersInjector;
import com.velvara.velvara.fragment.BaseFragment;
import com.velvara.velvara.fragment.BaseFragment_MembersInjector;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.global.VelvaraApplication_MembersInjector;
import com.velvara.velvara.global.StampRestClient;
import com.velvara.velvara.job.VelvaraJobManager;
import com.velvara.velvara.job.VelvaraJobManager_MembersInjector;
import com.velvara.velvara.modules.bus.EventBusModule;
import com.velvara.velvara.modules.bus.EventBusModule_ProvidesBusFactory;
import com.velvara.velvara.modules.fingerprint.FingerprintAuthenticationDialogFragment;
import com.velvara.velvara.modules.fingerprint.FingerprintAuthenticationDialogFragment_MembersInjector;
import com.velvara.velvara.modules.fingerprint.FingerprintModule;
import com.velvara.velvara.modules.fingerprint.FingerprintModule_ProvidesCipherFactory;
import com.velvara.velvara.modules.fingerprint.FingerprintModule_ProvidesFingerprintAuthenticationDialogFragmentFactory;
import com.velvara.velvara.modules.fingerprint.FingerprintModule_ProvidesFingerprintManagerFactory;
import com.velvara.velvara.modules.fingerprint.FingerprintModule_ProvidesKeyGeneratorFactory;
import com.velvara.velvara.modules.fingerprint.FingerprintModule_ProvidesKeystoreFactory;
import com.velvara.velvara.modules.fingerprint.FingerprintUiHelper;
import com.velvara.velvara.modules.fingerprint.FingerprintUiHelper_FingerprintUiHelperBuilder_Factory;
import com.velvara.velvara.modules.fresco.FrescoModule;
import com.velvara.velvara.modules.fresco.FrescoModule_ProvidesDiskCacheConfigFactory;
import com.velvara.velvara.modules.fresco.FrescoModule_ProvidesImagePipelineConfigFactory;
import com.velvara.velvara.modules.fresco.FrescoModule_ProvidesMemoryCacheParamsFactory;
import com.velvara.velvara.modules.fresco.FrescoModule_ProvidesSmallDiskCacheConfigFactory;
import com.velvara.velvara.modules.jobmanager.JobManagerModule;
import com.velvara.velvara.modules.jobmanager.JobManagerModule_ProvidesConfigurationFactory;
import com.velvara.velvara.modules.jobmanager.JobManagerModule_ProvidesJobMangerFactory;
import com.velvara.velvara.modules.realm.RealmModule;
import com.velvara.velvara.modules.realm.RealmModule_ProvidesFeedHelperFactory;
import com.velvara.velvara.modules.realm.RealmModule_ProvidesFeedRealmConfigurationFactory;
import com.velvara.velvara.modules.realm.RealmModule_ProvidesFeedsRealmFactory;
import com.velvara.velvara.modules.realm.RealmModule_ProvidesPrefsRealmConfigurationFactory;
import com.velvara.velvara.modules.realm.RealmModule_ProvidesPrefsRealmFactory;
import com.velvara.velvara.modules.realm.RealmModule_ProvidesRealmConfigurationBuilderFactory;
import com.velvara.velvara.modules.realm.RealmModule_ProvidesWritingDeskHelperFactory;
import com.velvara.velvara.modules.realm.RealmModule_ProvidesWritingDeskRealmConfigurationFactory;
import com.velvara.velvara.modules.realm.RealmModule_ProvidesWritingDeskRealmFactory;
import com.velvara.velvara.modules.retrofit.GsonModule;
import com.velvara.velvara.modules.retrofit.GsonModule_ProvidesConverterFactory;
import com.velvara.velvara.modules.retrofit.GsonModule_ProvidesGsonFactory;
import com.velvara.velvara.modules.retrofit.RetrofitModule;
import com.velvara.velvara.modules.retrofit.RetrofitModule_ProvidesCacheFactory;
import com.velvara.velvara.modules.retrofit.RetrofitModule_ProvidesCookieCacheFactory;
import com.velvara.velvara.modules.retrofit.RetrofitModule_ProvidesCookieJarFactory;
import com.velvara.velvara.modules.retrofit.RetrofitModule_ProvidesCookiePersistorFactory;
import com.velvara.velvara.modules.retrofit.RetrofitModule_ProvidesInterceptorFactory;
import com.velvara.velvara.modules.retrofit.RetrofitModule_ProvidesLogLevelFactory;
import com.velvara.velvara.modules.retrofit.RetrofitModule_ProvidesOkClientFactory;
import com.velvara.velvara.modules.retrofit.RetrofitModule_ProvidesOkHttpClientFactory;
import com.velvara.velvara.modules.retrofit.RetrofitModule_ProvidesRestClientFactory;
import com.velvara.velvara.modules.retrofit.RetrofitModule_ProvidesStampRestClientFactory;
import com.velvara.velvara.notification.MyGcmListenerService;
import com.velvara.velvara.notification.MyGcmListenerService_MembersInjector;
import com.velvara.velvara.util.FeedHelper;
import com.velvara.velvara.util.RestClient;
import com.velvara.velvara.util.WritingDeskHelper;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * Instances come only from Builder.build(), because the constructor is private. Each instance has
 * its own DoubleCheck caches, so two components built from one Builder share module objects but
 * none of the provided objects.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Every Provider and MembersInjector field below is assigned exactly once, in initialize(), and
   * is only read after that; the order of declaration here does not matter, only the order of
   * assignment does.
   */
  private Provider<Context> providesContextProvider;
  private Provider<RealmConfiguration> providesWritingDeskRealmConfigurationProvider;
  private Provider<Realm> providesWritingDeskRealmProvider;
  private Provider<FeedHelper> providesFeedHelperProvider;
  private Provider<Bus> providesBusProvider;
  private Provider<RealmConfiguration> providesFeedRealmConfigurationProvider;
  private Provider<Realm> providesFeedsRealmProvider;
  private Provider<Cache> providesCacheProvider;
  private Provider<KeyGenerator> providesKeyGeneratorProvider;
  private Provider<KeyStore> providesKeystoreProvider;
  private Provider<FingerprintManager> providesFingerprintManagerProvider;
  /**
   * This provider and the other fingerprint providers are plain factories with no DoubleCheck
   * wrapper, unlike most fields here.
   */
  private Provider<FingerprintUiHelper.FingerprintUiHelperBuilder>
      fingerprintUiHelperBuilderProvider;
  private Provider<Cipher> providesCipherProvider;
  private Provider<PersistentCookieJar> providesCookieJarProvider;
  private Provider<Interceptor> providesInterceptorProvider;
  private Provider<OkHttpClient> providesOkHttpClientProvider;
  private Provider<Ok3Client> providesOkClientProvider;
  private Provider<SetCookieCache> providesCookieCacheProvider;
  private Provider<SharedPrefsCookiePersistor> providesCookiePersistorProvider;
  private Provider<DiskCacheConfig> providesDiskCacheConfigProvider;
  private Provider<DiskCacheConfig> providesSmallDiskCacheConfigProvider;
  private Provider<MemoryCacheParams> providesMemoryCacheParamsProvider;
  private Provider<ImagePipelineConfig> providesImagePipelineConfigProvider;
  private Provider<Gson> providesGsonProvider;
  private Provider<GsonConverter> providesConverterProvider;
  private Provider<RestAdapter.LogLevel> providesLogLevelProvider;
  private Provider<RestClient> providesRestClientProvider;
  private Provider<StampRestClient> providesStampRestClientProvider;
  private Provider<RealmConfiguration.Builder> providesRealmConfigurationBuilderProvider;
  private Provider<RealmConfiguration> providesPrefsRealmConfigurationProvider;
  private Provider<Realm> providesPrefsRealmProvider;
  private Provider<WritingDeskHelper> providesWritingDeskHelperProvider;
  /**
   * One injector per inject overload; each holds the provider references it was given when it was
   * created in initialize().
   */
  private MembersInjector<VelvaraApplication> velvaraApplicationMembersInjector;
  private Provider<FingerprintAuthenticationDialogFragment>
      providesFingerprintAuthenticationDialogFragmentProvider;
  private MembersInjector<FingerprintAuthenticationDialogFragment>
      fingerprintAuthenticationDialogFragmentMembersInjector;
  private Provider<JobManager> providesJobMangerProvider;
  private MembersInjector<WritingDeskActivity> writingDeskActivityMembersInjector;
  private Provider<VelvaraJobManager> providesJobManagerProvider;
  private Provider<Configuration> providesConfigurationProvider;
  private MembersInjector<VelvaraJobManager> velvaraJobManagerMembersInjector;
  private MembersInjector<BaseActivity> baseActivityMembersInjector;
  private MembersInjector<BaseFragment> baseFragmentMembersInjector;
  private MembersInjector<MyGcmListenerService> myGcmListenerServiceMembersInjector;

  /**
   * All wiring finishes before build() returns, so a caller never sees a partly wired component;
   * this relies on build() having already replaced every null module except applicationModule,
   * which it rejects.
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * This is the only way to obtain a Builder, since Builder's constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each create call captures the current value of the provider fields it
   * receives, so a provider must be assigned before any line that passes it on. For example,
   * moving the cookie jar assignment below the OkHttpClient one would hand null to the
   * OkHttpClient factory, and the failure would only show on first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Context comes from the required ApplicationModule and feeds the HTTP cache, the cookie
    // persistor, both Fresco disk caches, the Realm builder and the FingerprintManager, so it must
    // be assigned first.
    this.providesContextProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesContextFactory.create(builder.applicationModule));

    this.providesCacheProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvidesCacheFactory.create(
                builder.retrofitModule, providesContextProvider));

    this.providesCookieCacheProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvidesCookieCacheFactory.create(builder.retrofitModule));

    this.providesCookiePersistorProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvidesCookiePersistorFactory.create(
                builder.retrofitModule, providesContextProvider));

    // The cookie jar combines the in-memory cookie cache and the SharedPreferences persistor, so
    // both must already be assigned above; the application receives this same cached jar.
    this.providesCookieJarProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvidesCookieJarFactory.create(
                builder.retrofitModule,
                providesCookieCacheProvider,
                providesCookiePersistorProvider));

    this.providesInterceptorProvider =
        DoubleCheck.provider(RetrofitModule_ProvidesInterceptorFactory.create(builder.retrofitModule));

    // This single OkHttpClient is used three ways: through Ok3Client by both REST clients, by
    // Fresco's pipeline config, and directly by the application. Because it is cached, all three
    // use the same client, HTTP cache and cookie jar.
    this.providesOkHttpClientProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvidesOkHttpClientFactory.create(
                builder.retrofitModule,
                providesCacheProvider,
                providesCookieJarProvider,
                providesInterceptorProvider));

    // The regular and the small disk cache configs both depend only on Context, and the image
    // pipeline config below receives both.
    this.providesDiskCacheConfigProvider =
        DoubleCheck.provider(
            FrescoModule_ProvidesDiskCacheConfigFactory.create(
                builder.frescoModule, providesContextProvider));

    this.providesSmallDiskCacheConfigProvider =
        DoubleCheck.provider(
            FrescoModule_ProvidesSmallDiskCacheConfigFactory.create(
                builder.frescoModule, providesContextProvider));

    this.providesMemoryCacheParamsProvider =
        DoubleCheck.provider(
            FrescoModule_ProvidesMemoryCacheParamsFactory.create(builder.frescoModule));

    // Needs five providers, all assigned above, and only calls their get() methods when its own
    // get() first runs, so the whole Fresco chain stays unbuilt until the application is injected.
    this.providesImagePipelineConfigProvider =
        DoubleCheck.provider(
            FrescoModule_ProvidesImagePipelineConfigFactory.create(
                builder.frescoModule,
                providesContextProvider,
                providesOkHttpClientProvider,
                providesDiskCacheConfigProvider,
                providesSmallDiskCacheConfigProvider,
                providesMemoryCacheParamsProvider));

    // The Bus depends on nothing but its module; caching means every subscriber and poster
    // injected from this component uses one Bus.
    this.providesBusProvider =
        DoubleCheck.provider(EventBusModule_ProvidesBusFactory.create(builder.eventBusModule));

    // Adapts the shared OkHttpClient to the client type RestAdapter expects, so requests from both
    // REST clients go through the same connection settings.
    this.providesOkClientProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvidesOkClientFactory.create(
                builder.retrofitModule, providesOkHttpClientProvider));

    // One Gson instance is shared by the converter below and by MyGcmListenerService.
    this.providesGsonProvider =
        DoubleCheck.provider(GsonModule_ProvidesGsonFactory.create(builder.gsonModule));

    this.providesConverterProvider =
        DoubleCheck.provider(
            GsonModule_ProvidesConverterFactory.create(builder.gsonModule, providesGsonProvider));

    this.providesLogLevelProvider =
        DoubleCheck.provider(RetrofitModule_ProvidesLogLevelFactory.create(builder.retrofitModule));

    // RestClient and StampRestClient receive the identical three providers: client, converter and
    // log level. Any difference between the two clients therefore comes from the module methods,
    // not from the wiring.
    this.providesRestClientProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvidesRestClientFactory.create(
                builder.retrofitModule,
                providesOkClientProvider,
                providesConverterProvider,
                providesLogLevelProvider));

    this.providesStampRestClientProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvidesStampRestClientFactory.create(
                builder.retrofitModule,
                providesOkClientProvider,
                providesConverterProvider,
                providesLogLevelProvider));

    // One cached RealmConfiguration.Builder feeds the prefs, feed and writing-desk configurations
    // below, so all three module methods are handed the very same Builder object.
    this.providesRealmConfigurationBuilderProvider =
        DoubleCheck.provider(
            RealmModule_ProvidesRealmConfigurationBuilderFactory.create(
                builder.realmModule, providesContextProvider));

    this.providesPrefsRealmConfigurationProvider =
        DoubleCheck.provider(
            RealmModule_ProvidesPrefsRealmConfigurationFactory.create(
                builder.realmModule, providesRealmConfigurationBuilderProvider));

    // The prefs Realm is opened on the first get() and then reused for the life of this component;
    // the application is its only consumer here.
    this.providesPrefsRealmProvider =
        DoubleCheck.provider(
            RealmModule_ProvidesPrefsRealmFactory.create(
                builder.realmModule, providesPrefsRealmConfigurationProvider));

    this.providesFeedRealmConfigurationProvider =
        DoubleCheck.provider(
            RealmModule_ProvidesFeedRealmConfigurationFactory.create(
                builder.realmModule, providesRealmConfigurationBuilderProvider));

    this.providesFeedsRealmProvider =
        DoubleCheck.provider(
            RealmModule_ProvidesFeedsRealmFactory.create(
                builder.realmModule, providesFeedRealmConfigurationProvider));

    // FeedHelper's first get() resolves the whole chain lazily: Context, then the configuration
    // builder, the feed configuration, the feeds Realm and finally the helper.
    this.providesFeedHelperProvider =
        DoubleCheck.provider(
            RealmModule_ProvidesFeedHelperFactory.create(
                builder.realmModule, providesFeedsRealmProvider));

    this.providesWritingDeskRealmConfigurationProvider =
        DoubleCheck.provider(
            RealmModule_ProvidesWritingDeskRealmConfigurationFactory.create(
                builder.realmModule, providesRealmConfigurationBuilderProvider));

    this.providesWritingDeskRealmProvider =
        DoubleCheck.provider(
            RealmModule_ProvidesWritingDeskRealmFactory.create(
                builder.realmModule, providesWritingDeskRealmConfigurationProvider));

    // The same cached WritingDeskHelper reaches both the application and WritingDeskActivity, so
    // both work on one writing-desk Realm instance.
    this.providesWritingDeskHelperProvider =
        DoubleCheck.provider(
            RealmModule_ProvidesWritingDeskHelperFactory.create(
                builder.realmModule, providesWritingDeskRealmProvider));

    // Holds providers, not instances. Objects are only built when inject(VelvaraApplication) runs.
    // Calling inject again hands out the same cached objects, since every provider listed here is
    // wrapped in DoubleCheck.
    this.velvaraApplicationMembersInjector =
        VelvaraApplication_MembersInjector.create(
            providesImagePipelineConfigProvider,
            providesCookieJarProvider,
            providesBusProvider,
            providesOkHttpClientProvider,
            providesRestClientProvider,
            providesStampRestClientProvider,
            providesPrefsRealmProvider,
            providesFeedHelperProvider,
            providesWritingDeskHelperProvider);

    // From here to the cipher, none of the fingerprint providers use DoubleCheck, so each
    // injection of the dialog fragment makes the module produce its FingerprintManager, KeyStore,
    // KeyGenerator and Cipher again.
    this.providesFingerprintManagerProvider =
        FingerprintModule_ProvidesFingerprintManagerFactory.create(
            builder.fingerprintModule, providesContextProvider);

    // This builder factory calls the uncached FingerprintManager provider on its own. The builder
    // and the fragment's FingerprintManager field therefore come from two separate get() calls.
    this.fingerprintUiHelperBuilderProvider =
        FingerprintUiHelper_FingerprintUiHelperBuilder_Factory.create(
            providesFingerprintManagerProvider);

    this.providesKeystoreProvider =
        FingerprintModule_ProvidesKeystoreFactory.create(builder.fingerprintModule);

    this.providesKeyGeneratorProvider =
        FingerprintModule_ProvidesKeyGeneratorFactory.create(builder.fingerprintModule);

    // The Cipher factory pulls its KeyStore from the same uncached provider the fragment uses, so
    // the KeyStore behind the cipher and the one injected into the fragment come from separate
    // module calls.
    this.providesCipherProvider =
        FingerprintModule_ProvidesCipherFactory.create(
            builder.fingerprintModule, providesKeystoreProvider);

    this.fingerprintAuthenticationDialogFragmentMembersInjector =
        FingerprintAuthenticationDialogFragment_MembersInjector.create(
            fingerprintUiHelperBuilderProvider,
            providesFingerprintManagerProvider,
            providesKeystoreProvider,
            providesKeyGeneratorProvider,
            providesCipherProvider);

    // This is the VelvaraJobManager from ApplicationModule. It is a different object from
    // providesJobMangerProvider below, which yields the library JobManager from JobManagerModule.
    // The activity, fragment and base classes get this one; VelvaraJobManager itself gets the
    // other.
    this.providesJobManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesJobManagerFactory.create(builder.applicationModule));

    // Receives the same cached VelvaraJobManager as BaseActivity and BaseFragment, and the same
    // WritingDeskHelper as the application.
    this.writingDeskActivityMembersInjector =
        WritingDeskActivity_MembersInjector.create(
            providesJobManagerProvider, providesWritingDeskHelperProvider);

    // The job queue Configuration is cached and is read only when the library JobManager below is
    // first requested.
    this.providesConfigurationProvider =
        DoubleCheck.provider(
            JobManagerModule_ProvidesConfigurationFactory.create(builder.jobManagerModule));

    this.providesJobMangerProvider =
        DoubleCheck.provider(
            JobManagerModule_ProvidesJobMangerFactory.create(
                builder.jobManagerModule, providesConfigurationProvider));

    // VelvaraJobManager receives the library JobManager, not itself.
    this.velvaraJobManagerMembersInjector =
        VelvaraJobManager_MembersInjector.create(providesJobMangerProvider);

    // BaseActivity and BaseFragment use the same cached VelvaraJobManager, so every screen
    // injected from this component schedules work through one object.
    this.baseActivityMembersInjector = BaseActivity_MembersInjector.create(providesJobManagerProvider);

    this.baseFragmentMembersInjector = BaseFragment_MembersInjector.create(providesJobManagerProvider);

    // The GCM listener needs only the shared Gson, so injecting it does not build the network,
    // Realm or Fresco chains.
    this.myGcmListenerServiceMembersInjector =
        MyGcmListenerService_MembersInjector.create(providesGsonProvider);

    // Assigned last because no other provider depends on it; it is read only by
    // fingerPrintDialog().
    this.providesFingerprintAuthenticationDialogFragmentProvider =
        FingerprintModule_ProvidesFingerprintAuthenticationDialogFragmentFactory.create(
            builder.fingerprintModule);
  }

  /**
   * Injecting the application reads all nine of its providers. On the first call this opens the
   * prefs, feed and writing-desk Realms and builds the HTTP client, both REST clients and the
   * Fresco pipeline config.
   */
  @Override
  public void inject(VelvaraApplication application) {
    velvaraApplicationMembersInjector.injectMembers(application);
  }

  @Override
  public void inject(FingerprintAuthenticationDialogFragment fragment) {
    fingerprintAuthenticationDialogFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(WritingDeskActivity activity) {
    writingDeskActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Supplies the library JobManager; its Configuration is built on the first call if nothing has
   * requested it yet.
   */
  @Override
  public void inject(VelvaraJobManager velvaraJobManager) {
    velvaraJobManagerMembersInjector.injectMembers(velvaraJobManager);
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    baseActivityMembersInjector.injectMembers(baseActivity);
  }

  @Override
  public void inject(BaseFragment baseFragment) {
    baseFragmentMembersInjector.injectMembers(baseFragment);
  }

  /**
   * Only the shared Gson is injected; a second call on another service instance gives it the same
   * Gson.
   */
  @Override
  public void inject(MyGcmListenerService myGcmListenerService) {
    myGcmListenerServiceMembersInjector.injectMembers(myGcmListenerService);
  }

  /**
   * Collects module objects before build(); only applicationModule is required. The setters reject
   * null through Preconditions.checkNotNull, so a field is null only when its setter was never
   * called.
   */
  public static final class Builder {
    private RetrofitModule retrofitModule;
    private FrescoModule frescoModule;
    private ApplicationModule applicationModule;
    private EventBusModule eventBusModule;
    private GsonModule gsonModule;
    private RealmModule realmModule;
    private FingerprintModule fingerprintModule;
    private JobManagerModule jobManagerModule;

    private Builder() {}

    /**
     * Fails with IllegalStateException when applicationModule was never set. That module supplies
     * the Context and the VelvaraJobManager that much of the graph needs, so there is no default
     * for it. Defaults are filled into this Builder's own fields. A second build() therefore
     * reuses the same module objects, but gets a new component with its own caches.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(
            ApplicationModule.class.getCanonicalName() + " must be set");
      }
      // Each optional module falls back to its no-argument constructor, and a module set through
      // its setter is kept as it is.
      if (retrofitModule == null) {
        this.retrofitModule = new RetrofitModule();
      }
      if (frescoModule == null) {
        this.frescoModule = new FrescoModule();
      }
      if (eventBusModule == null) {
        this.eventBusModule = new EventBusModule();
      }
      if (gsonModule == null) {
        this.gsonModule = new GsonModule();
      }
      if (realmModule == null) {
        this.realmModule = new RealmModule();
      }
      if (fingerprintModule == null) {
        this.fingerprintModule = new FingerprintModule();
      }
      if (jobManagerModule == null) {
        this.jobManagerModule = new JobManagerModule();
      }
      // initialize() reads the module fields at once, so setting a different module on this
      // Builder after build() leaves the returned component unchanged.
      return new DaggerApplicationComponent(this);
    }

    /**
     * Mandatory before build(); a null argument fails here at once instead of surfacing later in
     * build().
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder eventBusModule(EventBusModule eventBusModule) {
      this.eventBusModule = Preconditions.checkNotNull(eventBusModule);
      return this;
    }

    public Builder frescoModule(FrescoModule frescoModule) {
      this.frescoModule = Preconditions.checkNotNull(frescoModule);
      return this;
    }

    public Builder realmModule(RealmModule realmModule) {
      this.realmModule = Preconditions.checkNotNull(realmModule);
      return this;
    }

    public Builder gsonModule(GsonModule gsonModule) {
      this.gsonModule = Preconditions.checkNotNull(gsonModule);
      return this;
    }

    public Builder jobManagerModule(JobManagerModule jobManagerModule) {
      this.jobManagerModule = Preconditions.checkNotNull(jobManagerModule);
      return this;
    }

    public Builder retrofitModule(RetrofitModule retrofitModule) {
      this.retrofitModule = Preconditions.checkNotNull(retrofitModule);
      return this;
    }

    public Builder fingerprintModule(FingerprintModule fingerprintModule) {
      this.fingerprintModule = Preconditions.checkNotNull(fingerprintModule);
      return this;
    }
  }

  /**
   * Calls the module on every invocation, with no cache. The returned fragment does not go through
   * the fragment's MembersInjector here, so its fields are filled only when
   * inject(FingerprintAuthenticationDialogFragment) is called for it.
   */
  @Override
  public FingerprintAuthenticationDialogFragment fingerPrintDialog() {
    return providesFingerprintAuthenticationDialogFragmentProvider.get();
  }
}
