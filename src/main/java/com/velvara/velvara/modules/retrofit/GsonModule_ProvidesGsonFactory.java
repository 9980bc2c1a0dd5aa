package com.velvara.velvara.modules.retrofit;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Gson built by GsonModule.providesGson.
 */
public final class GsonModule_ProvidesGsonFactory implements Factory<Gson> {
  private final GsonModule module;

  public GsonModule_ProvidesGsonFactory(GsonModule module) {
    this.module = module;
  }

  /**
   * Calls the module on every call. If the module returns null, this throws NullPointerException
   * with the message below instead of handing null on.
   */
  @Override public Gson get() {
    return Preconditions.checkNotNull(
        module.providesGson(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(GsonModule module) {
    return new GsonModule_ProvidesGsonFactory(module);
  }
}
