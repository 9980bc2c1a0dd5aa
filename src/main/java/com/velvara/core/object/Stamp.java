/*
 * Describes a stamp: a geographic origin, the book it belongs to by name and id, a large image
 * URL, description and share texts, a category, counters, a circulation date and a nested Sponsor.
 * It is identified through Identifiable's _id and travels as a Parcelable. builder() starts a new
 * stamp, and toBuilder() starts from an existing stamp's values.
 */
package com.velvara.core.object;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

import com.velvara.core.object.base.Identifiable;
import com.velvara.core.util.DoNotStrip;

@AutoParcelGson
@DoNotStrip
public abstract class Stamp implements Parcelable, Identifiable {

    public abstract String geoOrigin();

    public abstract String bookName();

    public abstract String bookId();

    public abstract String largeImageUrl();

    public abstract String detailDescription();

    public abstract String twitterShare();

    public abstract String shareCopy();

    public abstract Sponsor sponsor();

    public abstract String category();

    /**
     * The counts and the date are plain strings, so any arithmetic or date comparison has to parse
     * them first.
     */
    public abstract String engagements();

    public abstract String clicks();

    public abstract String circulationDate();

    public static Builder builder() {
        return new AutoParcelGson_Stamp.Builder();
    }

    public abstract Builder toBuilder();

    @AutoParcelGson.Builder
    public interface Builder {
        Builder _id(String id);

        Builder geoOrigin(String geoOrigin);

        Builder bookName(String bookName);

        Builder bookId(String bookId);

        Builder largeImageUrl(String largeImageUrl);

        Builder detailDescription(String detailDescription);

        Builder twitterShare(String twitterShare);

        Builder shareCopy(String shareCopy);

        Builder sponsor(Sponsor sponsor);

        Builder category(String category);

        Builder engagements(String engagements);

        Builder clicks(String clicks);

        Builder circulationDate(String circulationDate);

        Stamp build();
    }
}
