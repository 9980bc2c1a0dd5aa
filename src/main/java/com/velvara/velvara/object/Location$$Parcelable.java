/*
 * Lets a Location travel through an Android Parcel by writing and reading its ten fields in one
 * fixed order. Within one write or read pass, write and read share an IdentityCollection. The
 * first time an instance is seen, it is given an integer key, and that key is followed by the
 * instance's fields. Any repeat of the same instance writes only its key, and read resolves that
 * key to the object it already built.
 */
package com.velvara.velvara.object;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Location$$Parcelable implements Parcelable, ParcelWrapper<com.velvara.velvara.object.Location> {

    public final static Parcelable.Creator<com.velvara.velvara.object.Location$$Parcelable> CREATOR = new Creator<com.velvara.velvara.object.Location$$Parcelable>() {
        @Override
        public Location$$Parcelable createFromParcel(Parcel parcel) {
            // Each unparcelling starts a fresh IdentityCollection, so keys only match within this
            // one parcel.
            return new com.velvara.velvara.object.Location$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.velvara.velvara.object.Location$$Parcelable[] newArray(int size) {
            return new com.velvara.velvara.object.Location$$Parcelable[size];
        }
    };
    private com.velvara.velvara.object.Location location;

    public Location$$Parcelable(com.velvara.velvara.object.Location location) {
        this.location = location;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(location, parcel, i, new IdentityCollection());
    }

    public static void write(com.velvara.velvara.object.Location location, Parcel parcel, int i, IdentityCollection identityCollection) {
        // A key other than -1 means this exact instance was already written in this pass, so only
        // its key is emitted and the reader reuses that earlier object.
        int identity = identityCollection.getKey(location);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(location));
            // The Parcel stores no field names, so this order must match read step for step;
            // reordering or adding a field on one side shifts every later value.
            parcel.writeString(location.getCountry());
            parcel.writeString(location.getAddress());
            parcel.writeString(location.getAdministrativeAreaLevel1());
            parcel.writeString(location.getLng());
            parcel.writeString(location.getPostalCode());
            parcel.writeString(location.getLocality());
            // The boolean is stored as 1 or 0, and read treats only 1 as true.
            parcel.writeInt(location.isToBeDestroyed() ? 1 : 0);
            parcel.writeString(location.get_id());
            parcel.writeString(location.getShortName());
            parcel.writeString(location.getLat());
        }
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public com.velvara.velvara.object.Location getParcel() {
        return location;
    }

    public static com.velvara.velvara.object.Location read(Parcel parcel, IdentityCollection identityCollection) {
        int id = parcel.readInt();
        if (identityCollection.containsKey(id)) {
            // A key that is reserved but not yet filled points back to an instance still under
            // construction, so reading cannot go on.
            if (identityCollection.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.velvara.velvara.object.Location) identityCollection.get(id);
        } else {
            // The new instance is registered under a reservation before its fields are read, so
            // the collection marks it as in progress.
            int reservation = identityCollection.reserve();
            com.velvara.velvara.object.Location location = new com.velvara.velvara.object.Location();
            identityCollection.put(reservation, location);
            location.setCountry(parcel.readString());
            location.setAddress(parcel.readString());
            location.setAdministrativeAreaLevel1(parcel.readString());
            location.setLng(parcel.readString());
            location.setPostalCode(parcel.readString());
            location.setLocality(parcel.readString());
            boolean toBeDestroyed = parcel.readInt() == 1;
            location.setToBeDestroyed(toBeDestroyed);
            location.set_id(parcel.readString());
            location.setShortName(parcel.readString());
            location.setLat(parcel.readString());
            // The instance is also stored under the key read from the parcel, so later references
            // carrying that key get this same object.
            identityCollection.put(id, location);
            return location;
        }
    }
}
