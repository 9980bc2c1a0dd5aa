/*
 * Wraps a Sponsor for passing through an Android Parcel, writing its three string properties
 * through getters and restoring them through setters. writeToParcel and CREATOR start their own
 * IdentityCollection, while the static write and read accept a shared one. The first occurrence of
 * an instance writes its identity followed by the fields; repeats write only the identity, which
 * read resolves to the instance it has already built.
 */
package com.velvara.velvara.object;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Sponsor$$Parcelable implements Parcelable, ParcelWrapper<com.velvara.velvara.object.Sponsor> {

    public static final Parcelable.Creator<com.velvara.velvara.object.Sponsor$$Parcelable> CREATOR = new Parcelable.Creator<com.velvara.velvara.object.Sponsor$$Parcelable>() {
        @Override
        public com.velvara.velvara.object.Sponsor$$Parcelable createFromParcel(Parcel parcel) {
            return new com.velvara.velvara.object.Sponsor$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.velvara.velvara.object.Sponsor$$Parcelable[] newArray(int size) {
            return new com.velvara.velvara.object.Sponsor$$Parcelable[size];
        }
    };
    private com.velvara.velvara.object.Sponsor sponsor;

    public Sponsor$$Parcelable(com.velvara.velvara.object.Sponsor sponsor) {
        this.sponsor = sponsor;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(sponsor, parcel, flags, new IdentityCollection());
    }

    public static void write(com.velvara.velvara.object.Sponsor sponsor, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A result of -1 means this collection has not seen the instance, so its properties must
        // be written in full.
        int identity = identityMap.getKey(sponsor);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            identity = identityMap.put(sponsor);
            parcel.writeInt(identity);
            // The order webUrl, name, appUrl must stay in step with the setter calls in read,
            // because the parcel records no names.
            parcel.writeString(sponsor.getWebUrl());
            parcel.writeString(sponsor.getName());
            parcel.writeString(sponsor.getAppUrl());
        }
    }

    @Override
    public com.velvara.velvara.object.Sponsor getParcel() {
        return sponsor;
    }

    public static com.velvara.velvara.object.Sponsor read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved identity means the instance is still under construction above this call,
            // so the read fails rather than return a half-filled Sponsor.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.velvara.velvara.object.Sponsor) identityMap.get(identity);
        }
        // The new, empty instance is registered before its properties are set, so nested lookups
        // during the read can resolve it.
        int key = identityMap.reserve();
        com.velvara.velvara.object.Sponsor sponsor;
        sponsor = new com.velvara.velvara.object.Sponsor();
        identityMap.put(key, sponsor);
        sponsor.setWebUrl(parcel.readString());
        sponsor.setName(parcel.readString());
        sponsor.setAppUrl(parcel.readString());
        identityMap.put(identity, sponsor);
        return sponsor;
    }

    @Override
    public int describeContents() {
        // The parcel holds only strings and no file descriptors.
        return 0;
    }
}
