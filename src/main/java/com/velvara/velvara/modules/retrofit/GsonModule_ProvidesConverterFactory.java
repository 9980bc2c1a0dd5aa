/*
 * Supplies the GsonConverter for dependency injection. get() pulls a Gson from gsonProvider and
 * hands it to the module's providesConverter. A null result is rejected with a
 * NullPointerException carrying the shown message. create builds a factory from the same two
 * inputs. proxyProvidesConverter calls the module method directly, with no null check.
 */
package com.velvara.velvara.modules.retrofit;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.converter.GsonConverter;

public final class GsonModule_ProvidesConverterFactory implements Factory<GsonConverter> {
  private final GsonModule module;
  private final Provider<Gson> gsonProvider;

  public GsonModule_ProvidesConverterFactory(GsonModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Each call asks gsonProvider again.
   */
  @Override public GsonConverter get() {  
    return Preconditions.checkNotNull(
        module.providesConverter(gsonProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GsonConverter> create(GsonModule module, Provider<Gson> gsonProvider) {  
    return new GsonModule_ProvidesConverterFactory(module, gsonProvider);
  }

  /** Proxies {@link GsonModule#providesConverter(Gson)}. */
  public static GsonConverter proxyProvidesConverter(GsonModule instance, Gson gson) {  
    return instance.providesConverter(gson);
  }
}
