/*
 * Wraps a SocialNetworkParam so it can cross Android Parcel boundaries, flattening its ten string
 * fields in a fixed order and rebuilding them on read. writeToParcel and CREATOR each start a
 * fresh IdentityCollection, while the static write and read accept one so an enclosing serializer
 * can share it across a larger object graph. Each instance is keyed by an int identity: its first
 * occurrence writes the identity plus all fields, and later occurrences write only the identity,
 * which read maps back to the instance it already built.
 */
package com.velvara.velvara.object;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SocialNetworkParam$$Parcelable implements Parcelable, ParcelWrapper<com.velvara.velvara.object.SocialNetworkParam> {

    /**
     * Android looks up this static field by name when unparceling; createFromParcel decodes a
     * fresh graph and wraps the result.
     */
    public static final Parcelable.Creator<com.velvara.velvara.object.SocialNetworkParam$$Parcelable> CREATOR = new Parcelable.Creator<com.velvara.velvara.object.SocialNetworkParam$$Parcelable>() {
        @Override
        public com.velvara.velvara.object.SocialNetworkParam$$Parcelable createFromParcel(Parcel parcel) {
            return new com.velvara.velvara.object.SocialNetworkParam$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.velvara.velvara.object.SocialNetworkParam$$Parcelable[] newArray(int size) {
            return new com.velvara.velvara.object.SocialNetworkParam$$Parcelable[size];
        }
    };
    private com.velvara.velvara.object.SocialNetworkParam socialNetworkParam;

    public SocialNetworkParam$$Parcelable(com.velvara.velvara.object.SocialNetworkParam socialNetworkParam) {
        this.socialNetworkParam = socialNetworkParam;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(socialNetworkParam, parcel, flags, new IdentityCollection());
    }

    public static void write(com.velvara.velvara.object.SocialNetworkParam socialNetworkParam, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an instance not yet seen in this collection; writing the same
        // instance twice stores its fields once, then only its identity int.
        int identity = identityMap.getKey(socialNetworkParam);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            identity = identityMap.put(socialNetworkParam);
            parcel.writeInt(identity);
            // This order must match read exactly, because the parcel stores no field names;
            // swapping two lines here would silently swap the two values on the reading side.
            parcel.writeString(socialNetworkParam.uid);
            parcel.writeString(socialNetworkParam.linkedInSiteUrl);
            parcel.writeString(socialNetworkParam.provider);
            parcel.writeString(socialNetworkParam.name);
            parcel.writeString(socialNetworkParam.link);
            parcel.writeString(socialNetworkParam.secret);
            parcel.writeString(socialNetworkParam.id);
            parcel.writeString(socialNetworkParam.email);
            parcel.writeString(socialNetworkParam.username);
            parcel.writeString(socialNetworkParam.token);
        }
    }

    @Override
    public com.velvara.velvara.object.SocialNetworkParam getParcel() {
        return socialNetworkParam;
    }

    public static com.velvara.velvara.object.SocialNetworkParam read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known identity returns the cached instance, but a reserved one belongs to an object
        // still being built further up the call chain, so it cannot be handed out and the read
        // fails instead.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.velvara.velvara.object.SocialNetworkParam) identityMap.get(identity);
        }
        // The key is reserved and filled with the empty instance before any fields are read, so
        // nested reads that meet this object again can resolve it instead of recursing.
        int key = identityMap.reserve();
        com.velvara.velvara.object.SocialNetworkParam socialNetworkParam;
        socialNetworkParam = new com.velvara.velvara.object.SocialNetworkParam();
        identityMap.put(key, socialNetworkParam);
        socialNetworkParam.uid = parcel.readString();
        socialNetworkParam.linkedInSiteUrl = parcel.readString();
        socialNetworkParam.provider = parcel.readString();
        socialNetworkParam.name = parcel.readString();
        socialNetworkParam.link = parcel.readString();
        socialNetworkParam.secret = parcel.readString();
        socialNetworkParam.id = parcel.readString();
        socialNetworkParam.email = parcel.readString();
        socialNetworkParam.username = parcel.readString();
        socialNetworkParam.token = parcel.readString();
        // Registering under the identity read from the parcel lets later references to that
        // identity in the same parcel resolve to this instance.
        identityMap.put(identity, socialNetworkParam);
        return socialNetworkParam;
    }

    @Override
    public int describeContents() {
        // Only strings are written and no file descriptors, so no content flags are reported.
        return 0;
    }
}
