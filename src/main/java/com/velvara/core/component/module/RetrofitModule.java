/*
 * Assembles the HTTP stack for Dagger. A Gson instance feeds the converter factory, and the
 * logging level feeds the logging interceptor. The interceptor and a cookie jar build the
 * OkHttpClient, which joins the converter and an RxJava call adapter in a Retrofit.Builder. The
 * cookie jar lives in a static field set by the public constructor, so a module must be built with
 * a jar before the graph asks for one.
 */
package com.velvara.core.component.module;

import auto.parcelgson.gson.AutoParcelGsonTypeAdapterFactory;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class RetrofitModule {
    /**
     * This field is shared by all instances. Each public constructor call overwrites it, and
     * provideCookieJar reads it statically.
     */
    private static CookieJar mJar;

    public RetrofitModule (CookieJar jar){
        mJar = jar;
    }

    /**
     * With no accessible no-argument constructor, code outside this class can only create the
     * module by passing a cookie jar.
     */
    private RetrofitModule() {

    }

    @Provides
    @Singleton
    static Retrofit.Builder velvaraRetrofit(OkHttpClient client, Converter.Factory converterFactory, CallAdapter.Factory callAdapterFactory) {
        // The builder is returned without a base URL, so callers must set one before calling
        // build().
        return new Retrofit.Builder()
                .client(client)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(callAdapterFactory);
    }

    @Provides @Singleton
    static OkHttpClient okHttpClient(HttpLoggingInterceptor logging, CookieJar jar) {
        return new OkHttpClient.Builder()
                .cookieJar(jar)
                .addInterceptor(logging)
                .build();
    }

    @Provides @Singleton
    static HttpLoggingInterceptor loggingInterceptor(HttpLoggingInterceptor.Level level) {
        return new HttpLoggingInterceptor().setLevel(level);
    }

    @Provides @Singleton
    static HttpLoggingInterceptor.Level loggingLevel() {
        // NONE makes the interceptor pass requests through without logging anything.
        return HttpLoggingInterceptor.Level.NONE;
    }

    @Provides @Singleton
    static CallAdapter.Factory callAdapterFactory() {
        return RxJavaCallAdapterFactory.create();
    }

    @Provides @Singleton
    static Converter.Factory converterFactory(Gson gson) {
        return GsonConverterFactory.create(gson);
    }

    @Provides @Singleton
    static CookieJar provideCookieJar () {
        // This returns null if no module was built through the public constructor, and the
        // matching factory then throws NullPointerException.
        return mJar;
    }

    @Provides @Singleton
    static Gson providesGson() {
        // Field names map to snake-case JSON keys; for example, a field userName reads and writes
        // user_name. The quoted Z in the date pattern is a literal character, not a time-zone
        // field.
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapterFactory(new AutoParcelGsonTypeAdapterFactory())
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                .create();
    }
}
