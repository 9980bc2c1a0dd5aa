/*
 * Writes a PriceTier into a Parcel and reads it back, wrapping one instance. Every object is
 * preceded by an integer key from an IdentityCollection. On the first sighting the key is followed
 * by tier and price, a repeat writes the key alone, and reading maps keys back to the same
 * instance. writeToParcel and CREATOR each start a new collection, so sharing is tracked only
 * within one call.
 */
package com.velvara.velvara.object;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PriceTier$$Parcelable implements Parcelable, ParcelWrapper<com.velvara.velvara.object.PriceTier> {

  private com.velvara.velvara.object.PriceTier priceTier$$0;

  public PriceTier$$Parcelable(com.velvara.velvara.object.PriceTier priceTier$$0) {
    this.priceTier$$0 = priceTier$$0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    com.velvara.velvara.object.PriceTier$$Parcelable.write(priceTier$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.velvara.velvara.object.PriceTier priceTier$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    // getKey returns -1 for an object not yet in the collection. For example, writing the same
    // PriceTier twice through one collection emits three ints the first time (key, tier, price)
    // and one int the second.
    int identity$$0 = identityMap$$0.getKey(priceTier$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      identity$$0 = identityMap$$0.put(priceTier$$1);
      parcel$$1.writeInt(identity$$0);
      parcel$$1.writeInt(priceTier$$1.getTier());
      parcel$$1.writeInt(priceTier$$1.getPrice());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.velvara.velvara.object.PriceTier getParcel() {
    return priceTier$$0;
  }

  public static com.velvara.velvara.object.PriceTier read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$2.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.velvara.velvara.object.PriceTier) identityMap$$1.get(identity$$1));
    } else {
      int reservation$$0 = identityMap$$1.reserve();
      com.velvara.velvara.object.PriceTier priceTier$$2 = new com.velvara.velvara.object.PriceTier();
      identityMap$$1.put(reservation$$0, priceTier$$2);
      // Fields must be read in write's order, tier then price, and the object is entered under the
      // Parcel's key only once both are set.
      int tier$$0 = parcel$$2.readInt();
      priceTier$$2.setTier(tier$$0);
      int price$$0 = parcel$$2.readInt();
      priceTier$$2.setPrice(price$$0);
      identityMap$$1.put(identity$$1, priceTier$$2);
      return priceTier$$2;
    }
  }

  /**
   * CREATOR lets Android rebuild the wrapper through readParcelable, and newArray supports typed
   * Parcelable arrays.
   */
  public static final Creator<com.velvara.velvara.object.PriceTier$$Parcelable> CREATOR = new Creator<com.velvara.velvara.object.PriceTier$$Parcelable>() {
    @Override
    public com.velvara.velvara.object.PriceTier$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new com.velvara.velvara.object.PriceTier$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public com.velvara.velvara.object.PriceTier$$Parcelable[] newArray(int size) {
      return new com.velvara.velvara.object.PriceTier$$Parcelable[size];
    }
  };
}
