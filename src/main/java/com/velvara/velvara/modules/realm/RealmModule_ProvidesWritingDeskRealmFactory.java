/*
 * Opens the writing desk Realm: get() takes a RealmConfiguration from its provider and passes it
 * to RealmModule.providesWritingDeskRealm, which calls Realm.getInstance, then rejects a null
 * Realm.
 */
package com.velvara.velvara.modules.realm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import javax.inject.Provider;

public final class RealmModule_ProvidesWritingDeskRealmFactory implements Factory<Realm> {
  private final RealmModule module;

  /**
   * Decides which file is opened; in RealmModule it is the configuration named for the writing
   * desk.
   */
  private final Provider<RealmConfiguration> writingDeskRealmConfigurationProvider;

  public RealmModule_ProvidesWritingDeskRealmFactory(RealmModule module,
      Provider<RealmConfiguration> writingDeskRealmConfigurationProvider) {
    this.module = module;
    this.writingDeskRealmConfigurationProvider = writingDeskRealmConfigurationProvider;
  }

  @Override
  public Realm get() {
    // Configuration first, then the open; a null Realm throws NullPointerException, and errors
    // from Realm.getInstance pass through uncaught.
    return Preconditions.checkNotNull(
        module.providesWritingDeskRealm(writingDeskRealmConfigurationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Realm> create(RealmModule module,
      Provider<RealmConfiguration> writingDeskRealmConfigurationProvider) {
    return new RealmModule_ProvidesWritingDeskRealmFactory(module, writingDeskRealmConfigurationProvider);
  }

  /** Proxies {@link RealmModule#providesWritingDeskRealm(RealmConfiguration)}. */
  public static Realm proxyProvidesWritingDeskRealm(
      RealmModule instance, RealmConfiguration writingDeskRealmConfiguration) {
    // Opens the Realm without the null check applied by get().
    return instance.providesWritingDeskRealm(writingDeskRealmConfiguration);
  }
}
