/*
 * Supplies the SetCookieCache for injection. get() calls the module's providesCookieCache and
 * throws a NullPointerException with the shown message if it returns null. create wraps a module
 * in a new factory. proxyProvidesCookieCache calls the module method directly and skips the null
 * check.
 */
package com.velvara.velvara.modules.retrofit;

import com.franmontiel.persistentcookiejar.cache.SetCookieCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitModule_ProvidesCookieCacheFactory implements Factory<SetCookieCache> {
  private final RetrofitModule module;

  public RetrofitModule_ProvidesCookieCacheFactory(RetrofitModule module) {
    this.module = module;
  }

  @Override public SetCookieCache get() {  
    return Preconditions.checkNotNull(
        module.providesCookieCache(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SetCookieCache> create(RetrofitModule module) {  
    return new RetrofitModule_ProvidesCookieCacheFactory(module);
  }

  /** Proxies {@link RetrofitModule#providesCookieCache()}. */
  public static SetCookieCache proxyProvidesCookieCache(RetrofitModule instance) {  
    return instance.providesCookieCache();
  }
}
