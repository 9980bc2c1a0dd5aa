/*
 * Opens the feeds Realm by taking a RealmConfiguration from the provider and passing it to
 * RealmModule.providesFeedsRealm, which calls Realm.getInstance; a null Realm is rejected.
 */
package com.velvara.velvara.modules.realm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import javax.inject.Provider;

public final class RealmModule_ProvidesFeedsRealmFactory implements Factory<Realm> {
  private final RealmModule module;

  /**
   * Read on each get(); the Realm that opens is the file this configuration names.
   */
  private final Provider<RealmConfiguration> feedRealmConfigurationProvider;

  public RealmModule_ProvidesFeedsRealmFactory(RealmModule module,
      Provider<RealmConfiguration> feedRealmConfigurationProvider) {
    this.module = module;
    this.feedRealmConfigurationProvider = feedRealmConfigurationProvider;
  }

  @Override
  public Realm get() {
    // Configuration first, then the module call; checkNotNull throws NullPointerException if the
    // module returns null.
    return Preconditions.checkNotNull(
        module.providesFeedsRealm(feedRealmConfigurationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Realm> create(RealmModule module,
      Provider<RealmConfiguration> feedRealmConfigurationProvider) {
    return new RealmModule_ProvidesFeedsRealmFactory(module, feedRealmConfigurationProvider);
  }

  /** Proxies {@link RealmModule#providesFeedsRealm(RealmConfiguration)}. */
  public static Realm proxyProvidesFeedsRealm(
      RealmModule instance, RealmConfiguration feedRealmConfiguration) {
    // Opens the Realm directly from the given configuration, with no null check.
    return instance.providesFeedsRealm(feedRealmConfiguration);
  }
}
