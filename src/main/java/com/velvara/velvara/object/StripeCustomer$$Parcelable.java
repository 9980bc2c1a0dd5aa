/*
 * Flattens a StripeCustomer into an Android Parcel and rebuilds it with the same identity-key
 * scheme as the other Parceler wrappers. Each record opens with an int key. A first occurrence
 * follows the key with last4, customerId, _id and brand, in that order. Values move through the
 * Lombok getters and setters, which matches the BEAN serialization declared on the model.
 */
package com.velvara.velvara.object;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StripeCustomer$$Parcelable implements Parcelable, ParcelWrapper<StripeCustomer> {
    private StripeCustomer stripeCustomer;
    public static final Creator<StripeCustomer$$Parcelable> CREATOR = new Creator<StripeCustomer$$Parcelable>() {
        public StripeCustomer$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new StripeCustomer$$Parcelable(StripeCustomer$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public StripeCustomer$$Parcelable[] newArray(int size) {
            return new StripeCustomer$$Parcelable[size];
        }
    };

    public StripeCustomer$$Parcelable(StripeCustomer stripeCustomer) {
        this.stripeCustomer = stripeCustomer;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(stripeCustomer, parcel, flags, new IdentityCollection());
    }

    public static void write(StripeCustomer stripeCustomer, android.os.Parcel parcel, int flags, IdentityCollection identityCollection) {
        // -1 means this customer has not been written in the current pass. Otherwise only its key
        // is written.
        int key = identityCollection.getKey(stripeCustomer);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // The new key comes before the fields. Read relies on the same four fields in the same
            // order: the int first, then three strings.
            parcel.writeInt(identityCollection.put(stripeCustomer));
            parcel.writeInt(stripeCustomer.getLast4());
            parcel.writeString(stripeCustomer.getCustomerId());
            parcel.writeString(stripeCustomer.get_id());
            parcel.writeString(stripeCustomer.getBrand());
        }
    }

    public StripeCustomer getParcel() {
        return this.stripeCustomer;
    }

    public static StripeCustomer read(android.os.Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        // A key already seen returns the object rebuilt earlier from this parcel. A key that is
        // still only reserved means construction is unfinished, and reading stops with an
        // exception.
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (StripeCustomer) identityCollection.get(identity);
            }
        } else {
            // Reserve a slot first so references back to this instance resolve while it is read
            int reservation = identityCollection.reserve();
            StripeCustomer stripeCustomer = new StripeCustomer();
            identityCollection.put(reservation, stripeCustomer);
            stripeCustomer.setLast4(parcel.readInt());
            stripeCustomer.setCustomerId(parcel.readString());
            stripeCustomer.set_id(parcel.readString());
            stripeCustomer.setBrand(parcel.readString());
            // Stores the customer under the parcel's key so that later back-references in the same
            // read return it.
            identityCollection.put(identity, stripeCustomer);
            return stripeCustomer;
        }
    }

    public int describeContents() {
        return 0;
    }
}
