/*
 * Supplies SharedPreferences by passing the Context from the injected provider to
 * PrefsModule.sharedPreferences on every get(). Nothing is cached here, and a null result fails
 * with a NullPointerException carrying the message shown.
 */
package com.velvara.core.component.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModule_SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public PrefsModule_SharedPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return Preconditions.checkNotNull(
        PrefsModule.sharedPreferences(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * A new factory is made on each call, unlike the single shared factories, because each one holds
   * its own context provider.
   */
  public static Factory<SharedPreferences> create(Provider<Context> contextProvider) {
    return new PrefsModule_SharedPreferencesFactory(contextProvider);
  }

  /** Proxies {@link PrefsModule#sharedPreferences(Context)}. */
  public static SharedPreferences proxySharedPreferences(Context context) {
    return PrefsModule.sharedPreferences(context);
  }
}
