/*
 * Lets a LetterRequest travel in an Android Parcel by writing its fields in a fixed order and
 * reading them back in that same order. An IdentityCollection is passed through every nested write
 * and read, so an object already seen is written only as its integer key and comes back as the
 * same instance. The requester and the campaign are handled by their own wrappers, which share
 * that collection.
 */
package com.velvara.velvara.object;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LetterRequest$$Parcelable implements Parcelable, ParcelWrapper<LetterRequest> {

	private LetterRequest letterRequest$$0;

	public LetterRequest$$Parcelable(LetterRequest letterRequest$$0) {
		this.letterRequest$$0 = letterRequest$$0;
	}

	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		// Each top-level write starts an empty IdentityCollection, so identity keys only have
		// meaning within this one parcel.
		write(letterRequest$$0, parcel$$0, flags, new IdentityCollection());
	}

	/**
	 * The first int is always an identity key. A request already in the map is written as that key
	 * alone. Otherwise put assigns a new key and the fields follow. Their order must match read
	 * exactly, because a Parcel stores no field names.
	 */
	public static void write(LetterRequest letterRequest$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
		int identity$$0 = identityMap$$0.getKey(letterRequest$$1);
		if (identity$$0 != -1) {
			parcel$$1.writeInt(identity$$0);
		} else {
			parcel$$1.writeInt(identityMap$$0.put(letterRequest$$1));
			ShortUser$$Parcelable.write(letterRequest$$1.getRequester(), parcel$$1, flags$$0, identityMap$$0);
			parcel$$1.writeString(letterRequest$$1.getCreatedAt());
			parcel$$1.writeString(letterRequest$$1.getAppUrl());
			parcel$$1.writeString(letterRequest$$1.get_id());
			parcel$$1.writeString(letterRequest$$1.getMessage());
			parcel$$1.writeString(letterRequest$$1.getUri());
			parcel$$1.writeString(letterRequest$$1.getStatus());
			LetterCampaign$$Parcelable.write(letterRequest$$1.getLetterCampaign(), parcel$$1, flags$$0, identityMap$$0);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public LetterRequest getParcel() {
		return letterRequest$$0;
	}

	/**
	 * Android calls this to rebuild the wrapper, and each call reads with a fresh
	 * IdentityCollection that matches the fresh one used by writeToParcel.
	 */
	public static final Parcelable.Creator<LetterRequest$$Parcelable> CREATOR = new Parcelable.Creator<LetterRequest$$Parcelable>() {
		@Override
		public LetterRequest$$Parcelable createFromParcel(Parcel parcel$$2) {
			return new LetterRequest$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

		@Override
		public LetterRequest$$Parcelable[] newArray(int size) {
			return new LetterRequest$$Parcelable[size];
		}
	};

	/**
	 * A key already in the map returns the stored instance. If that key is only reserved, the
	 * object is still being built, so the read stops with an exception.
	 */
	public static LetterRequest read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
		int identity$$1 = parcel$$3.readInt();
		if (identityMap$$1.containsKey(identity$$1)) {
			if (identityMap$$1.isReserved(identity$$1)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (LetterRequest) identityMap$$1.get(identity$$1);
		} else {
			// The empty instance is registered before the nested reads, so nested objects can find
			// it in the map while its fields are still being filled.
			int reservation$$0 = identityMap$$1.reserve();
			LetterRequest letterRequest$$2 = new LetterRequest();
			identityMap$$1.put(reservation$$0, letterRequest$$2);
			letterRequest$$2.setRequester(ShortUser$$Parcelable.read(parcel$$3, identityMap$$1));
			letterRequest$$2.setCreatedAt(parcel$$3.readString());
			letterRequest$$2.setAppUrl(parcel$$3.readString());
			letterRequest$$2.set_id(parcel$$3.readString());
			letterRequest$$2.setMessage(parcel$$3.readString());
			letterRequest$$2.setUri(parcel$$3.readString());
			letterRequest$$2.setStatus(parcel$$3.readString());
			letterRequest$$2.setLetterCampaign(LetterCampaign$$Parcelable.read(parcel$$3, identityMap$$1));
			// The finished instance is also stored under the key read from the parcel, so later
			// back-references that use it resolve here.
			identityMap$$1.put(identity$$1, letterRequest$$2);
			return letterRequest$$2;
		}
	}
}
