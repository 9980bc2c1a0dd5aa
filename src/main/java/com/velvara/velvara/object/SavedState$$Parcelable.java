/*
 * Lets a SavedState travel through an Android Parcel by writing and reading anchorOffset, _id and
 * anchorPosition in that order. writeToParcel and the CREATOR each start a fresh
 * IdentityCollection and call the static write or read. Every object is prefixed with an identity
 * key, so an instance already handled in the same pass is carried as the key alone and read back
 * as the same object.
 */
package com.velvara.velvara.object;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SavedState$$Parcelable
    implements Parcelable, ParcelWrapper<com.velvara.velvara.object.SavedState>
{

    private com.velvara.velvara.object.SavedState savedState$$1;
    public final static SavedState$$Parcelable.Creator<SavedState$$Parcelable> CREATOR = new Creator<SavedState$$Parcelable>() {


        public SavedState$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new SavedState$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        public SavedState$$Parcelable[] newArray(int size) {
            return new SavedState$$Parcelable[size] ;
        }

    }
    ;

    public SavedState$$Parcelable(com.velvara.velvara.object.SavedState savedState$$2) {
        savedState$$1 = savedState$$2;
    }

    public void writeToParcel(Parcel parcel$$4, int flags) {
        write(savedState$$1, parcel$$4, flags, new IdentityCollection());
    }

    /**
     * For an instance the map has not seen, writes put's new key and then the two ints around the
     * string; an instance already seen costs a single int.
     */
    public static void write(com.velvara.velvara.object.SavedState savedState$$3, Parcel parcel$$5, int flags, IdentityCollection identityMap$$0) {
        int identity$$2 = identityMap$$0 .getKey(savedState$$3);
        if (identity$$2 != -1) {
            parcel$$5 .writeInt(identity$$2);
        } else {
            parcel$$5 .writeInt(identityMap$$0 .put(savedState$$3));
            // Order must match read exactly: anchorOffset, _id, anchorPosition; swapping the two
            // int writes would silently exchange their values on the reading side.
            parcel$$5 .writeInt(savedState$$3 .getAnchorOffset());
            parcel$$5 .writeString(savedState$$3 .get_id());
            parcel$$5 .writeInt(savedState$$3 .getAnchorPosition());
        }
    }

    public int describeContents() {
        return  0;
    }

    public com.velvara.velvara.object.SavedState getParcel() {
        return savedState$$1;
    }

    public static com.velvara.velvara.object.SavedState read(Parcel parcel$$6, IdentityCollection identityMap$$1) {
        com.velvara.velvara.object.SavedState savedState$$4;
        int identity$$3 = parcel$$6 .readInt();
        // A key already in the map means the object was read earlier in this pass, so it is reused
        // instead of read again, unless the key is only reserved and the object is still being
        // built, which makes read throw.
        if (identityMap$$1 .containsKey(identity$$3)) {
            if (identityMap$$1 .isReserved(identity$$3)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            savedState$$4 = ((com.velvara.velvara.object.SavedState) identityMap$$1 .get(identity$$3));
        } else {
            // The key is reserved and bound to the empty object before any field is read, then the
            // key from the parcel is mapped too, so later references find this instance.
            int reservation$$1 = identityMap$$1 .reserve();
            savedState$$4 = new com.velvara.velvara.object.SavedState();
            identityMap$$1 .put(reservation$$1, savedState$$4);
            savedState$$4 .setAnchorOffset(parcel$$6 .readInt());
            savedState$$4 .set_id(parcel$$6 .readString());
            savedState$$4 .setAnchorPosition(parcel$$6 .readInt());
            identityMap$$1 .put(identity$$3, savedState$$4);
        }
        return savedState$$4;
    }

}
