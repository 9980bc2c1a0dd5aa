/*
 * An image attachment holding a uri and two nested ImageAttachment values named list and detail.
 * It implements Parcelable directly, so there is no _id, and equals covers only these three
 * fields. The write and read order is uri, list, detail.
 */
package com.velvara.velvara.model;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode
public class IOSImageAttachment implements Parcelable {
    private String uri;
    private ImageAttachment list, detail;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
        // writeParcelable also accepts null, and readParcelable then returns null, so either
        // nested value may be absent.
        dest.writeParcelable(list, flags);
        dest.writeParcelable(detail, flags);
    }

    public static Creator<IOSImageAttachment> CREATOR = new Creator<IOSImageAttachment>() {
        @Override
        public IOSImageAttachment createFromParcel(Parcel source) {
            return new IOSImageAttachment(source);
        }

        @Override
        public IOSImageAttachment[] newArray(int size) {
            return new IOSImageAttachment[size];
        }
    };

    private IOSImageAttachment(Parcel in) {
        uri = in.readString();
        // Both nested values are read with ImageAttachment's class loader, in the order they were
        // written.
        list = in.readParcelable(ImageAttachment.class.getClassLoader());
        detail = in.readParcelable(ImageAttachment.class.getClassLoader());
    }
}
