/*
 * Returns the cookie jar that RetrofitModule keeps in a static field. It needs no providers, so
 * one shared instance is used.
 */
package com.velvara.core.component.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.CookieJar;

public final class RetrofitModule_ProvideCookieJarFactory implements Factory<CookieJar> {
  private static final RetrofitModule_ProvideCookieJarFactory INSTANCE = new RetrofitModule_ProvideCookieJarFactory();

  @Override
  public CookieJar get() {
    // Throws NullPointerException if no RetrofitModule was constructed with a jar before this
    // runs.
    return Preconditions.checkNotNull(proxyProvideCookieJar(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CookieJar> create() {
    return INSTANCE;
  }

  public static CookieJar proxyProvideCookieJar() {
    return RetrofitModule.provideCookieJar();
  }
}
