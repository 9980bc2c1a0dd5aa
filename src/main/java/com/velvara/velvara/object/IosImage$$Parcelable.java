/*
 * Carries an IosImage through an Android Parcel by writing its identity key, then its detail and
 * list attachments through ImageAttachment$$Parcelable, then its uri. Both nested calls share the
 * outer IdentityCollection. When detail and list are the same instance, the second is written as
 * just its key, and read restores one shared object. read must consume the values in the order
 * write produced them: detail, list, uri.
 */
package com.velvara.velvara.object;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class IosImage$$Parcelable
    implements Parcelable, ParcelWrapper<com.velvara.velvara.object.IosImage>
{

    private com.velvara.velvara.object.IosImage iosImage$$1;

    public final static com.velvara.velvara.object.IosImage$$Parcelable.Creator<IosImage$$Parcelable> CREATOR = new Creator<IosImage$$Parcelable>() {


        // Each parcel gets its own identity collection, so sharing is tracked within one parcel
        // only.
        public IosImage$$Parcelable createFromParcel(android.os.Parcel parcel$$6) {
            return new IosImage$$Parcelable(read(parcel$$6, new IdentityCollection()));
        }

        public IosImage$$Parcelable[] newArray(int size) {
            return new IosImage$$Parcelable[size] ;
        }

    }
    ;

    public IosImage$$Parcelable(com.velvara.velvara.object.IosImage iosImage$$2) {
        iosImage$$1 = iosImage$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(iosImage$$1, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.velvara.velvara.object.IosImage iosImage$$3, android.os.Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        int identity$$1 = identityMap$$0 .getKey(iosImage$$3);
        if (identity$$1 != (- 1)) {
            parcel$$1 .writeInt((identity$$1));
        } else {
            identity$$1 = (identityMap$$0 .put(iosImage$$3));
            parcel$$1 .writeInt((identity$$1));
            // Passing the same collection is what lets a repeated attachment collapse to a key:
            // say the IosImage takes key 0 and detail key 1; if list is the same object, getKey
            // finds 1 and only that int is written.
            ImageAttachment$$Parcelable.write((iosImage$$3 .getDetail()), parcel$$1, flags, identityMap$$0);
            ImageAttachment$$Parcelable.write((iosImage$$3 .getList()), parcel$$1, flags, identityMap$$0);
            parcel$$1 .writeString(iosImage$$3 .getUri());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.velvara.velvara.object.IosImage getParcel() {
        return iosImage$$1;
    }

    public static com.velvara.velvara.object.IosImage read(android.os.Parcel parcel$$7, IdentityCollection identityMap$$1) {
        int identity$$2 = parcel$$7 .readInt();
        com.velvara.velvara.object.IosImage iosImage$$4;
        // A key still marked reserved belongs to an instance that is not finished yet, and reading
        // stops with ParcelerRuntimeException.
        if (identityMap$$1 .containsKey(identity$$2)) {
            if (identityMap$$1 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            iosImage$$4 = ((com.velvara.velvara.object.IosImage) identityMap$$1 .get(identity$$2));
        } else {
            int identity$$3 = (identityMap$$1 .reserve());
            iosImage$$4 = new com.velvara.velvara.object.IosImage();
            // The instance is registered before the nested attachment reads, which draw further
            // keys from the same collection.
            identityMap$$1 .put(identity$$3, iosImage$$4);
            iosImage$$4 .setDetail((ImageAttachment$$Parcelable.read(parcel$$7, identityMap$$1)));
            iosImage$$4 .setList((ImageAttachment$$Parcelable.read(parcel$$7, identityMap$$1)));
            iosImage$$4 .setUri(parcel$$7 .readString());
            identityMap$$1 .put(identity$$2, iosImage$$4);
        }
        return iosImage$$4;
    }

}
