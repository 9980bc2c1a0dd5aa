/*
 * Wraps a Theme so it can travel inside an Android Parcel. write records each object under an
 * identity number from a shared IdentityCollection. A Theme met for the first time gets a fresh
 * number and then its fields in a fixed order, with Paper and Font handed to their own writers. A
 * repeat meets only its number. read walks the same order and uses the same collection to rebuild
 * shared references as one instance, so the write order and the read order must stay identical.
 */
package com.velvara.velvara.object;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Theme$$Parcelable
    implements Parcelable, ParcelWrapper<com.velvara.velvara.object.Theme>
{

    /**
     * The Theme this wrapper holds; the constructor sets it, writeToParcel serialises it and
     * getParcel returns it.
     */
    private com.velvara.velvara.object.Theme theme$$0;

    /**
     * Each createFromParcel starts its own IdentityCollection, so identity numbers from different
     * parcels never resolve against each other.
     */
    public final static Parcelable.Creator<Theme$$Parcelable> CREATOR = new Creator<Theme$$Parcelable>() {


        public Theme$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new Theme$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Theme$$Parcelable[] newArray(int size) {
            return new Theme$$Parcelable[size] ;
        }

    }
    ;

    public Theme$$Parcelable(com.velvara.velvara.object.Theme theme$$2) {
        theme$$0 = theme$$2;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(theme$$0 , parcel, flags, new IdentityCollection());
    }

    public static void write(com.velvara.velvara.object.Theme theme$$2, android.os.Parcel parcel$$0, int flags$$0, IdentityCollection identityMap$$0) {
        // A return of -1 means this Theme has not been written yet in the current pass.
        int identity$$1 = identityMap$$0 .getKey(theme$$2);
        if (identity$$1 != -1) {
            // Back-reference: only the number is written, and read returns the instance already
            // built under it.
            parcel$$0 .writeInt(identity$$1);
        } else {
            // put registers the Theme and returns its new number, which read uses as the key for
            // the instance it builds.
            parcel$$0 .writeInt(identityMap$$0 .put(theme$$2));
            // The boolean goes out as 1 or 0; read treats only 1 as true.
            parcel$$0 .writeInt(theme$$2 .isDefault()? 1 : 0);
            // Paper and Font share this identity map, so an object reachable twice, such as one
            // Paper on two themes, is written in full only once.
            com.velvara.velvara.object.Paper$$Parcelable.write(theme$$2 .getPaper(), parcel$$0 , flags$$0, identityMap$$0);
            parcel$$0 .writeString(theme$$2 .getName());
            parcel$$0 .writeString(theme$$2 .getInkColorCode());
            parcel$$0 .writeString(theme$$2 .get_id());
            parcel$$0 .writeString(theme$$2 .getInkColorId());
            com.velvara.velvara.object.Font$$Parcelable.write(theme$$2 .getFont(), parcel$$0 , flags$$0, identityMap$$0);
        }
    }

    public int describeContents() {
        return  0;
    }

    public com.velvara.velvara.object.Theme getParcel() {
        return theme$$0;
    }

    public static com.velvara.velvara.object.Theme read(android.os.Parcel parcel$$1, IdentityCollection identityMap$$1) {
        com.velvara.velvara.object.Theme theme$$1;
        int identity$$0 = parcel$$1 .readInt();
        if (identityMap$$1 .containsKey(identity$$0)) {
            // A number that is still reserved names an instance that is not yet ready, so
            // rebuilding stops with an exception.
            if (identityMap$$1 .isReserved(identity$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            theme$$1 = ((com.velvara.velvara.object.Theme) identityMap$$1 .get(identity$$0));
        } else {
            // The new Theme is stored under a reserved slot before its nested Paper and Font are
            // read, so a nested reference back to it resolves to this instance.
            int id$$0 = identityMap$$1 .reserve();
            theme$$1 = new com.velvara.velvara.object.Theme();
            identityMap$$1 .put(id$$0, theme$$1);
            theme$$1 .setDefault(parcel$$1 .readInt() == 1);
            theme$$1 .setPaper(com.velvara.velvara.object.Paper$$Parcelable.read(parcel$$1 , identityMap$$1));
            theme$$1 .setName(parcel$$1 .readString());
            theme$$1 .setInkColorCode(parcel$$1 .readString());
            theme$$1 .set_id(parcel$$1 .readString());
            theme$$1 .setInkColorId(parcel$$1 .readString());
            theme$$1 .setFont(com.velvara.velvara.object.Font$$Parcelable.read(parcel$$1 , identityMap$$1));
            // Also stored under the number read from the parcel, so later back-references with
            // that number return this Theme.
            identityMap$$1 .put(identity$$0, theme$$1);
        }
        return theme$$1;
    }

}
