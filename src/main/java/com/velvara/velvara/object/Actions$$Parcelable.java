/*
 * Turns an Actions into Parcel data and back, so it can travel in an Intent or Bundle on its own
 * or inside a Letter's parcel. writeToParcel and CREATOR start a fresh IdentityCollection for each
 * top-level parcel. Letter$$Parcelable instead calls the static write and read with the table it
 * already holds. Each instance gets an int key in that table, so an instance met twice in one
 * parcel is written out only once.
 */
package com.velvara.velvara.object;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps an Actions for Parcel transport; the nine URIs are written and read in the same order.
 */
public class Actions$$Parcelable
    implements Parcelable, ParcelWrapper<com.velvara.velvara.object.Actions>
{

    /**
     * The wrapped instance; getParcel hands back this same reference.
     */
    private com.velvara.velvara.object.Actions actions;
    public final static Parcelable.Creator<Actions$$Parcelable> CREATOR = new Parcelable.Creator<Actions$$Parcelable>() {


        public Actions$$Parcelable createFromParcel(Parcel parcel) {
            // The identity table is new for each parcel, so its keys mean something only between
            // this read and the matching write.
            return new Actions$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Actions$$Parcelable[] newArray(int size) {
            return new Actions$$Parcelable[size] ;
        }

    }
    ;

    public Actions$$Parcelable(com.velvara.velvara.object.Actions actions) {
        this.actions = actions;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(actions, parcel, flags, new IdentityCollection());
    }

    public static void write(com.velvara.velvara.object.Actions actions, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an instance not yet written in this parcel; any other value is the
        // key it was given earlier.
        int identity = identityMap .getKey(actions);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            // put assigns and returns the next key, which is written ahead of the fields so that
            // read can register the instance under it.
            parcel .writeInt(identityMap .put(actions));
            parcel .writeString(actions .getUnlikeUri());
            parcel .writeString(actions .getUnpinUri());
            parcel .writeString(actions .getPinUri());
            parcel .writeString(actions .getLikeUri());
            parcel .writeString(actions .getCreateReadingTimeLog());
            parcel .writeString(actions .getTranslate());
            parcel .writeString(actions .getMoveToShoebox());
            parcel .writeString(actions .getMoveToFridge());
            parcel .writeString(actions .getRequestPublic());
        }
    }

    public com.velvara.velvara.object.Actions getParcel() {
        return actions;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Reads the key first. A known key returns the instance already built for it; otherwise the
     * nine strings are read in write's order. Swapping two lines on one side only puts each URI
     * into the wrong field without any error.
     */
    public static com.velvara.velvara.object.Actions read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap .get(identity);
        } else {
            int reservedKey = identityMap .reserve();
            // A plain object made with new, not one held by a Realm.
            com.velvara.velvara.object.Actions actions = new com.velvara.velvara.object.Actions();
            identityMap .put(reservedKey, actions);
            actions .setUnlikeUri(parcel .readString());
            actions .setUnpinUri(parcel .readString());
            actions .setPinUri(parcel .readString());
            actions .setLikeUri(parcel .readString());
            actions .setCreateReadingTimeLog(parcel .readString());
            actions .setTranslate(parcel .readString());
            actions .setMoveToShoebox(parcel .readString());
            actions .setMoveToFridge(parcel .readString());
            actions .setRequestPublic(parcel .readString());
            identityMap .put(identity, actions);
            return actions;
        }
    }

}
