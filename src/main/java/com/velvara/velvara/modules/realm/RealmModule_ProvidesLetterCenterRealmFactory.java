/*
 * Opens the letter center Realm: get() takes a RealmConfiguration from its provider and passes it
 * to RealmModule.providesLetterCenterRealm, which calls Realm.getInstance, then rejects a null
 * Realm.
 */
package com.velvara.velvara.modules.realm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import javax.inject.Provider;

public final class RealmModule_ProvidesLetterCenterRealmFactory implements Factory<Realm> {
  private final RealmModule module;

  /**
   * Should yield the configuration named for the letter center file; whichever configuration
   * arrives decides which file is opened.
   */
  private final Provider<RealmConfiguration> letterCenterRealmConfigurationProvider;

  public RealmModule_ProvidesLetterCenterRealmFactory(RealmModule module,
      Provider<RealmConfiguration> letterCenterRealmConfigurationProvider) {
    this.module = module;
    this.letterCenterRealmConfigurationProvider = letterCenterRealmConfigurationProvider;
  }

  @Override
  public Realm get() {
    // A null Realm from the module makes checkNotNull throw NullPointerException, and exceptions
    // from opening the file pass straight through.
    return Preconditions.checkNotNull(
        module.providesLetterCenterRealm(letterCenterRealmConfigurationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Realm> create(RealmModule module,
      Provider<RealmConfiguration> letterCenterRealmConfigurationProvider) {
    return new RealmModule_ProvidesLetterCenterRealmFactory(module, letterCenterRealmConfigurationProvider);
  }

  /** Proxies {@link RealmModule#providesLetterCenterRealm(RealmConfiguration)}. */
  public static Realm proxyProvidesLetterCenterRealm(
      RealmModule instance, RealmConfiguration letterCenterRealmConfiguration) {
    // Opens the Realm with no null check.
    return instance.providesLetterCenterRealm(letterCenterRealmConfiguration);
  }
}
