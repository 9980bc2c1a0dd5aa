/*
 * An abstract parcelable configuration value exposing two optional string lists, letter country
 * codes and letter languages, either of which may be null.
 */
package com.velvara.core.object;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import auto.parcelgson.AutoParcelGson;

import java.util.List;

@AutoParcelGson
public abstract class Config implements Parcelable {

    @Nullable
    public abstract List<String> letterCountryCodes();

    @Nullable
    public abstract List<String> letterLanguages();
}
