/*
 * Moves a KeyValue through an Android Parcel as an identity key followed by its value and key
 * strings. write emits only the identity when the instance was already written under the same
 * IdentityCollection, and read hands back the stored instance for such a key. A fresh collection
 * is made for each top-level write and each createFromParcel.
 */
package com.velvara.velvara.object;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class KeyValue$$Parcelable
    implements Parcelable, ParcelWrapper<com.velvara.velvara.object.KeyValue>
{

    private com.velvara.velvara.object.KeyValue keyValue$$1;

    public final static com.velvara.velvara.object.KeyValue$$Parcelable.Creator<KeyValue$$Parcelable> CREATOR = new Creator<KeyValue$$Parcelable>() {


        public KeyValue$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new KeyValue$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        public KeyValue$$Parcelable[] newArray(int size) {
            return new KeyValue$$Parcelable[size] ;
        }

    }
    ;

    public KeyValue$$Parcelable(com.velvara.velvara.object.KeyValue keyValue$$2) {
        keyValue$$1 = keyValue$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(keyValue$$1, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.velvara.velvara.object.KeyValue keyValue$$3, android.os.Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // -1 means the instance has not yet been written in this parcel; anything else is a
        // back-reference, and the strings are skipped.
        int identity$$1 = identityMap$$0 .getKey(keyValue$$3);
        if (identity$$1 != (- 1)) {
            parcel$$1 .writeInt((identity$$1));
        } else {
            identity$$1 = (identityMap$$0 .put(keyValue$$3));
            parcel$$1 .writeInt((identity$$1));
            // value is written before key, and read must take them in the same order or the two
            // strings swap.
            parcel$$1 .writeString(keyValue$$3 .getValue());
            parcel$$1 .writeString(keyValue$$3 .getKey());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.velvara.velvara.object.KeyValue getParcel() {
        return keyValue$$1;
    }

    public static com.velvara.velvara.object.KeyValue read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$2 = parcel$$3 .readInt();
        com.velvara.velvara.object.KeyValue keyValue$$4;
        // A key that is only reserved marks an instance still under construction, and reading
        // stops with ParcelerRuntimeException instead of returning it.
        if (identityMap$$1 .containsKey(identity$$2)) {
            if (identityMap$$1 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            keyValue$$4 = ((com.velvara.velvara.object.KeyValue) identityMap$$1 .get(identity$$2));
        } else {
            // The new instance is reserved and registered before its strings are read, then stored
            // again under the key read from the parcel.
            int identity$$3 = (identityMap$$1 .reserve());
            keyValue$$4 = new com.velvara.velvara.object.KeyValue();
            identityMap$$1 .put(identity$$3, keyValue$$4);
            keyValue$$4 .setValue(parcel$$3 .readString());
            keyValue$$4 .setKey(parcel$$3 .readString());
            identityMap$$1 .put(identity$$2, keyValue$$4);
        }
        return keyValue$$4;
    }

}
