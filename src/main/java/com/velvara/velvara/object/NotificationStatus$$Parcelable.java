/*
 * Carries a NotificationStatus through an Android Parcel by writing its seven boolean flags as
 * ints and reading them back in the same order. The static write and read methods share an
 * IdentityCollection that gives each object an integer identity. An instance already seen in the
 * same pass is written as its identity alone and read back as that same object. writeToParcel and
 * CREATOR.createFromParcel each start a fresh collection, while other wrappers can call write and
 * read directly with their own collection.
 */
package com.velvara.velvara.object;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NotificationStatus$$Parcelable
    implements Parcelable, ParcelWrapper<NotificationStatus>
{

    private NotificationStatus notificationStatus;
    /**
     * Android looks up this static CREATOR field to rebuild the wrapper; it decodes the whole
     * object with an empty identity map and wraps the result.
     */
    public final static Parcelable.Creator<NotificationStatus$$Parcelable> CREATOR = new Parcelable.Creator<NotificationStatus$$Parcelable>() {


        public NotificationStatus$$Parcelable createFromParcel(Parcel parcel) {
            return new NotificationStatus$$Parcelable(NotificationStatus$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public NotificationStatus$$Parcelable[] newArray(int size) {
            return new NotificationStatus$$Parcelable[size] ;
        }

    }
    ;

    public NotificationStatus$$Parcelable(NotificationStatus notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(notificationStatus, parcel, flags, new IdentityCollection());
    }

    public static void write(NotificationStatus notificationStatus, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 when this object has not yet been written in this pass; any other
        // value is a back-reference, so only that int goes out and read resolves it from its own
        // map.
        int identity = identityMap .getKey(notificationStatus);
        if (identity != (-1)) {
            parcel .writeInt(identity);
            return ;
        }
        // put assigns the next identity, and writing it before the fields gives read the number it
        // must register the new instance under.
        identity = identityMap .put(notificationStatus);
        parcel .writeInt(identity);
        // This field order must match read exactly, because the parcel carries values only.
        parcel .writeInt(notificationStatus.isAddedAsPenpal() ? 1 : 0);
        parcel .writeInt(notificationStatus.isCommented() ? 1 : 0);
        parcel .writeInt(notificationStatus.isDigitalLetterDelivered() ? 1 : 0);
        parcel .writeInt(notificationStatus.isLetterReceived() ? 1 : 0);
        parcel .writeInt(notificationStatus.isLiked() ? 1 : 0);
        parcel .writeInt(notificationStatus.isRecipientPublicLetterGotApproved() ? 1 : 0);
        parcel .writeInt(notificationStatus.isSnsContactJoined() ? 1 : 0);
    }

    public NotificationStatus getParcel() {
        return notificationStatus;
    }

    public int describeContents() {
        return 0;
    }

    public static NotificationStatus read(Parcel parcel, IdentityCollection identityMap) {
        NotificationStatus result;
        // This leading int is either a back-reference to an object already built or the identity
        // of a new object whose fields follow.
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            // A reserved identity belongs to an object still being built further up the read
            // stack, so returning it would hand out a half-filled instance; the loop is reported
            // instead.
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (NotificationStatus) identityMap .get(identity);
        } else {
            // The reserved slot holds the new empty instance before any field is read, so a nested
            // read that points back here hits the isReserved check.
            int reservedIdentity = identityMap .reserve();
            NotificationStatus notificationStatus;
            notificationStatus = new NotificationStatus();
            identityMap .put(reservedIdentity, notificationStatus);
            // A flag reads true only when the int is exactly 1, matching the 1/0 that write
            // produces; any other value reads as false.
            notificationStatus.setAddedAsPenpal(parcel .readInt() == 1);
            notificationStatus.setCommented(parcel .readInt() == 1);
            notificationStatus.setDigitalLetterDelivered(parcel .readInt() == 1);
            notificationStatus.setLetterReceived(parcel .readInt() == 1);
            notificationStatus.setLiked(parcel .readInt() == 1);
            notificationStatus.setRecipientPublicLetterGotApproved(parcel .readInt() == 1);
            notificationStatus.setSnsContactJoined(parcel .readInt() == 1);
            // Storing under the identity taken from the stream lets later back-references with
            // that number return this same instance.
            identityMap .put(identity, notificationStatus);
            result = notificationStatus;
        }
        return result;
    }

}
