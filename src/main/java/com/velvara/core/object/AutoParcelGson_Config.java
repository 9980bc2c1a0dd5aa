/*
 * Holds a Config's two optional lists as an immutable, Parcelable value with field-by-field
 * equality and hashing; a parcel round trip reads the lists back in the order writeToParcel writes
 * them.
 */
package com.velvara.core.object;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * Immutable Config value. Both lists may be null. Gson fills the fields directly.
 */
final class AutoParcelGson_Config extends Config {

    public static final Parcelable.Creator<AutoParcelGson_Config> CREATOR = new Parcelable.Creator<AutoParcelGson_Config>() {
        @Override
        public AutoParcelGson_Config createFromParcel(Parcel in) {
            return new AutoParcelGson_Config(in);
        }

        @Override
        public AutoParcelGson_Config[] newArray(int size) {
            return new AutoParcelGson_Config[size];
        }
    };

    /**
     * Class loader handed to readValue so the list elements are loaded through the app's loader.
     */
    private static final ClassLoader CL = AutoParcelGson_Config.class.getClassLoader();

    private final List<String> letterCountryCodes;
    private final List<String> letterLanguages;

    /**
     * No null checks: either list may be null and is stored as passed.
     */
    AutoParcelGson_Config(
        @Nullable List<String> letterCountryCodes,
        @Nullable List<String> letterLanguages) {
        this.letterCountryCodes = letterCountryCodes;
        this.letterLanguages = letterLanguages;
    }

    @Nullable
    @Override
    public List<String> letterCountryCodes() {
        return letterCountryCodes;
    }

    @Nullable
    @Override
    public List<String> letterLanguages() {
        return letterLanguages;
    }

    @Override
    public String toString() {
        return "Config{"
            + "letterCountryCodes=" + letterCountryCodes
            + ", letterLanguages=" + letterLanguages
            + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any Config counts, compared through its accessors, with two nulls treated as equal.
        if (o instanceof Config) {
            Config that = (Config) o;
            return ((this.letterCountryCodes == null) ? (that.letterCountryCodes() == null) : this.letterCountryCodes.equals(that.letterCountryCodes()))
                && ((this.letterLanguages == null) ? (that.letterLanguages() == null) : this.letterLanguages.equals(that.letterLanguages()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Null lists add 0, so a Config with both lists null hashes to 1000003 * 1000003, which
        // wraps in int arithmetic to -721379959.
        int h = 1;
        h *= 1000003;
        h ^= (letterCountryCodes == null) ? 0 : letterCountryCodes.hashCode();
        h *= 1000003;
        h ^= (letterLanguages == null) ? 0 : letterLanguages.hashCode();
        return h;
    }

    @SuppressWarnings("unchecked")
    private AutoParcelGson_Config(Parcel in) {
        // readValue gives null for a list written as null, and otherwise a list whose element
        // types the unchecked cast does not verify.
        this(
            (List<String>) in.readValue(CL),
            (List<String>) in.readValue(CL));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order.
        dest.writeValue(letterCountryCodes);
        dest.writeValue(letterLanguages);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
