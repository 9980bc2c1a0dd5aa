/*
 * Moves an Ad through a Parcel. write puts its key, then its url, and passes its Image to
 * Image$$Parcelable with the same identity table; read takes them back in that order.
 */
package com.velvara.velvara.object;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps an Ad for Parcel transport: its url, then its Image through the Image wrapper.
 */
public class Ad$$Parcelable
    implements Parcelable, ParcelWrapper<com.velvara.velvara.object.Ad>
{

    private com.velvara.velvara.object.Ad ad;
    public final static Parcelable.Creator<Ad$$Parcelable> CREATOR = new Parcelable.Creator<Ad$$Parcelable>() {


        public Ad$$Parcelable createFromParcel(Parcel parcel) {
            return new Ad$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Ad$$Parcelable[] newArray(int size) {
            return new Ad$$Parcelable[size] ;
        }

    }
    ;

    public Ad$$Parcelable(com.velvara.velvara.object.Ad ad) {
        this.ad = ad;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(ad, parcel, flags, new IdentityCollection());
    }

    public static void write(com.velvara.velvara.object.Ad ad, Parcel parcel, int flags, IdentityCollection identityMap) {
        // Example: suppose an Ad's image was already written earlier in the same parcel. After the
        // Ad's key and url, only that image's key is sent, and read then returns the same Image
        // instance.
        int identity = identityMap .getKey(ad);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(ad));
            parcel .writeString(ad .getUrl());
            // Passing identityMap on lets the image's key be matched against instances written
            // elsewhere in this parcel.
            Image$$Parcelable.write(ad .getImage(), parcel, flags, identityMap);
        }
    }

    public com.velvara.velvara.object.Ad getParcel() {
        return ad;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * A key already in the table returns that instance. A key that is still reserved means the
     * object is part of a construction loop, so an exception stops the read.
     */
    public static com.velvara.velvara.object.Ad read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap .get(identity);
        } else {
            // The new Ad is registered under a reserved key before its image is read, so a nested
            // reference back to it finds an object.
            int reservedKey = identityMap .reserve();
            com.velvara.velvara.object.Ad ad = new com.velvara.velvara.object.Ad();
            identityMap .put(reservedKey, ad);
            ad .setUrl(parcel .readString());
            ad .setImage(Image$$Parcelable.read(parcel, identityMap));
            identityMap .put(identity, ad);
            return ad;
        }
    }

}
