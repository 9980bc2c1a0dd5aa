/*
 * Carries a UserPremium inside an Android Parcel. write gives each record an identity number from
 * a shared IdentityCollection. On first sight it follows with price, name, _id and purchaseDetails
 * in that order; a repeat meets only the number. read takes the number and either returns the
 * instance already built under it or builds a new one, reading the fields in the same order, so
 * the two sequences must stay matched.
 */
package com.velvara.velvara.object;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserPremium$$Parcelable
    implements Parcelable, ParcelWrapper<com.velvara.velvara.object.UserPremium>
{

    /**
     * The UserPremium this wrapper holds; set by the constructor and returned by getParcel.
     */
    private com.velvara.velvara.object.UserPremium userPremium$$0;

    /**
     * Each createFromParcel starts a new IdentityCollection, keeping identity numbers local to one
     * parcel.
     */
    public final static Parcelable.Creator<UserPremium$$Parcelable> CREATOR = new Creator<UserPremium$$Parcelable>() {


        public UserPremium$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new UserPremium$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public UserPremium$$Parcelable[] newArray(int size) {
            return new UserPremium$$Parcelable[size] ;
        }

    }
    ;

    public UserPremium$$Parcelable(com.velvara.velvara.object.UserPremium userPremium$$2) {
        userPremium$$0 = userPremium$$2;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(userPremium$$0 , parcel, flags, new IdentityCollection());
    }

    public static void write(com.velvara.velvara.object.UserPremium userPremium$$2, android.os.Parcel parcel$$0, int flags$$0, IdentityCollection identityMap$$0) {
        // -1 means this record has not been written yet in the current pass.
        int identity$$0 = identityMap$$0 .getKey(userPremium$$2);
        if (identity$$0 != -1) {
            // A repeat costs only its identity number; read returns the instance already rebuilt
            // under it.
            parcel$$0 .writeInt(identity$$0);
        } else {
            // The number returned by put comes first, so read can check it before any field data.
            parcel$$0 .writeInt(identityMap$$0 .put(userPremium$$2));
            // price is an int and goes out with writeInt, matching the readInt in read.
            parcel$$0 .writeInt(userPremium$$2 .getPrice());
            parcel$$0 .writeString(userPremium$$2 .getName());
            parcel$$0 .writeString(userPremium$$2 .get_id());
            parcel$$0 .writeString(userPremium$$2 .getPurchaseDetails());
        }
    }

    public int describeContents() {
        return  0;
    }

    public com.velvara.velvara.object.UserPremium getParcel() {
        return userPremium$$0;
    }

    public static com.velvara.velvara.object.UserPremium read(android.os.Parcel parcel$$1, IdentityCollection identityMap$$1) {
        com.velvara.velvara.object.UserPremium userPremium$$1;
        int identity$$1 = parcel$$1 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A reserved number names an instance still being built, and reading cannot continue
            // from it.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            userPremium$$1 = ((com.velvara.velvara.object.UserPremium) identityMap$$1 .get(identity$$1));
        } else {
            // The new instance takes a reserved slot before its fields are read, matching the
            // order used for types that contain other objects.
            int id$$1 = identityMap$$1 .reserve();
            userPremium$$1 = new com.velvara.velvara.object.UserPremium();
            identityMap$$1 .put(id$$1, userPremium$$1);
            userPremium$$1 .setPrice(parcel$$1 .readInt());
            userPremium$$1 .setName(parcel$$1 .readString());
            userPremium$$1 .set_id(parcel$$1 .readString());
            userPremium$$1 .setPurchaseDetails(parcel$$1 .readString());
            // Stored under the number from the parcel so later back-references find this same
            // object.
            identityMap$$1 .put(identity$$1, userPremium$$1);
        }
        return userPremium$$1;
    }

}
