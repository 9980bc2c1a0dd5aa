/*
 * Carries a stored payment method and an encryption key string between Android components as a
 * Parcelable. Its only constructor is the private Parcel one, so instances come from CREATOR.
 */
package com.velvara.velvara.model;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter @EqualsAndHashCode @ToString
public class NewPaymentInfo implements Parcelable {
    private StoredPaymentMethod remotePaymentMethod;
    private String clientSideEncryptionKey;

    /* Parcelable implementation */

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.remotePaymentMethod, 0);
        dest.writeString(this.clientSideEncryptionKey);
    }

    private NewPaymentInfo(Parcel in) {
        // The class loader lets readParcelable find StoredPaymentMethod's creator; the read order
        // mirrors writeToParcel.
        this.remotePaymentMethod = in.readParcelable(StoredPaymentMethod.class.getClassLoader());
        this.clientSideEncryptionKey = in.readString();
    }

    public static Parcelable.Creator<NewPaymentInfo> CREATOR =
            new Parcelable.Creator<NewPaymentInfo>() {
                public NewPaymentInfo createFromParcel(Parcel source) {return new NewPaymentInfo(source);}
                public NewPaymentInfo[] newArray(int size) {return new NewPaymentInfo[size];}
            };
}
