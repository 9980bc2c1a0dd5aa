/*
 * Parcels a NotificationCenter by reading and writing its fields directly, sending count, type and
 * then the notification list in that fixed order. write and read use the same integer identity
 * scheme as the Notification wrapper: an instance seen before in one pass is sent as its key only
 * and restored as the same object. The list's encoding is left to ParcelConverter.Notification, so
 * read must use the same converter to consume exactly what toParcel produced.
 */
package com.velvara.velvara.object;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NotificationCenter$$Parcelable
    implements Parcelable, ParcelWrapper<com.velvara.velvara.object.NotificationCenter>
{

    /**
     * Each unparcel starts a new identity map, so references are shared only within one parcel.
     */
    public static final Parcelable.Creator<NotificationCenter$$Parcelable> CREATOR = new Parcelable.Creator<NotificationCenter$$Parcelable>() {
        public NotificationCenter$$Parcelable createFromParcel(Parcel parcel) {
            return new NotificationCenter$$Parcelable(NotificationCenter$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public NotificationCenter$$Parcelable[] newArray(int size) {
            return new NotificationCenter$$Parcelable[size] ;
        }
    }
    ;
    private com.velvara.velvara.object.NotificationCenter notificationCenter$$0;

    public NotificationCenter$$Parcelable(com.velvara.velvara.object.NotificationCenter notificationCenter$$2) {
        notificationCenter$$0 = notificationCenter$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(notificationCenter$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.velvara.velvara.object.NotificationCenter notificationCenter$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        int identity$$;
        identity$$ = identityMap$$0 .getKey(notificationCenter$$1);
        // A repeated instance is written as its key alone, without its fields.
        if (identity$$ != -1) {
            parcel$$1 .writeInt(identity$$);
        } else {
            identity$$ = identityMap$$0 .put(notificationCenter$$1);
            parcel$$1 .writeInt(identity$$);
            parcel$$1 .writeInt(notificationCenter$$1 .count);
            parcel$$1 .writeString(notificationCenter$$1 .type);
            // Written last, so any change to its encoding affects only this final segment.
            new ParcelConverter.Notification().toParcel(notificationCenter$$1 .notifications, parcel$$1);
        }
    }

    public com.velvara.velvara.object.NotificationCenter getParcel() {
        return notificationCenter$$0;
    }

    public int describeContents() {
        return 0;
    }

    public static com.velvara.velvara.object.NotificationCenter read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$0;
        identity$$0 = parcel$$2 .readInt();
        if (identityMap$$1 .containsKey(identity$$0)) {
            // A reserved key means this object refers back to itself while still being built, so
            // reading stops with an exception.
            if (identityMap$$1 .isReserved(identity$$0))
                throw new ParcelerRuntimeException(("An instance loop was detected whild building Parcelable and deseralization cannot continue." +
                "  This error is most likely due to using @ParcelConstructor or @ParcelFactory."))
            ;
            return (com.velvara.velvara.object.NotificationCenter)identityMap$$1 .get(identity$$0);
        }
        com.velvara.velvara.object.NotificationCenter notificationCenter$$3;
        // Reserving before the fields are read lets a nested reference to this instance be
        // detected.
        int key$$0 = identityMap$$1 .reserve();
        notificationCenter$$3 = new com.velvara.velvara.object.NotificationCenter();
        identityMap$$1 .put(key$$0, notificationCenter$$3);
        notificationCenter$$3 .count = parcel$$2 .readInt();
        notificationCenter$$3 .type = parcel$$2 .readString();
        // The cast holds only if the converter returns a RealmList for what it wrote.
        notificationCenter$$3 .notifications = (io.realm.RealmList)new ParcelConverter.Notification().fromParcel(parcel$$2);
        // Registers the finished object under the key read from the parcel, so later references to
        // that key return it.
        identityMap$$1 .put(identity$$0, notificationCenter$$3);
        return notificationCenter$$3;
    }

}
