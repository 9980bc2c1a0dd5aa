/*
 * Converts a FeedCategory to and from an Android Parcel, field by field. `write` first emits an
 * identity int; an object not yet seen gets a fresh key, followed by every field in a fixed order,
 * and `read` consumes exactly that order. One IdentityCollection is shared across a single
 * top-level write or read, so an object referenced more than once is written once and rebuilt as
 * one instance. `CREATOR` and `writeToParcel` are the entry points Android calls, and each starts
 * its own collection.
 */
package com.velvara.velvara.object;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FeedCategory$$Parcelable
    implements Parcelable, ParcelWrapper<FeedCategory>
{

    /**
     * Each `createFromParcel` call uses a new IdentityCollection, so identity keys only have
     * meaning inside a single parcel.
     */
    public static final Parcelable.Creator<FeedCategory$$Parcelable> CREATOR = new Parcelable.Creator<FeedCategory$$Parcelable>() {


        @Override
        public FeedCategory$$Parcelable createFromParcel(Parcel parcel) {
            return new FeedCategory$$Parcelable(FeedCategory$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public FeedCategory$$Parcelable[] newArray(int size) {
            return new FeedCategory$$Parcelable[size] ;
        }
    };
    /**
     * The wrapped instance, set by the constructor and returned unchanged by `getParcel`.
     */
    private FeedCategory feedCategory$$0;

    public FeedCategory$$Parcelable(FeedCategory feedCategory$$2) {
        feedCategory$$0 = feedCategory$$2;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(feedCategory$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(FeedCategory feedCategory$$2, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // A result other than -1 means this instance was already written in this pass, so only its
        // key is emitted, and the reader resolves it to the earlier object.
        int identity = identityCollection.getKey(feedCategory$$2);
        if (identity!= -1) {
            parcel.writeInt(identity);
        } else {
            // The key returned by `put` is written as the identity, then every field. This order
            // must match `read` exactly; a field added or moved on one side only shifts every
            // later value.
            parcel.writeInt(identityCollection.put(feedCategory$$2));
            parcel.writeInt(feedCategory$$2.onFeed);
            parcel.writeString(feedCategory$$2.filterName);
            parcel.writeString(feedCategory$$2.caption);
            parcel.writeString(feedCategory$$2.uri);
            // List fields go through ParcelConverter classes, and `read` must use the same
            // converter at the same position.
            new ParcelConverter.User().toParcel(feedCategory$$2.users, parcel);
            parcel.writeString(feedCategory$$2.objectType);
            parcel.writeInt(feedCategory$$2.scrollPosition);
            // Booleans are stored as 1 or 0, and `read` treats only 1 as true.
            parcel.writeInt(feedCategory$$2.isLoading ?  1 : 0);
            new ParcelConverter.Ad().toParcel(feedCategory$$2.ads, parcel);
            parcel.writeInt(feedCategory$$2.premium ?  1 : 0);
            parcel.writeString(feedCategory$$2.filterValue);
            parcel.writeInt(feedCategory$$2.price);
            parcel.writeInt(feedCategory$$2.feedType);
            parcel.writeString(feedCategory$$2.name);
            parcel.writeInt(feedCategory$$2.totalPages);
            parcel.writeString(feedCategory$$2._id);
            parcel.writeInt(feedCategory$$2.page);
            parcel.writeInt(feedCategory$$2.position);
            parcel.writeString(feedCategory$$2.objectsUri);
            parcel.writeString(feedCategory$$2.shortCaption);
            new ParcelConverter.Stamp().toParcel(feedCategory$$2.stamps, parcel);
            new ParcelConverter.Letter().toParcel(feedCategory$$2.letters, parcel);
            parcel.writeString(feedCategory$$2.orderName);
        }
    }

    @Override
    public FeedCategory getParcel() {
        return feedCategory$$0;
    }

    public static FeedCategory read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        // The identity was seen earlier in this parcel. A key that is still reserved belongs to an
        // object whose construction has not finished, so returning it would give back a half-built
        // instance.
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((FeedCategory) identityCollection.get(identity));
        } else {
            // A key is reserved and the empty instance is registered before any fields are read,
            // so a nested reference met while reading fields hits the reserved check instead of
            // recursing without end.
            int key = identityCollection.reserve();
            FeedCategory feedCategory$$1 = new FeedCategory();
            identityCollection.put(key, feedCategory$$1);
            feedCategory$$1.onFeed = parcel.readInt();
            feedCategory$$1.filterName = parcel.readString();
            feedCategory$$1.caption = parcel.readString();
            feedCategory$$1.uri = parcel.readString();
            // The converter's result is cast to RealmList to fit the field type.
            feedCategory$$1.users = ((RealmList<User> ) new ParcelConverter.User().fromParcel(parcel));
            feedCategory$$1.objectType = parcel.readString();
            feedCategory$$1.scrollPosition = parcel.readInt();
            feedCategory$$1.isLoading = (parcel.readInt() == 1);
            feedCategory$$1.ads = ((RealmList<Ad> ) new ParcelConverter.Ad().fromParcel(parcel));
            feedCategory$$1.premium = (parcel.readInt() == 1);
            feedCategory$$1.filterValue = parcel.readString();
            feedCategory$$1.price = parcel.readInt();
            feedCategory$$1.feedType = parcel.readInt();
            feedCategory$$1.name = parcel.readString();
            feedCategory$$1.totalPages = parcel.readInt();
            feedCategory$$1._id = parcel.readString();
            feedCategory$$1.page = parcel.readInt();
            feedCategory$$1.position = parcel.readInt();
            feedCategory$$1.objectsUri = parcel.readString();
            feedCategory$$1.shortCaption = parcel.readString();
            feedCategory$$1.stamps = ((RealmList<Stamp> ) new ParcelConverter.Stamp().fromParcel(parcel));
            feedCategory$$1.letters = ((RealmList<Letter> ) new ParcelConverter.Letter().fromParcel(parcel));
            feedCategory$$1.orderName = parcel.readString();
            // The finished instance is stored under the identity read from the stream, so later
            // back-references in the same parcel resolve to this object.
            identityCollection.put(identity, feedCategory$$1);
            return feedCategory$$1;
        }
    }
}
