/*
 * Holds a postal address as strings plus an international flag, turns it into a multi-line text
 * block, and lets Android pass it between components as a Parcelable. Lombok's @Data supplies
 * accessors, equals, hashCode and toString. The eight-argument constructor delegates to the
 * seven-argument one, then sets the second street line. writeToParcel and the private Parcel
 * constructor must handle fields in the same order.
 */
package com.velvara.velvara.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Strings;

import lombok.Data;
import lombok.Getter;

@Data
public class MailingAddress implements Parcelable {
    private String name;
    private String addressLineOne;
    @Getter private String addressLineTwo;
    private String city;
    private String state;
    private String zipcode;
    private String country;
    @Getter private boolean international;

    public MailingAddress() {}

    public MailingAddress(String name,
                          String addressLineOne,
                          String city,
                          String state,
                          String zipCode,
                          String country,
                          boolean isInternational) {
        this.name = name;
        this.addressLineOne = addressLineOne;
        this.city = city;
        this.state = state;
        this.zipcode = zipCode;
        this.country = country;
        this.international = isInternational;
    }

    public MailingAddress(String name,
                          String addressLineOne,
                          String addressLineTwo,
                          String city,
                          String state,
                          String zipCode,
                          String country,
                          boolean isInternational) {
        this(name, addressLineOne, city, state, zipCode, country, isInternational);
        // An empty second line is left null rather than stored as "", so getJoinedAddress and the
        // parcel both see no second line.
        if (!Strings.isNullOrEmpty(addressLineTwo)) {
            this.addressLineTwo = addressLineTwo;
        }
    }

    /**
     * Example: "1 Main St", "Apt 2", "Springfield", "IL", "62701", "US" gives "1 Main St\nApt
     * 2\nSpringfield, IL\n62701\nUS"; a null field prints as the text "null".
     */
    public String getJoinedAddress() {
        String streets = addressLineOne;
        if (!Strings.isNullOrEmpty(addressLineTwo)) {
            streets = streets + "\n" + addressLineTwo;
        }
        return String.format("%s\n%s, %s\n%s\n%s", streets, city, state, zipcode, country);
    }

    /* Parcelable implementation */

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Each field is written in a fixed order that the private constructor reads back; a new field
     * must go in the same position in both.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.addressLineOne);
        dest.writeString(this.addressLineTwo);
        dest.writeString(this.city);
        dest.writeString(this.state);
        dest.writeString(this.zipcode);
        dest.writeString(this.country);
        // The flag travels as one byte, and any nonzero byte reads back as true.
        dest.writeByte(international ? (byte) 1 : (byte) 0);
    }

    private MailingAddress(Parcel in) {
        this.name = in.readString();
        this.addressLineOne = in.readString();
        this.addressLineTwo = in.readString();
        this.city = in.readString();
        this.state = in.readString();
        this.zipcode = in.readString();
        this.country = in.readString();
        this.international = in.readByte() != 0;
    }

    /**
     * Android calls this to rebuild addresses from a parcel or to size arrays of them.
     */
    public static Parcelable.Creator<MailingAddress> CREATOR =
            new Parcelable.Creator<MailingAddress>() {
        public MailingAddress createFromParcel(Parcel source) {return new MailingAddress(source);}
        public MailingAddress[] newArray(int size) {return new MailingAddress[size];}
    };
}
