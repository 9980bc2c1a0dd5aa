/*
 * Flattens a StampCollection into an Android Parcel and rebuilds it, using Parceler's
 * IdentityCollection so that an instance met twice in one object graph is written once and read
 * back as the same object. The CREATOR and writeToParcel each start a fresh IdentityCollection and
 * call the static read or write, which callers holding a shared collection can also use directly.
 * Every record opens with an int identity key, and a first occurrence follows it with twelve
 * fields in a fixed order that read must consume identically.
 */
package com.velvara.velvara.object;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StampCollection$$Parcelable implements Parcelable, ParcelWrapper<StampCollection> {
    private StampCollection stampCollection;
    public static final Creator<StampCollection$$Parcelable> CREATOR = new Creator<StampCollection$$Parcelable>() {
        public StampCollection$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new StampCollection$$Parcelable(StampCollection$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public StampCollection$$Parcelable[] newArray(int size) {
            return new StampCollection$$Parcelable[size];
        }
    };

    public StampCollection$$Parcelable(StampCollection stampCollection) {
        this.stampCollection = stampCollection;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(stampCollection, parcel, flags, new IdentityCollection());
    }

    public static void write(StampCollection stampCollection, android.os.Parcel parcel, int flags, IdentityCollection identityCollection) {
        // getKey returns -1 for an instance not yet written in this pass. Any other value means
        // only that key is written, as a back-reference.
        int key = identityCollection.getKey(stampCollection);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // put assigns a new key, which is written before the fields so that read can register
            // the instance under it. Read must take the fields in this exact order. For example,
            // swapping price and stampCount here would silently swap their values on the other
            // side, since both are plain ints.
            parcel.writeInt(identityCollection.put(stampCollection));
            parcel.writeInt(stampCollection.realmGet$stampCount());
            parcel.writeString(stampCollection.realmGet$smallImageUrl());
            parcel.writeInt(stampCollection.realmGet$price());
            parcel.writeString(stampCollection.realmGet$largeImageUrl());
            parcel.writeString(stampCollection.realmGet$name());
            parcel.writeString(stampCollection.realmGet$_id());
            parcel.writeString(stampCollection.realmGet$purchaseDetails());
            parcel.writeString(stampCollection.realmGet$bookStampsUri());
            parcel.writeString(stampCollection.realmGet$category());
            parcel.writeString(stampCollection.realmGet$mediumImageUrl());
            (new ParcelConverter.Stamp()).toParcel(stampCollection.realmGet$stamps(), parcel);
            parcel.writeString(stampCollection.realmGet$thumbImageUrl());
        }
    }

    public StampCollection getParcel() {
        return this.stampCollection;
    }

    public static StampCollection read(android.os.Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        // A known key means this instance was already rebuilt from this parcel, so the cached
        // object is returned without reading any fields.
        if (identityCollection.containsKey(identity)) {
            // A key that is still only reserved points to an instance whose construction has not
            // finished, so reading stops with an exception.
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (StampCollection) identityCollection.get(identity);
            }
        } else {
            // Reserve a slot first so references back to this instance resolve while it is read
            int reservation = identityCollection.reserve();
            StampCollection stampCollection = new StampCollection();
            identityCollection.put(reservation, stampCollection);
            stampCollection.realmSet$stampCount(parcel.readInt());
            stampCollection.realmSet$smallImageUrl(parcel.readString());
            stampCollection.realmSet$price(parcel.readInt());
            stampCollection.realmSet$largeImageUrl(parcel.readString());
            stampCollection.realmSet$name(parcel.readString());
            stampCollection.realmSet$_id(parcel.readString());
            stampCollection.realmSet$purchaseDetails(parcel.readString());
            stampCollection.realmSet$bookStampsUri(parcel.readString());
            stampCollection.realmSet$category(parcel.readString());
            stampCollection.realmSet$mediumImageUrl(parcel.readString());
            stampCollection.realmSet$stamps(new ParcelConverter.Stamp().fromParcel(parcel));
            stampCollection.realmSet$thumbImageUrl(parcel.readString());
            // Registers the finished object under the key read from the parcel, so later
            // back-references with that key return this instance.
            identityCollection.put(identity, stampCollection);
            return stampCollection;
        }
    }

    /**
     * 0 declares no file descriptors in the parcelled content.
     */
    public int describeContents() {
        return 0;
    }
}
