/*
 * Packs a LetterCenter into a Parcel and back by reading and assigning its fields directly rather
 * than through accessors. Writing and reading share one fixed order: mode, isLoading, page,
 * position, the letters list, then scrollPosition. The letters list goes through
 * ParcelConverter.Letter in both directions, so its layout in the stream is whatever that
 * converter produces. An IdentityCollection started for each top-level call lets a repeated
 * instance be written once and then referred to by id.
 */
package com.velvara.velvara.object;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LetterCenter$$Parcelable
    implements Parcelable, ParcelWrapper<LetterCenter>
{

    private LetterCenter letterCenter;
    public final static Creator<LetterCenter$$Parcelable> CREATOR = new Creator<LetterCenter$$Parcelable>() {


        public LetterCenter$$Parcelable createFromParcel(Parcel parcel) {
            return new LetterCenter$$Parcelable(LetterCenter$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public LetterCenter$$Parcelable[] newArray(int size) {
            return new LetterCenter$$Parcelable[size] ;
        }

    }
    ;

    public LetterCenter$$Parcelable(LetterCenter letterCenter) {
        this.letterCenter = letterCenter;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(letterCenter, parcel, flags, new IdentityCollection());
    }

    /**
     * A known center costs one int, its id. A new one is registered with put, and that id precedes
     * its fields.
     */
    public static void write(LetterCenter center, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int id = identityCollection .getKey(center);
        if (id != -1) {
            parcel .writeInt(id);
        } else {
            parcel .writeInt(identityCollection .put(center));
            parcel .writeString(center .mode);
            parcel .writeInt((center .isLoading? 1 : 0));
            parcel .writeInt(center .page);
            parcel .writeInt(center .position);
            // The converter writes the list in the middle of the stream, so read must call it at
            // the same point. Otherwise scrollPosition would be read from the list data.
            new ParcelConverter.Letter().toParcel(center .letters, parcel);
            parcel .writeInt(center .scrollPosition);
        }
    }

    public LetterCenter getParcel() {
        return letterCenter;
    }

    public static LetterCenter read(Parcel parcel, IdentityCollection identityCollection) {
        int id = parcel .readInt();
        if (identityCollection .containsKey(id)) {
            // A reserved id means this center is still being filled higher up the stack, so
            // returning it could expose a partial object and this throws instead.
            if (identityCollection .isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((LetterCenter) identityCollection .get(id));
        } else {
            // The constructor's defaults for page, position, scrollPosition and isLoading are all
            // overwritten by the values read below.
            int reservation = identityCollection .reserve();
            LetterCenter center = new LetterCenter();
            identityCollection .put(reservation, center);
            center .mode = parcel .readString();
            center .isLoading = (parcel .readInt() == 1);
            center .page = parcel .readInt();
            center .position = parcel .readInt();
            // The cast assumes the converter hands back a RealmList, which is the field's declared
            // type.
            center .letters = (RealmList<Letter>) new ParcelConverter.Letter().fromParcel(parcel);
            center .scrollPosition = parcel .readInt();
            identityCollection .put(id, center);
            return center;
        }
    }

}
