/*
 * Produces the letter center RealmConfiguration: a builder from the provider goes to
 * RealmModule.providesLetterCenterRealmConfiguration, which sets the file name, encryption key and
 * migration policy, and a null result is rejected.
 */
package com.velvara.velvara.modules.realm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

public final class RealmModule_ProvidesLetterCenterRealmConfigurationFactory
    implements Factory<RealmConfiguration> {
  private final RealmModule module;

  /**
   * Supplies the shared builder; getting it runs Realm.init through
   * RealmModule.providesRealmConfigurationBuilder.
   */
  private final Provider<RealmConfiguration.Builder> builderProvider;

  public RealmModule_ProvidesLetterCenterRealmConfigurationFactory(RealmModule module,
      Provider<RealmConfiguration.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public RealmConfiguration get() {
    // Each call builds a new configuration from the builder's current state; a null result causes
    // a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesLetterCenterRealmConfiguration(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RealmConfiguration> create(
      RealmModule module, Provider<RealmConfiguration.Builder> builderProvider) {
    return new RealmModule_ProvidesLetterCenterRealmConfigurationFactory(module, builderProvider);
  }

  /**
   * Proxies {@link RealmModule#providesLetterCenterRealmConfiguration(RealmConfiguration.Builder)}.
   */
  public static RealmConfiguration proxyProvidesLetterCenterRealmConfiguration(
      RealmModule instance, RealmConfiguration.Builder builder) {
    return instance.providesLetterCenterRealmConfiguration(builder);
  }
}
