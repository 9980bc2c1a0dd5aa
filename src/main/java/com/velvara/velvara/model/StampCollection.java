/*
 * Holds a named stamp collection: a book-stamps URI, image URLs at four sizes and its stamps, and
 * lets Android pass it between components as a Parcel. Equality and toString come from Lombok, and
 * equality also compares the fields inherited from MongoDocument. The stamps list is never
 * parcelled, so a copy rebuilt through CREATOR has null stamps until setStamps supplies them.
 */
package com.velvara.velvara.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@ToString
public class StampCollection extends MongoDocument implements Parcelable {
    String bookStampsUri;
    String largeImageUrl;
    String mediumImageUrl;
    String smallImageUrl;
    String thumbImageUrl;
    String name;
    @Expose(serialize = false) // kept out of serialization
    List<Stamp> stamps;

    //region Serialization
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field for
        // field, or every later value lands in the wrong field; the inherited _id goes last.
        dest.writeString(this.bookStampsUri);
        dest.writeString(this.largeImageUrl);
        dest.writeString(this.mediumImageUrl);
        dest.writeString(this.smallImageUrl);
        dest.writeString(this.thumbImageUrl);
        dest.writeString(this.name);
        dest.writeString(this._id);
    }

    /**
     * Only CREATOR calls this, and it leaves stamps null because writeToParcel never writes them.
     */
    private StampCollection(Parcel in) {
        this.bookStampsUri = in.readString();
        this.largeImageUrl = in.readString();
        this.mediumImageUrl = in.readString();
        this.smallImageUrl = in.readString();
        this.thumbImageUrl = in.readString();
        this.name = in.readString();
        this._id = in.readString();
    }

    /**
     * Android finds this static field by name when it rebuilds instances from a Parcel.
     */
    public static final Creator<StampCollection> CREATOR = new Creator<StampCollection>() {
        @Override
        public StampCollection createFromParcel(Parcel source) {
            return new StampCollection(source);
        }

        @Override
        public StampCollection[] newArray(int size) {
            return new StampCollection[size];
        }
    };
    //endregion

    public String getBookStampsUri() {
        return bookStampsUri;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public String getMediumImageUrl() {
        return mediumImageUrl;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public String getName() {
        return name;
    }

    public List<Stamp> getStamps() {
        return stamps;
    }

    /**
     * Attaches stamps after unparcelling, or replaces them; the list is stored as given.
     */
    public void setStamps(List<Stamp> stamps) {
        this.stamps = stamps;
    }
}
