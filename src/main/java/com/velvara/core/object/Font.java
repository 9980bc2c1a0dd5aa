/*
 * An abstract parcelable value with an identity, describing a font by family, integer size, double
 * line height and URI. Instances are created and copied through the Builder interface, which
 * builder() and toBuilder() return.
 */
package com.velvara.core.object;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

import com.velvara.core.object.base.Identifiable;
import com.velvara.core.util.DoNotStrip;

@AutoParcelGson
@DoNotStrip
public abstract class Font implements Identifiable, Parcelable {

    public abstract String family();

    public abstract int size();

    public abstract double lineHeight();

    public abstract String uri();

    public abstract Font.Builder toBuilder();

    /**
     * Each call creates a new AutoParcelGson_Font.Builder, so no two callers share builder state.
     */
    public static Builder builder() {
        return new AutoParcelGson_Font.Builder();
    }

    public interface Builder {
        Builder _id(String _id);

        Builder family(String family);

        Builder size(int size);

        Builder lineHeight(double lineHeight);

        Builder uri(String uri);

        Font build();
    }
}
