/*
 * Holds one stamp record: text, links, image URLs, circulation details, counters and an optional
 * sponsor. It builds styled text for display by running stored HTML through Html.fromHtml with a
 * caller-supplied tag handler. It also writes itself to an Android Parcel, and a private
 * constructor reads it back. The parcel write and read sequences must stay in the same field
 * order, because a Parcel stores values by position, not by name.
 */
package com.velvara.velvara.model;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velvara.velvara.util.DateFormats;
import com.velvara.velvara.util.VelvaraTagHandler;
import com.velvara.velvara.util.SimpleLinkTagHandler;
import com.velvara.velvara2.R;

import java.text.ParseException;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Lombok generates a getter for each field except detailDescription, which has its own. Equality
 * also compares the fields of MongoDocument.
 */
@Getter
@EqualsAndHashCode(callSuper = true)
@ToString
public class Stamp extends MongoDocument {

    String name;

    String appUrl;
    String webUrl;

    String circulationDate;
    String stampType;
    String geoOrigin;

    String uri;
    String apiUri;
    String shortStampUri;
    String stampId;
    String largeImageUrl;
    String mediumImageUrl;
    String smallImageUrl;
    String thumbImageUrl;

    String bookName;

    String detailDescription;

    String shareCopy;
    String twitterShare;

    Sponsor sponsor;

    @Expose(serialize = false)
    boolean enabled;

    @Expose(serialize = false)
    @SerializedName("default")
    boolean isDefault;

    @Expose(serialize = false)
    String viewCount;

    @Expose(serialize = false)
    String selectionCount;

    @Expose(serialize = false)
    String engagements;

    /**
     * Removes bold tags, so "<b>Rare</b> issue" becomes "Rare issue". A null description throws
     * NullPointerException.
     */
    public String getDetailDescription() {
        return detailDescription.replace("<b>", "").replace("</b>", "");
    }

    public CharSequence getDetailDescriptionHTML(VelvaraTagHandler tagHandler) {
        final String velvaraDetailDescription = detailDescription.replace("<b>", "<velvara-b>").replace("</b>", "</velvara-b>"); // bold text is routed to the custom tag handler
        // The link target is set on the handler before parsing, so any link it builds while
        // handling tags points to this stamp's app URL.
        if (tagHandler instanceof SimpleLinkTagHandler) {
            ((SimpleLinkTagHandler) tagHandler).link(getAppUrl());
        }
        // Html.fromHtml passes tags it does not know, such as velvara-b, to tagHandler. No image
        // getter is given.
        return Html.fromHtml(String.format("<html><body>%s</body></html>", velvaraDetailDescription),
                null, tagHandler);
    }

    public CharSequence getMetaInfo(Resources res, SimpleLinkTagHandler tagHandler, boolean withStatistics) {
        String formattedDate;

        try {
            // Parses circulationDate with DATE_ONLY and reformats it as US_DATE. If parsing fails
            // with ParseException, the raw string is shown as it was stored.
            final Date date = DateFormats.DATE_ONLY.parse(circulationDate);
            formattedDate = DateFormats.US_DATE.format(date);
        } catch (ParseException e) {
            formattedDate = circulationDate;
        }

        String sponsorText = "";
        if (sponsor != null) {
            if (tagHandler != null) {
                // The sponsor's app URL takes priority, and the web URL is used only when appUrl
                // is null.
                if (sponsor.appUrl != null) {
                    tagHandler.link(sponsor.appUrl);
                } else {
                    tagHandler.link(sponsor.webUrl);
                }
            }

            // sponsorText stays an empty string when there is no sponsor, so that slot of
            // stamp_meta renders as nothing.
            sponsorText = res.getString(R.string.stamp_meta_sponsor, sponsor.name);
        } else if (tagHandler != null) {
            // With no sponsor, the handler is given null as its link target.
            tagHandler.link(null);
        }

        // The arguments fill stamp_meta by position. When withStatistics is false, both the view
        // and engagement slots show "-".
        CharSequence stampMeta = Html.fromHtml(res.getString(R.string.stamp_meta,
                geoOrigin, formattedDate, bookName, sponsorText, stampType,
                withStatistics ? viewCount : "-", withStatistics ? engagements : "-"),
                null, tagHandler);

        return stampMeta;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order that the Parcel constructor reads back one by one.
     * isDefault and engagements are not written, so after unparcelling they are false and null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.appUrl);
        dest.writeString(this.webUrl);
        dest.writeString(this.circulationDate);
        dest.writeString(this.stampType);
        dest.writeString(this.geoOrigin);
        dest.writeString(this.uri);
        dest.writeString(this.shortStampUri);
        dest.writeString(this.largeImageUrl);
        dest.writeString(this.mediumImageUrl);
        dest.writeString(this.smallImageUrl);
        dest.writeString(this.thumbImageUrl);
        dest.writeString(this.bookName);
        dest.writeString(this.detailDescription);
        // The boolean is stored as one byte, 1 or 0.
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.viewCount);
        // _id belongs to MongoDocument and is carried here so the identity survives the round
        // trip.
        dest.writeString(this._id);
        dest.writeString(this.stampId);
        // writeParcelable accepts a null sponsor, and readParcelable then returns null.
        dest.writeParcelable(this.sponsor, 0);
        dest.writeString(this.shareCopy);
        dest.writeString(this.twitterShare);
        dest.writeString(this.apiUri);
		dest.writeString(this.selectionCount);
    }

    private Stamp(Parcel in) {
        this.name = in.readString();
        this.appUrl = in.readString();
        this.webUrl = in.readString();
        this.circulationDate = in.readString();
        this.stampType = in.readString();
        this.geoOrigin = in.readString();
        this.uri = in.readString();
        this.shortStampUri = in.readString();
        this.largeImageUrl = in.readString();
        this.mediumImageUrl = in.readString();
        this.smallImageUrl = in.readString();
        this.thumbImageUrl = in.readString();
        this.bookName = in.readString();
        this.detailDescription = in.readString();
        this.enabled = in.readByte() != 0;
        this.viewCount = in.readString();
        this._id = in.readString();
        this.stampId = in.readString();
        // Sponsor's class loader is passed so the nested Parcelable can be found when it is read.
        this.sponsor = in.readParcelable(Sponsor.class.getClassLoader());
        this.shareCopy = in.readString();
        this.twitterShare = in.readString();
        this.apiUri = in.readString();
		this.selectionCount = in.readString();
    }

    /**
     * Android finds this static CREATOR by reflection to rebuild Stamp objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<Stamp> CREATOR =
            new Parcelable.Creator<Stamp>() {
                public Stamp createFromParcel(Parcel source) {
                    return new Stamp(source);
                }

                public Stamp[] newArray(int size) {
                    return new Stamp[size];
                }
            };

    /**
     * The sponsor name fills the meta text, and its URLs become the meta link target.
     */
    @Getter
    @EqualsAndHashCode
    @ToString
    public static class Sponsor implements Parcelable {

        String name;
        String webUrl;
        String appUrl;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.webUrl);
            dest.writeString(this.appUrl);
        }

        private Sponsor (Parcel in) {
            this.name = in.readString();
            this.webUrl = in.readString();
            this.appUrl = in.readString();
        }

        /**
         * Creates a Sponsor with all fields null, for use outside the parcel path.
         */
        public Sponsor() {
        }

        public static final Parcelable.Creator<Sponsor> CREATOR =
                new Parcelable.Creator<Sponsor>() {
                    public Sponsor createFromParcel(Parcel source) {
                        return new Sponsor(source);
                    }

                    public Sponsor[] newArray(int size) {
                        return new Sponsor[size];
                    }
                };
    }
}
