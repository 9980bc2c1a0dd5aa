/*
 * Describes a paper by name, an Image and two URI strings, with its identity coming from
 * Identifiable's _id and transport through Android's Parcelable. Values are set through the
 * Builder from builder(), or taken from an existing paper via toBuilder() and changed before
 * build().
 */
package com.velvara.core.object;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

import com.velvara.core.object.base.Identifiable;
import com.velvara.core.util.DoNotStrip;

@AutoParcelGson
@DoNotStrip
public abstract class Paper implements Identifiable, Parcelable {

    public abstract String name();

    public abstract Image image();

    public abstract String imageUri();

    public abstract String iconUri();

    public static Builder builder() {
        return new AutoParcelGson_Paper.Builder();
    }

    public abstract Builder toBuilder();

    @AutoParcelGson.Builder
    public interface Builder {
        Builder _id(String _id);

        Builder name(String name);

        Builder image(Image image);

        Builder imageUri(String imageUri);

        Builder iconUri(String iconUri);

        Paper build();
    }
}
