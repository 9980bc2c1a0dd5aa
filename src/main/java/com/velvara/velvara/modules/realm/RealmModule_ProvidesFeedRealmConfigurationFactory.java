/*
 * Produces the feeds RealmConfiguration: get() pulls a RealmConfiguration.Builder from its
 * provider, lets RealmModule.providesFeedRealmConfiguration name and encrypt it, and rejects a
 * null result.
 */
package com.velvara.velvara.modules.realm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

public final class RealmModule_ProvidesFeedRealmConfigurationFactory
    implements Factory<RealmConfiguration> {
  private final RealmModule module;

  private final Provider<RealmConfiguration.Builder> builderProvider;

  public RealmModule_ProvidesFeedRealmConfigurationFactory(RealmModule module,
      Provider<RealmConfiguration.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public RealmConfiguration get() {
    // The builder is fetched before the module call, so Realm.init has run by the time the
    // configuration is built; a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providesFeedRealmConfiguration(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RealmConfiguration> create(
      RealmModule module, Provider<RealmConfiguration.Builder> builderProvider) {
    return new RealmModule_ProvidesFeedRealmConfigurationFactory(module, builderProvider);
  }

  /** Proxies {@link RealmModule#providesFeedRealmConfiguration(RealmConfiguration.Builder)}. */
  public static RealmConfiguration proxyProvidesFeedRealmConfiguration(
      RealmModule instance, RealmConfiguration.Builder builder) {
    // No null check here, unlike get().
    return instance.providesFeedRealmConfiguration(builder);
  }
}
