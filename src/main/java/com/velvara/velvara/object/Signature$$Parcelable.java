/*
 * Converts a Signature to and from an Android Parcel. The static write and read methods do the
 * work, and writeToParcel and the CREATOR each call them with a fresh IdentityCollection. A
 * signature that appears again in the same parcel is written as its integer identity alone and is
 * read back as the instance already built. Five fields are written and read in the same fixed
 * order.
 */
package com.velvara.velvara.object;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Signature$$Parcelable
    implements Parcelable, ParcelWrapper<com.velvara.velvara.object.Signature> {

  private com.velvara.velvara.object.Signature signature$$1;

  public static final Parcelable.Creator<com.velvara.velvara.object.Signature$$Parcelable> CREATOR
      = new Parcelable.Creator<com.velvara.velvara.object.Signature$$Parcelable>() {
    @Override
    public com.velvara.velvara.object.Signature$$Parcelable createFromParcel(Parcel parcel$$0) {
      // A new identity map for each unparcel keeps identities local to this one parcel.
      return new com.velvara.velvara.object.Signature$$Parcelable(
              com.velvara.velvara.object.Signature$$Parcelable.read(parcel$$0,
                  new IdentityCollection()));
    }

    @Override
    public com.velvara.velvara.object.Signature$$Parcelable[] newArray(int size) {
      return new com.velvara.velvara.object.Signature$$Parcelable[size];
    }
  };

  public Signature$$Parcelable(com.velvara.velvara.object.Signature signature$$1$$2) {
      signature$$1 = signature$$1$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$3, int flags) {
    com.velvara.velvara.object.Signature$$Parcelable.write(signature$$1, parcel$$3, flags,
        new IdentityCollection());
  }

  public static void write(com.velvara.velvara.object.Signature signature$$2,
      Parcel parcel$$4, int flags$$1,
      IdentityCollection identityMap$$1) {
    // A result of -1 means this signature has not yet been written into this parcel.
    int identity$$1 = identityMap$$1.getKey(signature$$2);
    if (identity$$1 != -1) {
      parcel$$4.writeInt(identity$$1);
    } else {
      // The new identity goes ahead of the fields. The five writes that follow must match the
      // order and types of the reads in read.
      parcel$$4.writeInt(identityMap$$1.put(signature$$2));
        parcel$$4.writeString(signature$$2.getImageUri());
      parcel$$4.writeString(signature$$2.getListImageUri());
      // The flag is written as 1 or 0, and only 1 reads back as true.
      parcel$$4.writeInt(signature$$2.isAuthentic() ? 1 : 0);
      parcel$$4.writeString(signature$$2.get_id());
      parcel$$4.writeString(signature$$2.getDeskImageUri());
    }
  }

  @Override
  public com.velvara.velvara.object.Signature getParcel() {
    return signature$$1;
  }

  public static com.velvara.velvara.object.Signature read(Parcel parcel$$6,
      IdentityCollection identityMap$$3) {
    int identity$$3 = parcel$$6.readInt();
    // A known identity that is still reserved belongs to a signature whose own reading is
    // unfinished, so reading stops with an exception.
    if (identityMap$$3.containsKey(identity$$3)) {
      if (identityMap$$3.isReserved(identity$$3)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building " +
            "Parcelable and deseralization cannot continue.  This error is most" +
            " likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.velvara.velvara.object.Signature) identityMap$$3.get(identity$$3);
    }
    else {
      // The empty signature is registered under a reserved key before any field is read, so a
      // nested reference to it is not built a second time.
      int key$$1 = identityMap$$3.reserve();
      com.velvara.velvara.object.Signature signature$$3 =
          new com.velvara.velvara.object.Signature();
      identityMap$$3.put(key$$1, signature$$3);
        // The reads follow write's order: image, list image, authentic, id, desk image.
        signature$$3.setImageUri(parcel$$6.readString());
      signature$$3.setListImageUri(parcel$$6.readString());
      signature$$3.setAuthentic(parcel$$6.readInt() == 1);
      signature$$3.set_id(parcel$$6.readString());
      signature$$3.setDeskImageUri(parcel$$6.readString());
      // Stored under the parcel's identity so that later occurrences of that number return this
      // same object.
      identityMap$$3.put(identity$$3, signature$$3);
      return signature$$3;
    }
  }

  @Override
  public int describeContents() {
    // Zero means the parcel carries no file descriptors.
    return 0;
  }
}
