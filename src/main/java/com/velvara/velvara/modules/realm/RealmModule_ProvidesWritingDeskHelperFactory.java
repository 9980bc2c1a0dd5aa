/*
 * Creates the WritingDeskHelper by passing a Realm from the injected provider to
 * RealmModule.providesWritingDeskHelper and rejecting a null result.
 */
package com.velvara.velvara.modules.realm;

import com.velvara.velvara.util.WritingDeskHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

public final class RealmModule_ProvidesWritingDeskHelperFactory
    implements Factory<WritingDeskHelper> {
  private final RealmModule module;

  /**
   * Meant to give the writing desk Realm, the qualifier providesWritingDeskHelper declares; the
   * factory does not check which Realm it receives.
   */
  private final Provider<Realm> realmProvider;

  public RealmModule_ProvidesWritingDeskHelperFactory(RealmModule module,
      Provider<Realm> realmProvider) {
    this.module = module;
    this.realmProvider = realmProvider;
  }

  @Override
  public WritingDeskHelper get() {
    // Each call fetches a Realm and builds a new helper around it; a null helper throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.providesWritingDeskHelper(realmProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WritingDeskHelper> create(RealmModule module,
      Provider<Realm> realmProvider) {
    return new RealmModule_ProvidesWritingDeskHelperFactory(module, realmProvider);
  }

  /** Proxies {@link RealmModule#providesWritingDeskHelper(Realm)}. */
  public static WritingDeskHelper proxyProvidesWritingDeskHelper(
      RealmModule instance, Realm realm) {
    return instance.providesWritingDeskHelper(realm);
  }
}
