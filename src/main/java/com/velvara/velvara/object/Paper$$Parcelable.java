/*
 * Writes and reads a Paper through an Android Parcel as its identity int, then its nested
 * PaperImage, then four strings. The same IdentityCollection is passed down into
 * PaperImage$$Parcelable, so the whole graph shares one numbering and a repeated object is written
 * only once. writeToParcel and CREATOR each start a new collection for a top-level Paper.
 */
package com.velvara.velvara.object;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Paper$$Parcelable
    implements Parcelable, ParcelWrapper<Paper>
{

    private Paper paper;
    public final static Parcelable.Creator<Paper$$Parcelable> CREATOR = new Parcelable.Creator<Paper$$Parcelable>() {


        public Paper$$Parcelable createFromParcel(Parcel parcel) {
            return new Paper$$Parcelable(Paper$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Paper$$Parcelable[] newArray(int size) {
            return new Paper$$Parcelable[size] ;
        }

    }
    ;

    public Paper$$Parcelable(Paper paper) {
        this.paper = paper;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(paper, parcel, flags, new IdentityCollection());
    }

    public static void write(Paper paper, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A non -1 key means this Paper was already written in this pass, so only its identity is
        // emitted as a back-reference.
        int identity = identityMap .getKey(paper);
        if (identity != (-1)) {
            parcel .writeInt(identity);
            return ;
        }
        identity = identityMap .put(paper);
        parcel .writeInt(identity);
        // The image is written inline right after the identity, and read must consume it at the
        // same position; passing identityMap keeps the numbering shared with the image.
        PaperImage$$Parcelable.write(paper .getImage(), parcel, flags, identityMap);
        // The strings go out as imageUri, name, _id, iconUri, and read uses that order; since all
        // four are strings, swapping two would silently put values into the wrong fields.
        parcel .writeString(paper .getImageUri());
        parcel .writeString(paper .getName());
        parcel .writeString(paper .get_id());
        parcel .writeString(paper .getIconUri());
    }

    public Paper getParcel() {
        return paper;
    }

    public int describeContents() {
        return 0;
    }

    public static Paper read(Parcel parcel, IdentityCollection identityMap) {
        Paper result;
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            // The reserved state means this Paper is still being built higher up the read stack,
            // so deserialization stops rather than returning a half-filled object.
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Paper) identityMap .get(identity);
        } else {
            int reservedIdentity = identityMap .reserve();
            Paper paper;
            paper = new Paper();
            // The new Paper occupies the reserved slot before the nested image is read, so a
            // reference back to it during that read is caught as a loop.
            identityMap .put(reservedIdentity, paper);
            paper .setImage(PaperImage$$Parcelable.read(parcel, identityMap));
            paper .setImageUri(parcel .readString());
            paper .setName(parcel .readString());
            paper .set_id(parcel .readString());
            paper .setIconUri(parcel .readString());
            // This registers the Paper under the stream's identity so later back-references
            // resolve to this instance.
            identityMap .put(identity, paper);
            result = paper;
        }
        return result;
    }

}
