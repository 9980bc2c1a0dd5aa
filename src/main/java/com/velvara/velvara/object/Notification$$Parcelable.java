/*
 * Flattens a Notification into an Android Parcel and rebuilds it, so it can travel through the
 * Parcelable contract. writeToParcel and CREATOR each start a fresh IdentityCollection and hand
 * off to the static write and read, which must handle the same fields in the same order and types.
 * The identity map lets an instance already seen in one pass be written as only its integer key
 * and restored as the same object.
 */
package com.velvara.velvara.object;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Notification$$Parcelable
    implements Parcelable, ParcelWrapper<com.velvara.velvara.object.Notification>
{

    /**
     * Android calls this to unparcel; each call reads with a new identity map, so shared
     * references are kept only within a single parcel.
     */
    public static final Parcelable.Creator<Notification$$Parcelable> CREATOR = new Parcelable.Creator<Notification$$Parcelable>() {
        public Notification$$Parcelable createFromParcel(Parcel parcel) {
            return new Notification$$Parcelable(Notification$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Notification$$Parcelable[] newArray(int size) {
            return new Notification$$Parcelable[size] ;
        }
    }
    ;
    /**
     * The wrapped instance; writeToParcel serializes it and getParcel returns it as held.
     */
    private com.velvara.velvara.object.Notification notification$$0;

    public Notification$$Parcelable(com.velvara.velvara.object.Notification notification$$2) {
        notification$$0 = notification$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(notification$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Writes an integer identity first. An instance already in the map writes only that key, and
     * read returns the earlier object for it. Otherwise the instance is registered and twelve
     * values follow. Read consumes them by position, so adding, removing or reordering a line here
     * without the same change in read shifts every later value.
     */
    public static void write(com.velvara.velvara.object.Notification notification$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        int identity$$;
        identity$$ = identityMap$$0 .getKey(notification$$1);
        if (identity$$ != -1) {
            parcel$$1 .writeInt(identity$$);
        } else {
            identity$$ = identityMap$$0 .put(notification$$1);
            parcel$$1 .writeInt(identity$$);
            parcel$$1 .writeString(notification$$1 .getCreatedAt());
            // A null Date is written as null and reads back as null.
            parcel$$1 .writeSerializable(notification$$1 .getCreatedAtDate());
            // The boolean travels as an int, 1 for true and 0 for false; read treats only 1 as
            // true.
            parcel$$1 .writeInt(notification$$1 .isRead() ? 1 : 0);
            parcel$$1 .writeString(notification$$1 .getSubject());
            parcel$$1 .writeString(notification$$1 .getLetterId());
            parcel$$1 .writeString(notification$$1 .getLetterThumbUri());
            parcel$$1 .writeString(notification$$1 .getAppUrl());
            parcel$$1 .writeString(notification$$1 .get_id());
            parcel$$1 .writeString(notification$$1 .getActivistId());
            parcel$$1 .writeString(notification$$1 .getActivistAvatarUri());
            parcel$$1 .writeString(notification$$1 .getActivityType());
            parcel$$1 .writeString(notification$$1 .getContent());
        }
    }

    public com.velvara.velvara.object.Notification getParcel() {
        return notification$$0;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * A key already in the map returns the earlier instance. A key that is only reserved means the
     * object is being referenced while it is still being built, and a ParcelerRuntimeException is
     * thrown.
     */
    public static com.velvara.velvara.object.Notification read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$0;
        identity$$0 = parcel$$2 .readInt();
        if (identityMap$$1 .containsKey(identity$$0)) {
            if (identityMap$$1 .isReserved(identity$$0))
                throw new ParcelerRuntimeException(("An instance loop was detected whild building Parcelable and deseralization cannot continue." +
                "  This error is most likely due to using @ParcelConstructor or @ParcelFactory."))
            ;
            return (com.velvara.velvara.object.Notification)identityMap$$1 .get(identity$$0);
        }
        com.velvara.velvara.object.Notification notification$$3;
        // The slot is reserved before any field is read so that a nested reference to this same
        // instance is caught by the isReserved check.
        int key$$0 = identityMap$$1 .reserve();
        notification$$3 = new com.velvara.velvara.object.Notification();
        identityMap$$1 .put(key$$0, notification$$3);
        notification$$3 .setCreatedAt(parcel$$2 .readString());
        notification$$3 .setCreatedAtDate((java.util.Date)parcel$$2 .readSerializable());
        notification$$3 .setRead(parcel$$2 .readInt() == 1);
        notification$$3 .setSubject(parcel$$2 .readString());
        notification$$3 .setLetterId(parcel$$2 .readString());
        notification$$3 .setLetterThumbUri(parcel$$2 .readString());
        notification$$3 .setAppUrl(parcel$$2 .readString());
        notification$$3 .set_id(parcel$$2 .readString());
        notification$$3 .setActivistId(parcel$$2 .readString());
        notification$$3 .setActivistAvatarUri(parcel$$2 .readString());
        notification$$3 .setActivityType(parcel$$2 .readString());
        notification$$3 .setContent(parcel$$2 .readString());
        // Maps the key read from the parcel to the finished object, so later occurrences of that
        // key in this parcel resolve to it.
        identityMap$$1 .put(identity$$0, notification$$3);
        return notification$$3;
    }

}
