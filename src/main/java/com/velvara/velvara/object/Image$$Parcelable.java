/*
 * Moves an Image and its density variants across an Android Parcel. Each variant is itself an
 * Image, so write and read recurse through this same class while sharing one IdentityCollection. A
 * variant reachable from two places is written in full once and afterwards only as its identity
 * number. The parent's identity goes first, then the mdpi, xxhdpi, hdpi, xhdpi and xhdpiLarge
 * subtrees in that order, then the url, and read consumes the same sequence.
 */
package com.velvara.velvara.object;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Image$$Parcelable implements Parcelable, ParcelWrapper<com.velvara.velvara.object.Image> {

	public static final Parcelable.Creator<Image$$Parcelable> CREATOR = new Parcelable.Creator<Image$$Parcelable>() {

		public Image$$Parcelable createFromParcel(Parcel parcel$$2) {
			return new Image$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

		public Image$$Parcelable[] newArray(int size) {
			return new Image$$Parcelable[size];
		}
	};
	private com.velvara.velvara.object.Image image$$3;

	public Image$$Parcelable(com.velvara.velvara.object.Image image$$2) {
		image$$3 = image$$2;
	}

	public void writeToParcel(Parcel parcel$$0, int flags) {
		// A new IdentityCollection for each call keeps identities scoped to this one parcel.
		write(image$$3, parcel$$0, flags, new IdentityCollection());
	}

	public static void write(com.velvara.velvara.object.Image image$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
		int identity$$0 = identityMap$$0.getKey(image$$1);
		if (identity$$0 != -1) {
			parcel$$1.writeInt(identity$$0);
		} else {
			parcel$$1.writeInt(identityMap$$0.put(image$$1));
			// The variant order here must match the setter order in read, because the parcel
			// carries no field names; swapping two of these lines would, for example, hand the
			// hdpi data to xxhdpi.
			Image$$Parcelable.write(image$$1.getMdpi(), parcel$$1, flags, identityMap$$0);
			Image$$Parcelable.write(image$$1.getXxhdpi(), parcel$$1, flags, identityMap$$0);
			Image$$Parcelable.write(image$$1.getHdpi(), parcel$$1, flags, identityMap$$0);
			Image$$Parcelable.write(image$$1.getXhdpi(), parcel$$1, flags, identityMap$$0);
			Image$$Parcelable.write(image$$1.getXhdpiLarge(), parcel$$1, flags, identityMap$$0);
			parcel$$1.writeString(image$$1.getUrl());
		}
	}

	public com.velvara.velvara.object.Image getParcel() {
		return image$$3;
	}

	public int describeContents() {
		return 0;
	}

	public static com.velvara.velvara.object.Image read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
		int identity$$1 = parcel$$1.readInt();
		if (identityMap$$1.containsKey(identity$$1)) {
			if (identityMap$$1.isReserved(identity$$1))
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			else return (com.velvara.velvara.object.Image) identityMap$$1.get(identity$$1);
		} else {
			int key = identityMap$$1.reserve();
			com.velvara.velvara.object.Image object$$1 = new com.velvara.velvara.object.Image();
			// The parent is registered under a reserved key before its variants are read, so the
			// object is already in the map while the nested reads run.
			identityMap$$1.put(key, object$$1);
			object$$1.setMdpi(Image$$Parcelable.read(parcel$$1, identityMap$$1));
			object$$1.setXxhdpi(Image$$Parcelable.read(parcel$$1, identityMap$$1));
			object$$1.setHdpi(Image$$Parcelable.read(parcel$$1, identityMap$$1));
			object$$1.setXhdpi(Image$$Parcelable.read(parcel$$1, identityMap$$1));
			object$$1.setXhdpiLarge(Image$$Parcelable.read(parcel$$1, identityMap$$1));
			object$$1.setUrl(parcel$$1.readString());
			identityMap$$1.put(identity$$1, object$$1);
			return object$$1;
		}
	}
}
