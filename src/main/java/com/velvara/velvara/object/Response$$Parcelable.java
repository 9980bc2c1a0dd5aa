/*
 * Wraps a Response so Android can pass it through a Parcel, writing and reading its nine fields in
 * one fixed order. The CREATOR rebuilds the wrapper by calling read with a fresh
 * IdentityCollection, and writeToParcel calls write with another one. Each object is preceded by
 * an int identity key, so an instance already seen in the same pass is carried as just that key.
 * write and read must keep the same field order, since the parcel carries no field names.
 */
package com.velvara.velvara.object;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Response$$Parcelable
    implements Parcelable, ParcelWrapper<com.velvara.velvara.object.Response>
{

    /**
     * The Response this wrapper holds and writes; getParcel hands it back as is.
     */
    private com.velvara.velvara.object.Response response$$1;
    public final static Response$$Parcelable.Creator<Response$$Parcelable> CREATOR = new Creator<Response$$Parcelable>() {


        public Response$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new Response$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        public Response$$Parcelable[] newArray(int size) {
            return new Response$$Parcelable[size] ;
        }

    }
    ;

    public Response$$Parcelable(com.velvara.velvara.object.Response response$$2) {
        response$$1 = response$$2;
    }

    public void writeToParcel(Parcel parcel$$4, int flags) {
        write(response$$1, parcel$$4, flags, new IdentityCollection());
    }

    public static void write(com.velvara.velvara.object.Response response$$3, Parcel parcel$$5, int flags, IdentityCollection identityMap$$0) {
        int identity$$2 = identityMap$$0 .getKey(response$$3);
        if (identity$$2 != -1) {
            parcel$$5 .writeInt(identity$$2);
        } else {
            // put registers the instance and returns its key; writing that key first lets read
            // store the rebuilt object under the same key.
            parcel$$5 .writeInt(identityMap$$0 .put(response$$3));
            // Booleans are stored as ints, 1 for true and 0 for false; read turns them back by
            // comparing with 1, so any other stored value reads as false.
            parcel$$5 .writeInt(response$$3 .isResult()? 1 : 0);
            parcel$$5 .writeInt(response$$3 .isPinned()? 1 : 0);
            parcel$$5 .writeInt(response$$3 .isLikedByAdmin()? 1 : 0);
            parcel$$5 .writeInt(response$$3 .getCount());
            parcel$$5 .writeString(response$$3 .getMessage());
            parcel$$5 .writeString(response$$3 .getError());
            parcel$$5 .writeString(response$$3 .getUri());
            parcel$$5 .writeInt(response$$3 .isLiked()? 1 : 0);
            parcel$$5 .writeString(response$$3 .getContent());
        }
    }

    public int describeContents() {
        return  0;
    }

    public com.velvara.velvara.object.Response getParcel() {
        return response$$1;
    }

    /**
     * Reads the key, then either reuses the object already mapped to it or builds a new Response
     * from the values that follow.
     */
    public static com.velvara.velvara.object.Response read(Parcel parcel$$6, IdentityCollection identityMap$$1) {
        com.velvara.velvara.object.Response response$$4;
        int identity$$3 = parcel$$6 .readInt();
        if (identityMap$$1 .containsKey(identity$$3)) {
            // A key that is only reserved names an object still under construction, so instead of
            // handing back a half-built instance read throws.
            if (identityMap$$1 .isReserved(identity$$3)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            response$$4 = ((com.velvara.velvara.object.Response) identityMap$$1 .get(identity$$3));
        } else {
            int reservation$$1 = identityMap$$1 .reserve();
            response$$4 = new com.velvara.velvara.object.Response();
            identityMap$$1 .put(reservation$$1, response$$4);
            // Values come back in the exact order write stored them: result, pinned, likedByAdmin,
            // count, message, error, uri, liked, content; a change on one side must be made on the
            // other.
            response$$4 .setResult((parcel$$6 .readInt() == 1));
            response$$4 .setPinned((parcel$$6 .readInt() == 1));
            response$$4 .setLikedByAdmin((parcel$$6 .readInt() == 1));
            response$$4 .setCount(parcel$$6 .readInt());
            response$$4 .setMessage(parcel$$6 .readString());
            response$$4 .setError(parcel$$6 .readString());
            response$$4 .setUri(parcel$$6 .readString());
            response$$4 .setLiked((parcel$$6 .readInt() == 1));
            response$$4 .setContent(parcel$$6 .readString());
            // Maps the key read from the parcel to the new object, so a later reference with the
            // same key in this pass returns this instance.
            identityMap$$1 .put(identity$$3, response$$4);
        }
        return response$$4;
    }

}
