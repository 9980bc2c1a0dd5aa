/*
 * Moves a LetterDirtyState through a Parcel as ten ints, one per boolean flag, in the order date,
 * initialCreation, attachments, signature, stamp, theme, draftType, content, tags, geolocation.
 * writeToParcel and the CREATOR's createFromParcel each begin with a new IdentityCollection and
 * delegate to the static write and read. Those take the collection as a parameter so an enclosing
 * object's wrapper can share it. An instance met again within one pass is written as its id alone
 * and read back as the same object.
 */
package com.velvara.velvara.object;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LetterDirtyState$$Parcelable
    implements Parcelable, ParcelWrapper<LetterDirtyState>
{

    private LetterDirtyState letterDirtyState;
    public final static Creator<LetterDirtyState$$Parcelable> CREATOR = new Creator<LetterDirtyState$$Parcelable>() {


        public LetterDirtyState$$Parcelable createFromParcel(Parcel parcel) {
            return new LetterDirtyState$$Parcelable(LetterDirtyState$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public LetterDirtyState$$Parcelable[] newArray(int size) {
            return new LetterDirtyState$$Parcelable[size] ;
        }

    }
    ;

    public LetterDirtyState$$Parcelable(LetterDirtyState state) {
        this.letterDirtyState = state;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(letterDirtyState, parcel, flags, new IdentityCollection());
    }

    /**
     * getKey gives -1 for an unseen state. put then assigns an id, which is written ahead of the
     * flags so read can register the object under it.
     */
    public static void write(LetterDirtyState state, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int id = identityCollection .getKey(state);
        if (id != -1) {
            parcel .writeInt(id);
        } else {
            parcel .writeInt(identityCollection .put(state));
            // Each flag becomes 1 or 0. On read, any int other than 1 yields false.
            parcel .writeInt((state .date? 1 : 0));
            parcel .writeInt((state .initialCreation? 1 : 0));
            parcel .writeInt((state .attachments? 1 : 0));
            parcel .writeInt((state .signature? 1 : 0));
            parcel .writeInt((state .stamp? 1 : 0));
            parcel .writeInt((state .theme? 1 : 0));
            parcel .writeInt((state .draftType? 1 : 0));
            parcel .writeInt((state .content? 1 : 0));
            parcel .writeInt((state .tags? 1 : 0));
            parcel .writeInt((state .geolocation? 1 : 0));
        }
    }

    public LetterDirtyState getParcel() {
        return letterDirtyState;
    }

    /**
     * The first int is always an id, either a back-reference or the id of a new record whose flags
     * follow.
     */
    public static LetterDirtyState read(Parcel parcel, IdentityCollection identityCollection) {
        int id = parcel .readInt();
        if (identityCollection .containsKey(id)) {
            // A reserved id marks an object still being built, so returning it could give a partly
            // filled state and this throws instead.
            if (identityCollection .isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((LetterDirtyState) identityCollection .get(id));
        } else {
            // The new state is stored under a reservation before its flags are filled in, then
            // stored again under the stream id once all ten are set.
            int reservation = identityCollection .reserve();
            LetterDirtyState state = new LetterDirtyState();
            identityCollection .put(reservation, state);
            // The order must match write. Swapping two of these lines would silently exchange two
            // flags rather than fail.
            state .date = (parcel .readInt() == 1);
            state .initialCreation = (parcel .readInt() == 1);
            state .attachments = (parcel .readInt() == 1);
            state .signature = (parcel .readInt() == 1);
            state .stamp = (parcel .readInt() == 1);
            state .theme = (parcel .readInt() == 1);
            state .draftType = (parcel .readInt() == 1);
            state .content = (parcel .readInt() == 1);
            state .tags = (parcel .readInt() == 1);
            state .geolocation = (parcel .readInt() == 1);
            identityCollection .put(id, state);
            return state;
        }
    }

}
