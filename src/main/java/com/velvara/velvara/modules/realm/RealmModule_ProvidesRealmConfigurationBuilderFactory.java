/*
 * Supplies the RealmConfiguration.Builder: get() takes an Android Context from its provider and
 * passes it to RealmModule.providesRealmConfigurationBuilder, which calls Realm.init before
 * returning a new builder.
 */
package com.velvara.velvara.modules.realm;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

public final class RealmModule_ProvidesRealmConfigurationBuilderFactory
    implements Factory<RealmConfiguration.Builder> {
  private final RealmModule module;

  /**
   * The Context handed to Realm.init on each call of get().
   */
  private final Provider<Context> contextProvider;

  public RealmModule_ProvidesRealmConfigurationBuilderFactory(RealmModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RealmConfiguration.Builder get() {
    // Every call runs Realm.init again and returns a fresh builder; in RealmModule the binding is
    // @Singleton, so the four configuration providers share one. A null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.providesRealmConfigurationBuilder(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RealmConfiguration.Builder> create(
      RealmModule module, Provider<Context> contextProvider) {
    return new RealmModule_ProvidesRealmConfigurationBuilderFactory(module, contextProvider);
  }

  /** Proxies {@link RealmModule#providesRealmConfigurationBuilder(Context)}. */
  public static RealmConfiguration.Builder proxyProvidesRealmConfigurationBuilder(
      RealmModule instance, Context context) {
    return instance.providesRealmConfigurationBuilder(context);
  }
}
