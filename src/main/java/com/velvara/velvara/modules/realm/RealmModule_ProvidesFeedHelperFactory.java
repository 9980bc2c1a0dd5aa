/*
 * Creates the FeedHelper by taking a Realm from the injected provider and passing it to
 * RealmModule.providesFeedHelper, refusing a null result.
 */
package com.velvara.velvara.modules.realm;

import com.velvara.velvara.util.FeedHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

public final class RealmModule_ProvidesFeedHelperFactory implements Factory<FeedHelper> {
  private final RealmModule module;

  /**
   * Expected to supply the Realm bound under the feeds name, the qualifier providesFeedHelper
   * declares; the factory itself does not check which Realm it gets.
   */
  private final Provider<Realm> realmProvider;

  public RealmModule_ProvidesFeedHelperFactory(RealmModule module,
      Provider<Realm> realmProvider) {
    this.module = module;
    this.realmProvider = realmProvider;
  }

  @Override
  public FeedHelper get() {
    // A null helper from the module makes checkNotNull throw NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
        module.providesFeedHelper(realmProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeedHelper> create(RealmModule module, Provider<Realm> realmProvider) {
    return new RealmModule_ProvidesFeedHelperFactory(module, realmProvider);
  }

  /** Proxies {@link RealmModule#providesFeedHelper(Realm)}. */
  public static FeedHelper proxyProvidesFeedHelper(RealmModule instance, Realm realm) {
    return instance.providesFeedHelper(realm);
  }
}
