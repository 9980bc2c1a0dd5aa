/*
 * Supplies the Gson from RetrofitModule.providesGson() through one shared stateless instance;
 * get() calls the module method each time and throws NullPointerException on null, while
 * proxyProvidesGson skips that check.
 */
package com.velvara.core.component.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitModule_ProvidesGsonFactory implements Factory<Gson> {
  private static final RetrofitModule_ProvidesGsonFactory INSTANCE =
      new RetrofitModule_ProvidesGsonFactory();

  @Override
  public Gson get() {
    return Preconditions.checkNotNull(
        RetrofitModule.providesGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create() {
    return INSTANCE;
  }

  /** Proxies {@link RetrofitModule#providesGson()}. */
  public static Gson proxyProvidesGson() {
    return RetrofitModule.providesGson();
  }
}
