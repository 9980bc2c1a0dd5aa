/*
 * Wraps a LetterCampaign so Android can pass it through a Parcel, writing and reading its ten bean
 * properties in one fixed order. writeToParcel and CREATOR.createFromParcel each start a fresh
 * IdentityCollection and hand off to the static write and read methods, which take the collection
 * as a parameter so an enclosing wrapper can share it. The collection maps each instance to an
 * integer id, so an object met twice in one pass is written once and read back as the same
 * instance. The read order must mirror the write order exactly, since the Parcel holds no field
 * names.
 */
package com.velvara.velvara.object;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LetterCampaign$$Parcelable
    implements Parcelable, ParcelWrapper<LetterCampaign>
{

    private LetterCampaign letterCampaign;
    /**
     * Android looks up this static CREATOR field by name when it rebuilds the wrapper from a
     * Parcel.
     */
    public final static Creator<LetterCampaign$$Parcelable> CREATOR = new Creator<LetterCampaign$$Parcelable>() {


        public LetterCampaign$$Parcelable createFromParcel(Parcel parcel) {
            return new LetterCampaign$$Parcelable(LetterCampaign$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public LetterCampaign$$Parcelable[] newArray(int size) {
            return new LetterCampaign$$Parcelable[size] ;
        }

    }
    ;

    public LetterCampaign$$Parcelable(LetterCampaign letterCampaign) {
        this.letterCampaign = letterCampaign;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(letterCampaign, parcel, flags, new IdentityCollection());
    }

    /**
     * getKey returns -1 for an unseen campaign, which then gets a new id from put. That id is
     * written ahead of the fields so read can register the object under it. A campaign already
     * seen costs a single int, its id.
     */
    public static void write(LetterCampaign campaign, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int id = identityCollection .getKey(campaign);
        if (id != -1) {
            parcel .writeInt(id);
        } else {
            parcel .writeInt(identityCollection .put(campaign));
            parcel .writeInt(campaign .getTotalLetterRequests());
            parcel .writeInt(campaign .getPrice());
            parcel .writeString(campaign .getName());
            parcel .writeInt(campaign .getLimit());
            // Booleans go out as 1 or 0 through writeInt, and read treats only 1 as true.
            parcel .writeInt((campaign .isVerified()? 1 : 0));
            parcel .writeString(campaign .getCause());
            parcel .writeInt((campaign .isActive()? 1 : 0));
            parcel .writeString(campaign .get_id());
            parcel .writeInt(campaign .getCompletedLetterRequests());
            parcel .writeInt(campaign .getLetterRequestCount());
        }
    }

    public LetterCampaign getParcel() {
        return letterCampaign;
    }

    /**
     * The first int is always an id, either a back-reference to an earlier instance or the id of a
     * new record that follows.
     */
    public static LetterCampaign read(Parcel parcel, IdentityCollection identityCollection) {
        int id = parcel .readInt();
        if (identityCollection .containsKey(id)) {
            // A reserved id belongs to an object still being built further up the call stack, so
            // returning it would hand back a half-read instance and this throws instead.
            if (identityCollection .isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((LetterCampaign) identityCollection .get(id));
        } else {
            // The empty campaign is stored under a reserved slot before any field is read. Once it
            // is complete it is stored again under the id from the stream, so later references to
            // that id resolve to this same instance.
            int reservation = identityCollection .reserve();
            LetterCampaign campaign = new LetterCampaign();
            identityCollection .put(reservation, campaign);
            // The setters run in the same order as write: totalLetterRequests, price, name, limit,
            // verified, cause, active, _id, completedLetterRequests, letterRequestCount. A new
            // property needs the same position in both methods.
            campaign .setTotalLetterRequests(parcel .readInt());
            campaign .setPrice(parcel .readInt());
            campaign .setName(parcel .readString());
            campaign .setLimit(parcel .readInt());
            campaign .setVerified((parcel .readInt() == 1));
            campaign .setCause(parcel .readString());
            campaign .setActive((parcel .readInt() == 1));
            campaign .set_id(parcel .readString());
            campaign .setCompletedLetterRequests(parcel .readInt());
            campaign .setLetterRequestCount(parcel .readInt());
            identityCollection .put(id, campaign);
            return campaign;
        }
    }

}
