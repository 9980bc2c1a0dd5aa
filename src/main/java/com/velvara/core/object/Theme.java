/*
 * Bundles a Paper, a Font and an ink colour, given both as an id and as a code, into one
 * identifiable, Parcelable theme.
 */
package com.velvara.core.object;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

import com.velvara.core.object.base.Identifiable;
import com.velvara.core.util.DoNotStrip;

@AutoParcelGson
@DoNotStrip
public abstract class Theme implements Identifiable, Parcelable {

    public abstract Paper paper();

    public abstract Font font();

    /**
     * The Builder sets inkColorId and inkColorCode independently and nothing here checks that they
     * agree, so change them together.
     */
    public abstract String inkColorId();

    public abstract String inkColorCode();

    public static Builder builder() {
        return new AutoParcelGson_Theme.Builder();
    }

    public abstract Builder toBuilder();

    @AutoParcelGson.Builder
    public interface Builder {
        Builder _id(String id);

        Builder paper(Paper paper);

        Builder font(Font font);

        Builder inkColorId(String inkColorId);

        Builder inkColorCode(String inkColorCode);

        Theme build();
    }
}
