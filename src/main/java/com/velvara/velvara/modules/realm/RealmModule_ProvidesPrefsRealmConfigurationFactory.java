/*
 * Produces the preferences RealmConfiguration: the builder from the provider goes to
 * RealmModule.providesPrefsRealmConfiguration, which names the file with REALM_CLIENT and sets the
 * key and the delete-on-migration policy. A null result is rejected.
 */
package com.velvara.velvara.modules.realm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

public final class RealmModule_ProvidesPrefsRealmConfigurationFactory
    implements Factory<RealmConfiguration> {
  private final RealmModule module;

  /**
   * Yields the builder that RealmModule shares among all four configurations, after Realm.init has
   * run.
   */
  private final Provider<RealmConfiguration.Builder> builderProvider;

  public RealmModule_ProvidesPrefsRealmConfigurationFactory(RealmModule module,
      Provider<RealmConfiguration.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public RealmConfiguration get() {
    // Builder first, then the module call; a null configuration throws NullPointerException with
    // the message below.
    return Preconditions.checkNotNull(
        module.providesPrefsRealmConfiguration(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RealmConfiguration> create(
      RealmModule module, Provider<RealmConfiguration.Builder> builderProvider) {
    return new RealmModule_ProvidesPrefsRealmConfigurationFactory(module, builderProvider);
  }

  /** Proxies {@link RealmModule#providesPrefsRealmConfiguration(RealmConfiguration.Builder)}. */
  public static RealmConfiguration proxyProvidesPrefsRealmConfiguration(
      RealmModule instance, RealmConfiguration.Builder builder) {
    return instance.providesPrefsRealmConfiguration(builder);
  }
}
