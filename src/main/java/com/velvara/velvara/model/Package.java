/*
 * Holds a package's descriptive text, price strings, image URIs, theme, attachment limit and
 * customer quotes, and carries it between Android components as a Parcel. writeToParcel writes the
 * fields in a fixed order. The private Parcel constructor, reached through CREATOR, reads them
 * back in that same order. Lombok generates getters, toString and equals/hashCode, with the
 * superclass included.
 */
package com.velvara.velvara.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = true)
public class Package extends MongoDocument {

    /**
     * Android calls this factory to rebuild instances: createFromParcel hands the Parcel to the
     * private constructor, and newArray allocates a typed array.
     */
    public static Parcelable.Creator<Package> CREATOR = new Parcelable.Creator<Package>() {
        public Package createFromParcel(Parcel source) {
            return new Package(source);
        }

        public Package[] newArray(int size) {
            return new Package[size];
        }
    };
    private String description;
    private String detailedDescription;
    private String name;
    private String listImageUri;
    private String price;
    private String intlExtra;
    private String intlPrice;
    private List<String> images;
    private Theme packageTheme;
    private int attachmentsLimit;
    private String customerQuotes;

    /**
     * Returns the first package the iterable yields, or null when it yields none; for a List this
     * is the element at index 0.
     */
    public static Package defaultPackage(Iterable<Package> packages) {
        Iterator<Package> iter = packages.iterator();
        return iter.hasNext() ? iter.next() : null;
    }

    @Override
    public int describeContents() {
        // 0 means no special objects such as file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format, so each write must match a read in the Parcel
        // constructor; adding or reordering a field means changing both methods together.
        dest.writeString(this.description);
        dest.writeString(this.detailedDescription);
        dest.writeString(this.name);
        dest.writeString(this.listImageUri);
        dest.writeString(this.price);
        dest.writeString(this.intlExtra);
        dest.writeString(this.intlPrice);
        dest.writeStringList(this.images);
        dest.writeParcelable(this.packageTheme, flags);
        // _id is inherited from MongoDocument and goes after the theme, not first.
        dest.writeString(this._id);
        dest.writeInt(this.attachmentsLimit);
        dest.writeString(this.customerQuotes);
    }

    private Package(Parcel in) {
        this.description = in.readString();
        this.detailedDescription = in.readString();
        this.name = in.readString();
        this.listImageUri = in.readString();
        this.price = in.readString();
        this.intlExtra = in.readString();
        this.intlPrice = in.readString();
        // readStringList fills an existing list, so a fresh one is created before the read.
        this.images = new ArrayList<String>();
        in.readStringList(this.images);
        // Passing Theme's class loader lets the Parcel resolve the nested Parcelable's class.
        this.packageTheme =in.readParcelable(Theme.class.getClassLoader());
        this._id = in.readString();
        this.attachmentsLimit = in.readInt();
        this.customerQuotes = in.readString();
    }
}
