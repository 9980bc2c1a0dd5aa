package com.velvara.velvara.modules.retrofit;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.converter.GsonConverter;

/**
 * Provides the Gson that reads and writes the server's JSON, and the Retrofit converter built on
 * it, which both REST clients share.
 */
@dagger.Module
public class GsonModule {

    /**
     * Snake_case JSON keys map onto the camelCase fields of the models (po_box_number to
     * poBoxNumber; _id stays _id). No date pattern is set: Gson then reads ISO 8601 dates, with
     * their zone, for Date fields such as Letter.isoDate.
     */
    @Provides @Singleton
    Gson providesGson() {
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
    }

    @Provides @Singleton
    GsonConverter providesConverter(Gson gson) {
        return new GsonConverter(gson);
    }
}
