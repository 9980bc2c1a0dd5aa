/*
 * Supplies the SharedPrefsCookiePersistor for injection. get() takes the Android Context from
 * contextProvider and passes it to the module's providesCookiePersistor. It throws a
 * NullPointerException with the shown message on a null result. create pairs a module with a
 * context provider. proxyProvidesCookiePersistor calls the module directly with a given Context
 * and no null check.
 */
package com.velvara.velvara.modules.retrofit;

import android.content.Context;

import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RetrofitModule_ProvidesCookiePersistorFactory implements Factory<SharedPrefsCookiePersistor> {
  private final RetrofitModule module;
  private final Provider<Context> contextProvider;

  public RetrofitModule_ProvidesCookiePersistorFactory(
      RetrofitModule module,
      Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * The Context is fetched again on every get(), so each call builds a new persistor.
   */
  @Override public SharedPrefsCookiePersistor get() {  
    return Preconditions.checkNotNull(
        module.providesCookiePersistor(contextProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPrefsCookiePersistor> create(
      RetrofitModule module,
      Provider<Context> contextProvider) {  
    return new RetrofitModule_ProvidesCookiePersistorFactory(module, contextProvider);
  }

  /** Proxies {@link RetrofitModule#providesCookiePersistor(Context)}. */
  public static SharedPrefsCookiePersistor proxyProvidesCookiePersistor(
      RetrofitModule instance, Context context) {  
    return instance.providesCookiePersistor(context);
  }
}
