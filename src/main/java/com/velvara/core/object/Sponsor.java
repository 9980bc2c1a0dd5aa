/*
 * Describes a sponsor by name, a web URL and an app URL, identified through Identifiable's _id and
 * passed between Android components as a Parcelable. builder() starts a new sponsor, and
 * toBuilder() starts from an existing sponsor's values so single fields can change before build().
 */
package com.velvara.core.object;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

import com.velvara.core.object.base.Identifiable;
import com.velvara.core.util.DoNotStrip;

@AutoParcelGson
@DoNotStrip
public abstract class Sponsor implements Parcelable, Identifiable {

    public abstract String name();

    public abstract String webUrl();

    public abstract String appUrl();

    public static Builder builder() {
        return new AutoParcelGson_Sponsor.Builder();
    }

    public abstract Builder toBuilder();

    @AutoParcelGson.Builder
    public interface Builder {

        Builder _id(String id);

        Builder name(String name);

        Builder appUrl(String appUrl);

        Builder webUrl(String webUrl);

        Sponsor build();
    }
}
