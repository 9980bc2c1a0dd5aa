package com.velvara.velvara.modules.retrofit;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.velvara.velvara.object.RealmString;

import java.io.IOException;

import dagger.Provides;

import io.realm.RealmList;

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
     * their zone, for Date fields such as Letter.isoDate. Lists of strings that the models keep as
     * RealmList<RealmString> (a letter's tags) are plain string arrays in the JSON.
     */
    @Provides @Singleton
    Gson providesGson() {
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(new TypeToken<RealmList<RealmString>>() {}.getType(), new RealmStringListAdapter())
                .create();
    }

    static class RealmStringListAdapter extends TypeAdapter<RealmList<RealmString>> {

        @Override
        public void write(JsonWriter out, RealmList<RealmString> list) throws IOException {
            if (list == null) {
                out.nullValue();
                return;
            }
            out.beginArray();
            for (RealmString string : list) {
                out.value(string.getValue());
            }
            out.endArray();
        }

        @Override
        public RealmList<RealmString> read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            RealmList<RealmString> list = new RealmList<>();
            in.beginArray();
            while (in.hasNext()) {
                list.add(new RealmString(in.nextString()));
            }
            in.endArray();
            return list;
        }
    }

    @Provides @Singleton
    GsonConverter providesConverter(Gson gson) {
        return new GsonConverter(gson);
    }
}
