/*
 * Moves a Comment through an Android Parcel by writing and reading its fields in one fixed order.
 * The static write and read methods share an IdentityCollection. An object that was already
 * handled is sent as only its integer key and is read back as the same instance. The author is
 * passed to ShortUser$$Parcelable with the same map, so shared references stay shared. CREATOR
 * rebuilds a wrapper by calling read with a new, empty map.
 */
package com.velvara.velvara.object;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Comment$$Parcelable
    implements Parcelable, ParcelWrapper<com.velvara.velvara.object.Comment>
{

    private com.velvara.velvara.object.Comment comment;
    public static final Parcelable.Creator<Comment$$Parcelable> CREATOR = new Parcelable.Creator<Comment$$Parcelable>() {


        public Comment$$Parcelable createFromParcel(Parcel parcel) {
            return new Comment$$Parcelable(Comment$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Comment$$Parcelable[] newArray(int size) {
            return new Comment$$Parcelable[size] ;
        }

    } ;

    public Comment$$Parcelable(com.velvara.velvara.object.Comment comment) {
        this.comment = comment;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Comment$$Parcelable.write(comment, parcel, flags, new IdentityCollection());
    }

    public static void write(com.velvara.velvara.object.Comment comment, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A result of -1 means this comment has not been written yet in this pass.
        int identity = identityMap .getKey(comment);
        if (identity != -1) {
            parcel .writeInt(identity);
        }  else {
            // The new key goes before the fields so that the reader can register the instance
            // under the same number.
            parcel .writeInt(identityMap .put(comment));
            // The field order here must match the order of the setters in read exactly, or every
            // later value is read into the wrong field.
            parcel .writeString(comment .getCreatedAt());
            ShortUser$$Parcelable.write(comment .getAuthor(), parcel, flags, identityMap);
            // The boolean is stored as 1 or 0, and read turns it back by testing for 1.
            parcel .writeInt(((comment .isDeletable())?1 :0));
            parcel .writeString(comment .get_id());
            parcel .writeString(comment .getContent());
        }
    }

    public com.velvara.velvara.object.Comment getParcel() {
        return comment;
    }

    public static com.velvara.velvara.object.Comment read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            // A reserved key marks an instance that is still being built, so a reference back to
            // it cannot be resolved.
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap .get(identity);
        }  else {
            int reservedKey = identityMap .reserve();
            com.velvara.velvara.object.Comment comment = new com.velvara.velvara.object.Comment();
            // The empty comment is registered before its fields are read, and then stored under
            // the written identity so that later references get this same object.
            identityMap .put(reservedKey, comment);
            comment .setCreatedAt(parcel .readString());
            comment .setAuthor(ShortUser$$Parcelable.read(parcel, identityMap));
            comment .setDeletable(parcel .readInt()==1);
            comment .set_id(parcel .readString());
            comment .setContent(parcel .readString());
            identityMap .put(identity, comment);
            return comment;
        }
    }

}
