/*
 * Holds a paper's icon URI, image URI and a nested PaperImageAttachment, and parcels them.
 * writeToParcel writes iconUri, imageUri, the attachment and then the inherited _id. The private
 * constructor, reached through CREATOR, reads them back in that order.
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
public class Paper extends MongoDocument implements Parcelable {

    public static Parcelable.Creator<Paper> CREATOR = new Parcelable.Creator<Paper>() {
        public Paper createFromParcel(Parcel source) {
            return new Paper(source);
        }

        public Paper[] newArray(int size) {
            return new Paper[size];
        }
    };
    private String iconUri;
    private String imageUri;
    private PaperImageAttachment image;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read in this same sequence; a mismatch would shift every
        // later value into the wrong field.
        dest.writeString(this.iconUri);
        dest.writeString(this.imageUri);
        dest.writeParcelable(this.image, flags);
        dest.writeString(this._id);
    }

    private Paper(Parcel in) {
        this.iconUri = in.readString();
        this.imageUri = in.readString();
        // Passing PaperImageAttachment's class loader lets the nested Parcelable's class be
        // resolved.
        this.image = in.readParcelable(PaperImageAttachment.class.getClassLoader());
        this._id = in.readString();
    }
}
