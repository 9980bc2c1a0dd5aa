/*
 * Wraps an ImageAttachment so it can travel in an Android Parcel as flat ints and strings. Each
 * top-level write or read starts a fresh IdentityCollection. Both sides begin with an integer
 * identity, so an instance already seen in the same parcel costs only that integer and comes back
 * as the same object. The Parcel carries no field names, so the order in write must match the
 * order in read exactly.
 */
package com.velvara.velvara.object;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ImageAttachment$$Parcelable
    implements Parcelable, ParcelWrapper<com.velvara.velvara.object.ImageAttachment>
{

    private com.velvara.velvara.object.ImageAttachment imageAttachment$$2;

    public final static com.velvara.velvara.object.ImageAttachment$$Parcelable.Creator<ImageAttachment$$Parcelable> CREATOR = new Creator<ImageAttachment$$Parcelable>() {


        // Rebuilds the wrapper with a fresh identity collection, so shared references are resolved
        // only within this one parcel.
        public ImageAttachment$$Parcelable createFromParcel(android.os.Parcel parcel$$8) {
            return new ImageAttachment$$Parcelable(read(parcel$$8, new IdentityCollection()));
        }

        public ImageAttachment$$Parcelable[] newArray(int size) {
            return new ImageAttachment$$Parcelable[size] ;
        }

    }
    ;

    public ImageAttachment$$Parcelable(com.velvara.velvara.object.ImageAttachment imageAttachment$$3) {
        imageAttachment$$2 = imageAttachment$$3;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(imageAttachment$$2, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.velvara.velvara.object.ImageAttachment imageAttachment$$4, android.os.Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // getKey returns -1 for an instance not yet in the collection; any other value means the
        // instance was already written earlier in this parcel, so only its key is emitted.
        int identity$$1 = identityMap$$0 .getKey(imageAttachment$$4);
        if (identity$$1 != (- 1)) {
            parcel$$1 .writeInt((identity$$1));
        } else {
            // put gives the instance a new key, which is written first so read can tell a new
            // instance from a back-reference.
            identity$$1 = (identityMap$$0 .put(imageAttachment$$4));
            parcel$$1 .writeInt((identity$$1));
            parcel$$1 .writeString(imageAttachment$$4 .getImageUri());
            parcel$$1 .writeString(imageAttachment$$4 .getCachedId());
            parcel$$1 .writeInt((imageAttachment$$4 .getWidth()));
            parcel$$1 .writeString(imageAttachment$$4 .getLocalPath());
            // Booleans travel as ints, true as 1 and false as 0; read treats only 1 as true.
            parcel$$1 .writeInt(((imageAttachment$$4 .isAuthentic()) ? 1 : 0));
            parcel$$1 .writeString(imageAttachment$$4 .get_id());
            parcel$$1 .writeInt((imageAttachment$$4 .getPosition()));
            parcel$$1 .writeInt(((imageAttachment$$4 .isToBeDeleted()) ? 1 : 0));
            parcel$$1 .writeString(imageAttachment$$4 .getUri());
            parcel$$1 .writeInt((imageAttachment$$4 .getHeight()));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.velvara.velvara.object.ImageAttachment getParcel() {
        return imageAttachment$$2;
    }

    public static com.velvara.velvara.object.ImageAttachment read(android.os.Parcel parcel$$9, IdentityCollection identityMap$$1) {
        int identity$$2 = parcel$$9 .readInt();
        com.velvara.velvara.object.ImageAttachment imageAttachment$$5;
        // A key already present is either a back-reference to a finished instance or, if it is
        // still only reserved, an unfinished one, which aborts with ParcelerRuntimeException.
        if (identityMap$$1 .containsKey(identity$$2)) {
            if (identityMap$$1 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            imageAttachment$$5 = ((com.velvara.velvara.object.ImageAttachment) identityMap$$1 .get(identity$$2));
        } else {
            // The new instance takes a reserved key before any field is read, so the slot is
            // claimed up front.
            int identity$$3 = (identityMap$$1 .reserve());
            imageAttachment$$5 = new com.velvara.velvara.object.ImageAttachment();
            identityMap$$1 .put(identity$$3, imageAttachment$$5);
            // Fields are read in the order write emitted them: imageUri, cachedId, width,
            // localPath, authentic, _id, position, toBeDeleted, uri, height. Reordering either
            // side shifts every later value.
            imageAttachment$$5 .setImageUri(parcel$$9 .readString());
            imageAttachment$$5 .setCachedId(parcel$$9 .readString());
            imageAttachment$$5 .setWidth((parcel$$9 .readInt()));
            imageAttachment$$5 .setLocalPath(parcel$$9 .readString());
            imageAttachment$$5 .setAuthentic((parcel$$9 .readInt()==1));
            imageAttachment$$5 .set_id(parcel$$9 .readString());
            imageAttachment$$5 .setPosition((parcel$$9 .readInt()));
            imageAttachment$$5 .setToBeDeleted((parcel$$9 .readInt()==1));
            imageAttachment$$5 .setUri(parcel$$9 .readString());
            imageAttachment$$5 .setHeight((parcel$$9 .readInt()));
            // The instance is also stored under the key read from the parcel, so later
            // back-references carrying that key resolve to this object.
            identityMap$$1 .put(identity$$2, imageAttachment$$5);
        }
        return imageAttachment$$5;
    }

}
