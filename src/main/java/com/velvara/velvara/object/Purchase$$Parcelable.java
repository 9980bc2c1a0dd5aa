/*
 * Moves a Purchase through a Parcel using its getters and setters: a key, then _id,
 * purchaseableType and purchaseableId, then the book. read takes them back in the same order. The
 * book is written with the same identity table as the purchase.
 */
package com.velvara.velvara.object;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps a Purchase for Parcel transport; the book goes through the StampCollection wrapper.
 */
public class Purchase$$Parcelable
    implements Parcelable, ParcelWrapper<com.velvara.velvara.object.Purchase>
{

    private com.velvara.velvara.object.Purchase purchase;
    public final static Parcelable.Creator<Purchase$$Parcelable> CREATOR = new Parcelable.Creator<Purchase$$Parcelable>() {


        public Purchase$$Parcelable createFromParcel(Parcel parcel) {
            // Starts a fresh identity table for a standalone parcel; writeToParcel does the same,
            // so key numbers agree on both sides.
            return new Purchase$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Purchase$$Parcelable[] newArray(int size) {
            return new Purchase$$Parcelable[size] ;
        }

    }
    ;

    public Purchase$$Parcelable(com.velvara.velvara.object.Purchase purchase) {
        this.purchase = purchase;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(purchase, parcel, flags, new IdentityCollection());
    }

    public static void write(com.velvara.velvara.object.Purchase purchase, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this purchase has not yet been written in the current parcel.
        int identity = identityMap .getKey(purchase);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(purchase));
            parcel .writeString(purchase .get_id());
            parcel .writeString(purchase .getPurchaseableType());
            parcel .writeString(purchase .getPurchaseableId());
            // Because the book shares identityMap, it is written in full only the first time it
            // appears in this table; after that only its key is written.
            StampCollection$$Parcelable.write(purchase .getBook(), parcel, flags, identityMap);
        }
    }

    public com.velvara.velvara.object.Purchase getParcel() {
        return purchase;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * A known key returns the earlier instance. A new key builds a Purchase, fills in the three
     * strings and the book, then maps both its reserved key and the key from the stream to it.
     */
    public static com.velvara.velvara.object.Purchase read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap .get(identity);
        } else {
            int reservedKey = identityMap .reserve();
            // A plain object made with new. Unlike Purchase.postPurchase and getPurchases, this
            // read does not copy anything into a Realm.
            com.velvara.velvara.object.Purchase purchase = new com.velvara.velvara.object.Purchase();
            identityMap .put(reservedKey, purchase);
            purchase .set_id(parcel .readString());
            purchase .setPurchaseableType(parcel .readString());
            purchase .setPurchaseableId(parcel .readString());
            purchase .setBook(StampCollection$$Parcelable.read(parcel, identityMap));
            identityMap .put(identity, purchase);
            return purchase;
        }
    }

}
