/*
 * Converts a ShortUser to and from an Android Parcel. The static write and read methods do the
 * work, and writeToParcel and the CREATOR each call them with a fresh IdentityCollection. That
 * collection gives every object an integer identity. An object met a second time is written as its
 * number alone and is read back as the same instance. Fields go out and come back in one fixed
 * order, with booleans stored as ints.
 */
package com.velvara.velvara.object;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ShortUser$$Parcelable
    implements Parcelable, ParcelWrapper<com.velvara.velvara.object.ShortUser> {

  /**
   * The user that getParcel returns and writeToParcel writes.
   */
  private com.velvara.velvara.object.ShortUser shortUser$$1;

  public static final Parcelable.Creator<com.velvara.velvara.object.ShortUser$$Parcelable> CREATOR
      = new Parcelable.Creator<com.velvara.velvara.object.ShortUser$$Parcelable>() {
    @Override
    public com.velvara.velvara.object.ShortUser$$Parcelable createFromParcel(Parcel parcel$$0) {
      // Each unparcel starts its own identity map, so identities never carry over from one parcel
      // to another.
      return new com.velvara.velvara.object.ShortUser$$Parcelable(
              com.velvara.velvara.object.ShortUser$$Parcelable.read(parcel$$0,
                  new IdentityCollection()));
    }

    @Override
    public com.velvara.velvara.object.ShortUser$$Parcelable[] newArray(int size) {
      return new com.velvara.velvara.object.ShortUser$$Parcelable[size];
    }
  };

  public ShortUser$$Parcelable(com.velvara.velvara.object.ShortUser shortUser$$1$$2) {
      shortUser$$1 = shortUser$$1$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$3, int flags) {
    com.velvara.velvara.object.ShortUser$$Parcelable.write(shortUser$$1, parcel$$3, flags,
        new IdentityCollection());
  }

  public static void write(com.velvara.velvara.object.ShortUser shortUser$$2,
      Parcel parcel$$4, int flags$$1,
      IdentityCollection identityMap$$1) {
    // A result of -1 means this object has not yet been written into this parcel; any other value
    // is the identity it was given earlier.
    int identity$$1 = identityMap$$1.getKey(shortUser$$2);
    if (identity$$1 != -1) {
      // For a repeat occurrence only the identity goes out, and read turns it back into the
      // instance it already built.
      parcel$$4.writeInt(identity$$1);
    } else {
      // On a first occurrence, put assigns a new identity, which is written ahead of the fields so
      // read can look it up. The eight writes below must keep the same order and types as the
      // reads in read, or every later value is read into the wrong field.
      parcel$$4.writeInt(identityMap$$1.put(shortUser$$2));
        parcel$$4.writeString(shortUser$$2.getAvatarUri());
        parcel$$4.writeString(shortUser$$2.getPoBoxNumber());
        // Booleans are written as 1 or 0; read maps 1 to true and any other value to false.
        parcel$$4.writeInt(shortUser$$2.isPremium() ? 1 : 0);
        parcel$$4.writeInt(shortUser$$2.isBlocked() ? 1 : 0);
        parcel$$4.writeString(shortUser$$2.getName());
        parcel$$4.writeInt(shortUser$$2.isVerified() ? 1 : 0);
        parcel$$4.writeString(shortUser$$2.get_id());
        parcel$$4.writeString(shortUser$$2.getUri());
    }
  }

  @Override
  public com.velvara.velvara.object.ShortUser getParcel() {
    return shortUser$$1;
  }

  public static com.velvara.velvara.object.ShortUser read(Parcel parcel$$6,
      IdentityCollection identityMap$$3) {
    int identity$$3 = parcel$$6.readInt();
    // A known identity is either a finished user, returned as is, or one that is still being
    // filled.
    if (identityMap$$3.containsKey(identity$$3)) {
      // A reserved key means the object is reached again while its own construction is still under
      // way, so reading stops with an exception.
      if (identityMap$$3.isReserved(identity$$3)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building " +
            "Parcelable and deseralization cannot continue.  This error is most" +
            " likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.velvara.velvara.object.ShortUser) identityMap$$3.get(identity$$3);
    }
    else {
      // A slot is reserved and the empty user is registered before its fields are read, so a
      // nested reference to it is found instead of being built again.
      int key$$1 = identityMap$$3.reserve();
      com.velvara.velvara.object.ShortUser shortUser$$3 =
          new com.velvara.velvara.object.ShortUser();
      identityMap$$3.put(key$$1, shortUser$$3);
        // The reads follow write's order: avatar, PO box, premium, blocked, name, verified, id,
        // uri.
        shortUser$$3.setAvatarUri(parcel$$6.readString());
        shortUser$$3.setPoBoxNumber(parcel$$6.readString());
        shortUser$$3.setPremium(parcel$$6.readInt() == 1);
        shortUser$$3.setBlocked(parcel$$6.readInt() == 1);
        shortUser$$3.setName(parcel$$6.readString());
        shortUser$$3.setVerified(parcel$$6.readInt() == 1);
        shortUser$$3.set_id(parcel$$6.readString());
        shortUser$$3.setUri(parcel$$6.readString());
      // The finished user is stored under the identity read from the parcel, so later occurrences
      // of that number return this same object.
      identityMap$$3.put(identity$$3, shortUser$$3);
      return shortUser$$3;
    }
  }

  @Override
  public int describeContents() {
    // Zero means the parcel carries no special contents such as file descriptors.
    return 0;
  }
}
