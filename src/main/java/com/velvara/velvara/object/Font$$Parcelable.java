/*
 * Moves a Font across an Android Parcel and back, wrapping it so it can be passed wherever a
 * Parcelable is expected. The static write and read methods carry one IdentityCollection through a
 * parcel, so an instance met twice is written in full once and after that only as its identity
 * number. write emits the identity first, then size, line height, id, family and uri. read must
 * consume exactly that sequence, so reordering or adding a field means changing both methods
 * together.
 */
package com.velvara.velvara.object;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Font$$Parcelable implements Parcelable, ParcelWrapper<com.velvara.velvara.object.Font> {

	/**
	 * The wrapped Font; writeToParcel serializes it and getParcel hands it back unchanged.
	 */
	private com.velvara.velvara.object.Font font$$3;
	
	public static final Parcelable.Creator<Font$$Parcelable> CREATOR = new Parcelable.Creator<Font$$Parcelable>() {

		public Font$$Parcelable createFromParcel(Parcel parcel$$2) {
			// Each top-level parcel starts a fresh identity map, so identities are shared only
			// within one parcel.
			return new Font$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

		public Font$$Parcelable[] newArray(int size) {
			return new Font$$Parcelable[size];
		}
	};

	public Font$$Parcelable(com.velvara.velvara.object.Font font$$2) {
		font$$3 = font$$2;
	}

	public void writeToParcel(Parcel parcel$$0, int flags) {
		write(font$$3, parcel$$0, flags, new IdentityCollection());
	}

	public static void write(com.velvara.velvara.object.Font font$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
		// A key other than -1 means this instance was already written into this parcel, so only
		// its identity is emitted.
		int identity$$0 = identityMap$$0.getKey(font$$1);
		if (identity$$0 != -1) {
			parcel$$1.writeInt(identity$$0);
		} else {
			parcel$$1.writeInt(identityMap$$0.put(font$$1));
			parcel$$1.writeInt(font$$1.getSize());
			parcel$$1.writeDouble(font$$1.getLineHeight());
			parcel$$1.writeString(font$$1.get_id());
			parcel$$1.writeString(font$$1.getFamily());
			parcel$$1.writeString(font$$1.getUri());
		}
	}

	public com.velvara.velvara.object.Font getParcel() {
		return font$$3;
	}

	public int describeContents() {
		return 0;
	}

	public static com.velvara.velvara.object.Font read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
		int identity$$1 = parcel$$1.readInt();
		if (identityMap$$1.containsKey(identity$$1)) {
			if (identityMap$$1.isReserved(identity$$1))
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			else return (com.velvara.velvara.object.Font) identityMap$$1.get(identity$$1);
		} else {
			// The new Font is registered under a reserved key before any field is read; meeting an
			// identity that is still marked reserved makes read throw instead.
			int key = identityMap$$1.reserve();
			com.velvara.velvara.object.Font object$$1 = new com.velvara.velvara.object.Font();
			identityMap$$1.put(key, object$$1);
			object$$1.setSize(parcel$$1.readInt());
			object$$1.setLineHeight(parcel$$1.readDouble());
			object$$1.set_id(parcel$$1.readString());
			object$$1.setFamily(parcel$$1.readString());
			object$$1.setUri(parcel$$1.readString());
			identityMap$$1.put(identity$$1, object$$1);
			return object$$1;
		}
	}
}
