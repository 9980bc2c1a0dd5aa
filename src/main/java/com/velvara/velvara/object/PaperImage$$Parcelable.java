/*
 * Writes a PaperImage as its identity int followed by its single IosImage, which
 * IosImage$$Parcelable handles with the same IdentityCollection, and reads it back in that order.
 * Paper$$Parcelable calls the static write and read directly, so the image shares the caller's
 * identity numbering. writeToParcel and CREATOR serve a PaperImage parceled on its own, each with
 * a fresh collection.
 */
package com.velvara.velvara.object;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PaperImage$$Parcelable
    implements Parcelable, ParcelWrapper<PaperImage>
{

    private PaperImage paperImage;
    public final static Parcelable.Creator<PaperImage$$Parcelable> CREATOR = new Parcelable.Creator<PaperImage$$Parcelable>() {


        public PaperImage$$Parcelable createFromParcel(Parcel parcel) {
            return new PaperImage$$Parcelable(PaperImage$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public PaperImage$$Parcelable[] newArray(int size) {
            return new PaperImage$$Parcelable[size] ;
        }

    }
    ;

    public PaperImage$$Parcelable(PaperImage paperImage) {
        this.paperImage = paperImage;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(paperImage, parcel, flags, new IdentityCollection());
    }

    public static void write(PaperImage paperImage, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A non -1 key means this image was already written in this pass, for example by another
        // Paper, so only its identity is emitted.
        int identity = identityMap .getKey(paperImage);
        if (identity != (-1)) {
            parcel .writeInt(identity);
            return ;
        }
        identity = identityMap .put(paperImage);
        parcel .writeInt(identity);
        // The ios value is the only field, so the stream for a new image is just its identity plus
        // the nested IosImage data.
        IosImage$$Parcelable.write(paperImage .getIos(), parcel, flags, identityMap);
    }

    public PaperImage getParcel() {
        return paperImage;
    }

    public int describeContents() {
        return 0;
    }

    public static PaperImage read(Parcel parcel, IdentityCollection identityMap) {
        PaperImage result;
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            // A reserved identity means this image is still being built further up the read stack,
            // so returning it would expose a half-filled object.
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (PaperImage) identityMap .get(identity);
        } else {
            int reservedIdentity = identityMap .reserve();
            PaperImage paperImage;
            paperImage = new PaperImage();
            // The new image occupies the reserved slot before the nested IosImage is read, so a
            // reference back to it is caught as a loop.
            identityMap .put(reservedIdentity, paperImage);
            paperImage .setIos(IosImage$$Parcelable.read(parcel, identityMap));
            // This registers the image under the stream's identity so later back-references return
            // this instance.
            identityMap .put(identity, paperImage);
            result = paperImage;
        }
        return result;
    }

}
