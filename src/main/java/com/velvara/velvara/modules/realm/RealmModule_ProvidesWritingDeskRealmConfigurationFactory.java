/*
 * Produces the writing desk RealmConfiguration: a builder from the provider goes to
 * RealmModule.providesWritingDeskRealmConfiguration, which sets the file name, encryption key and
 * delete-on-migration policy, and a null result is rejected.
 */
package com.velvara.velvara.modules.realm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

public final class RealmModule_ProvidesWritingDeskRealmConfigurationFactory
    implements Factory<RealmConfiguration> {
  private final RealmModule module;

  /**
   * Returns the builder shared with the other three configuration providers; obtaining it runs
   * Realm.init.
   */
  private final Provider<RealmConfiguration.Builder> builderProvider;

  public RealmModule_ProvidesWritingDeskRealmConfigurationFactory(RealmModule module,
      Provider<RealmConfiguration.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public RealmConfiguration get() {
    // The shared builder is renamed on each call, so the configuration carries the name set just
    // now, not one left by another provider; a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providesWritingDeskRealmConfiguration(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RealmConfiguration> create(
      RealmModule module, Provider<RealmConfiguration.Builder> builderProvider) {
    return new RealmModule_ProvidesWritingDeskRealmConfigurationFactory(module, builderProvider);
  }

  /** Proxies {@link RealmModule#providesWritingDeskRealmConfiguration(RealmConfiguration.Builder)}. */
  public static RealmConfiguration proxyProvidesWritingDeskRealmConfiguration(
      RealmModule instance, RealmConfiguration.Builder builder) {
    return instance.providesWritingDeskRealmConfiguration(builder);
  }
}
