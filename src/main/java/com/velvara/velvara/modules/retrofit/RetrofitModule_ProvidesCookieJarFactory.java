/*
 * Supplies the PersistentCookieJar for injection. get() resolves the cookie cache and then the
 * SharedPreferences persistor from their providers, and passes both to the module's
 * providesCookieJar. It throws a NullPointerException with the shown message if the result is
 * null. create builds a factory from the module and both providers. proxyProvidesCookieJar takes
 * already-built parts and skips the null check.
 */
package com.velvara.velvara.modules.retrofit;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RetrofitModule_ProvidesCookieJarFactory implements Factory<PersistentCookieJar> {
  private final RetrofitModule module;
  private final Provider<SetCookieCache> cacheProvider;
  private final Provider<SharedPrefsCookiePersistor> persistorProvider;

  public RetrofitModule_ProvidesCookieJarFactory(
      RetrofitModule module,
      Provider<SetCookieCache> cacheProvider,
      Provider<SharedPrefsCookiePersistor> persistorProvider) {  
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.persistorProvider = persistorProvider;
  }

  /**
   * Nothing here caches the jar: each get() asks both providers and calls the module again, so one
   * shared jar depends on whatever wraps this factory.
   */
  @Override public PersistentCookieJar get() {  
    return Preconditions.checkNotNull(
        module.providesCookieJar(cacheProvider.get(), persistorProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PersistentCookieJar> create(
      RetrofitModule module,
      Provider<SetCookieCache> cacheProvider,
      Provider<SharedPrefsCookiePersistor> persistorProvider) {  
    return new RetrofitModule_ProvidesCookieJarFactory(module, cacheProvider, persistorProvider);
  }

  /** Proxies {@link RetrofitModule#providesCookieJar(SetCookieCache, SharedPrefsCookiePersistor)}. */
  public static PersistentCookieJar proxyProvidesCookieJar(
      RetrofitModule instance, SetCookieCache cookieCache, SharedPrefsCookiePersistor cookiePersistor) {  
    return instance.providesCookieJar(cookieCache, cookiePersistor);
  }
}
