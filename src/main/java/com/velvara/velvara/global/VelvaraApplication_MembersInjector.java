/*
 * Keeps one provider for each of the nine injected fields of VelvaraApplication and copies each
 * provider's result into the matching field when injectMembers runs. Those fields are
 * package-private, so this class must stay in the same package as the application. The
 * application's onCreate then uses eventBus, feedHelper and writingDeskHelper, so injection has to
 * finish before that point.
 */
package com.velvara.velvara.global;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.squareup.otto.Bus;
import com.velvara.velvara.util.FeedHelper;
import com.velvara.velvara.util.RestClient;
import com.velvara.velvara.util.WritingDeskHelper;

import dagger.MembersInjector;

import io.realm.Realm;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Sets the application's injected fields by calling get() on each provider on every injection.
 */
public final class VelvaraApplication_MembersInjector
    implements MembersInjector<VelvaraApplication> {
  /**
   * The providers are the only state kept here. Each provider decides whether get() returns a
   * shared object or a new one.
   */
  private final Provider<ImagePipelineConfig> imagePipelineConfigProvider;

  private final Provider<PersistentCookieJar> cookieJarProvider;

  private final Provider<Bus> eventBusProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<RestClient> restClientProvider;

  private final Provider<StampRestClient> stampRestClientProvider;

  private final Provider<Realm> systemPrefsProvider;

  private final Provider<FeedHelper> feedHelperProvider;

  private final Provider<WritingDeskHelper> writingDeskHelperProvider;

  /**
   * The arguments come in the same order as the fields. Each argument has its own type, so passing
   * two of them in swapped positions will not compile.
   */
  public VelvaraApplication_MembersInjector(
      Provider<ImagePipelineConfig> imagePipelineConfigProvider,
      Provider<PersistentCookieJar> cookieJarProvider,
      Provider<Bus> eventBusProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<RestClient> restClientProvider,
      Provider<StampRestClient> stampRestClientProvider,
      Provider<Realm> systemPrefsProvider,
      Provider<FeedHelper> feedHelperProvider,
      Provider<WritingDeskHelper> writingDeskHelperProvider) {
    this.imagePipelineConfigProvider = imagePipelineConfigProvider;
    this.cookieJarProvider = cookieJarProvider;
    this.eventBusProvider = eventBusProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.restClientProvider = restClientProvider;
    this.stampRestClientProvider = stampRestClientProvider;
    this.systemPrefsProvider = systemPrefsProvider;
    this.feedHelperProvider = feedHelperProvider;
    this.writingDeskHelperProvider = writingDeskHelperProvider;
  }

  /**
   * Forwards the arguments to the constructor in the same order and adds nothing of its own.
   */
  public static MembersInjector<VelvaraApplication> create(
      Provider<ImagePipelineConfig> imagePipelineConfigProvider,
      Provider<PersistentCookieJar> cookieJarProvider,
      Provider<Bus> eventBusProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<RestClient> restClientProvider,
      Provider<StampRestClient> stampRestClientProvider,
      Provider<Realm> systemPrefsProvider,
      Provider<FeedHelper> feedHelperProvider,
      Provider<WritingDeskHelper> writingDeskHelperProvider) {
    return new VelvaraApplication_MembersInjector(
        imagePipelineConfigProvider,
        cookieJarProvider,
        eventBusProvider,
        okHttpClientProvider,
        restClientProvider,
        stampRestClientProvider,
        systemPrefsProvider,
        feedHelperProvider,
        writingDeskHelperProvider);
  }

  @Override
  public void injectMembers(VelvaraApplication instance) {
    // Fails at once on null instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers are called in this order. If one of them throws, the fields before it stay set
    // and the fields after it stay null.
    instance.imagePipelineConfig = imagePipelineConfigProvider.get();
    instance.cookieJar = cookieJarProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.okHttpClient = okHttpClientProvider.get();
    instance.restClient = restClientProvider.get();
    instance.stampRestClient = stampRestClientProvider.get();
    instance.systemPrefs = systemPrefsProvider.get();
    // onCreate registers both helpers on eventBus right after injection, so these two fields and
    // eventBus must be non-null by then.
    instance.feedHelper = feedHelperProvider.get();
    instance.writingDeskHelper = writingDeskHelperProvider.get();
  }
}
