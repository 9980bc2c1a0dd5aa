/*
 * Opens the preferences Realm: get() takes a configuration from its provider and passes it to
 * RealmModule.providesPrefsRealm, which makes it the default configuration before opening the
 * default instance.
 */
package com.velvara.velvara.modules.realm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import javax.inject.Provider;

public final class RealmModule_ProvidesPrefsRealmFactory implements Factory<Realm> {
  private final RealmModule module;

  /**
   * Whatever this yields becomes Realm's default configuration, as a side effect of get().
   */
  private final Provider<RealmConfiguration> prefsRealmConfigurationProvider;

  public RealmModule_ProvidesPrefsRealmFactory(RealmModule module,
      Provider<RealmConfiguration> prefsRealmConfigurationProvider) {
    this.module = module;
    this.prefsRealmConfigurationProvider = prefsRealmConfigurationProvider;
  }

  @Override
  public Realm get() {
    // Calling get() changes global Realm state, which affects later Realm.getDefaultInstance calls
    // elsewhere; a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providesPrefsRealm(prefsRealmConfigurationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Realm> create(RealmModule module,
      Provider<RealmConfiguration> prefsRealmConfigurationProvider) {
    return new RealmModule_ProvidesPrefsRealmFactory(module, prefsRealmConfigurationProvider);
  }

  /** Proxies {@link RealmModule#providesPrefsRealm(RealmConfiguration)}. */
  public static Realm proxyProvidesPrefsRealm(
      RealmModule instance, RealmConfiguration prefsRealmConfiguration) {
    return instance.providesPrefsRealm(prefsRealmConfiguration);
  }
}
