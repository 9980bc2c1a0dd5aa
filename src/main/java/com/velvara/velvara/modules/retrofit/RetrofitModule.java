/*
 * Wires up the app's HTTP stack for dependency injection. A cookie cache and a
 * SharedPreferences-backed persistor form a persistent cookie jar, which joins a disk cache and a
 * header-adding interceptor in one OkHttpClient. That client is wrapped as an Ok3Client for
 * Retrofit's RestAdapter. Two REST interfaces are built from the same client, Gson converter and
 * log level, and they differ only in endpoint. Each provider is marked @Singleton, so a component
 * that honours that scope builds each piece once and shares it. cancelCallWithTag is a static
 * helper for cancelling requests by tag.
 */
package com.velvara.velvara.modules.retrofit;

import android.content.Context;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.jakewharton.retrofit.Ok3Client;
import com.velvara.velvara.global.Constants;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.global.StampRestClient;
import com.velvara.velvara.util.RestClient;

import dagger.Provides;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

@dagger.Module
public class RetrofitModule {

    @Provides @Singleton
    Ok3Client providesOkClient(OkHttpClient okHttpClient) {
        return new Ok3Client(okHttpClient);
    }

    /**
     * Logging is fixed to NONE, and both REST adapters take this value, so changing it here
     * affects both.
     */
    @Provides @Singleton
    RestAdapter.LogLevel providesLogLevel() {
        return RestAdapter.LogLevel.NONE;
    }

    /**
     * The endpoint is the velvara.stamps system property, or the built-in default when that
     * property is unset. HTTP work runs on a new cached thread pool, and callbacks are delivered
     * through the application's UiThreadExecutor.
     */
    @Provides @Singleton
    StampRestClient providesStampRestClient(Ok3Client client, GsonConverter converter, RestAdapter.LogLevel logLevel) {
        return new RestAdapter.Builder()
                .setEndpoint(System.getProperty("velvara.stamps", "https://stamps.penpal.example"))
                .setConverter(converter)
                .setClient(client)
                .setLogLevel(logLevel)
                .setExecutors(Executors.newCachedThreadPool(), new VelvaraApplication.UiThreadExecutor())
                .build()
                .create(StampRestClient.class);
    }

    /**
     * Built the same way as the stamp client, except that the endpoint comes from
     * getServerAddress. Each adapter gets its own cached thread pool.
     */
    @Provides @Singleton
    RestClient providesRestClient(Ok3Client client, GsonConverter converter, RestAdapter.LogLevel logLevel) {
        return new RestAdapter.Builder()
                .setEndpoint(getServerAddress())
                .setConverter(converter)
                .setClient(client)
                .setLogLevel(logLevel)
                .setExecutors(Executors.newCachedThreadPool(), new VelvaraApplication.UiThreadExecutor())
                .build()
                .create(RestClient.class);
    }

    /**
     * Read and connect timeouts are both 60 seconds. addInterceptor registers the interceptor as
     * an application interceptor, so every call made through this client passes through it.
     */
    @Provides @Singleton
    OkHttpClient providesOkHttpClient(Cache cache, PersistentCookieJar cookieJar, Interceptor interceptor) {
        return new OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .cache(cache)
                .build();
    }

    /**
     * The jar pairs the in-memory cookie cache with the SharedPreferences persistor, so cookies
     * can be restored after the process restarts.
     */
    @Provides @Singleton
    PersistentCookieJar providesCookieJar(SetCookieCache cookieCache, SharedPrefsCookiePersistor cookiePersistor) {
        return new PersistentCookieJar(cookieCache, cookiePersistor);
    }

    @Provides @Singleton
    SharedPrefsCookiePersistor providesCookiePersistor(Context context) {
        return new SharedPrefsCookiePersistor(context);
    }

    @Provides @Singleton
    SetCookieCache providesCookieCache() {
        return new SetCookieCache();
    }

    @Provides @Singleton
    Interceptor providesInterceptor() {
        // The version name is read once, when the interceptor is created, so every request carries
        // the same User-Agent string for the life of this instance.
        final String userAgent = "penpal Android app/" + Constants.getVersionName();
        // addHeader appends rather than replaces, so a request that already sets User-Agent or
        // Accept ends up with two values for that header.
        return chain -> chain.proceed(chain.request().newBuilder()
                .addHeader("User-Agent", userAgent)
                .addHeader("Accept", "application/json")
                .build());
    }

    @Provides @Singleton
    Cache providesCache(Context context) {
        // Responses are cached in an "http" subdirectory of the app's external cache directory.
        // The cap is 8 * 1024 * 1024 = 8,388,608 bytes.
        File httpCacheDirectory = new File(context.getExternalCacheDir(), "http");
        long cacheSize = 8 * 1024 * 1024;  // 8 MiB
        return new Cache(httpCacheDirectory, cacheSize);
    }

    /**
     * Returns the velvara.server system property if it is set, and otherwise the built-in default
     * address.
     */
    String getServerAddress() {
        "production".equalsIgnoreCase("staging");
        return System.getProperty("velvara.server", "https://penpal.example");
    }

    /**
     * Cancels each call on the client's dispatcher whose request tag equals searchTag. Both queued
     * and running calls are checked, because a matching call may still be waiting for a slot or
     * may already be executing. Only calls on this client's own dispatcher are seen.
     */
    public static void cancelCallWithTag(OkHttpClient client, String searchTag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if(call.request().tag().equals(searchTag)) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if(call.request().tag().equals(searchTag)) call.cancel();
        }
    }

}
