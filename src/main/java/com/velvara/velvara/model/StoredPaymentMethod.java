/*
 * Holds the display details of a saved payment card (last four digits, card type, holder name and
 * expiry) and parcels them as four strings so Android components can pass the object along. Lombok
 * generates the getters, equality and toString.
 */
package com.velvara.velvara.model;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class StoredPaymentMethod implements Parcelable {
    private String last4;
    private String cardType;
    private String cardholderName;
    private String expirationDate;

    //region Serialization
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The private constructor reads these four strings back in this same order, so any added
        // field must go into both places at the same position.
        dest.writeString(this.last4);
        dest.writeString(this.cardType);
        dest.writeString(this.cardholderName);
        dest.writeString(this.expirationDate);
    }

    private StoredPaymentMethod(Parcel in) {
        this.last4 = in.readString();
        this.cardType = in.readString();
        this.cardholderName = in.readString();
        this.expirationDate = in.readString();
    }

    /**
     * Android finds this static field by name when it rebuilds instances.
     */
    public static Creator<StoredPaymentMethod> CREATOR = new Creator<StoredPaymentMethod>() {
        @Override
        public StoredPaymentMethod createFromParcel(Parcel source) {
            return new StoredPaymentMethod(source);
        }

        @Override
        public StoredPaymentMethod[] newArray(int size) {
            return new StoredPaymentMethod[size];
        }
    };
    //endregion
}
