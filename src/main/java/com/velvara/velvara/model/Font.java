/*
 * Font settings: family, uri, size and a line height, plus the inherited _id, with Lombok getters,
 * toString and equals/hashCode that include the superclass. writeToParcel and the Parcel
 * constructor write and read the same five values in the same order.
 */
package com.velvara.velvara.model;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = true)
public class Font extends MongoDocument {
    private String family, uri;
    private int size;
    /**
     * Starts at 1.0 from this initializer; the Parcel constructor overwrites it with the stored
     * value.
     */
    private double lineHeight = 1.0;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(family);
        dest.writeString(uri);
        dest.writeInt(size);
        dest.writeDouble(lineHeight);
        // _id comes from MongoDocument and is written last; the constructor reads it last.
        dest.writeString(_id);
    }

    public static Parcelable.Creator<Font> CREATOR = new Parcelable.Creator<Font>() {
        @Override
        public Font createFromParcel(Parcel source) {
            return new Font(source);
        }

        @Override
        public Font[] newArray(int size) {
            return new Font[size];
        }
    };

    private Font(Parcel in) {
        family = in.readString();
        uri = in.readString();
        size = in.readInt();
        lineHeight = in.readDouble();
        _id = in.readString();
    }
}
