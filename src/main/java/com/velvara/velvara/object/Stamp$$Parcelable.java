/*
 * Converts a Stamp to and from an Android Parcel and wraps it as a Parcelable. write records every
 * Stamp field in a fixed order, and read rebuilds a Stamp by reading the same values back in that
 * same order, so the two lists must always change together. Both pass one IdentityCollection
 * through the nested Sponsor conversion. An object already seen in the same Parcel is then written
 * as just its integer key and restored as the same instance.
 */
package com.velvara.velvara.object;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Stamp$$Parcelable
implements Parcelable, ParcelWrapper<Stamp>
{

	/**
	 * The wrapped instance: writeToParcel serializes it and getParcel returns it as it is.
	 */
	private Stamp stamp;
	/**
	 * Android calls this to rebuild wrappers from a Parcel; each call starts a fresh
	 * IdentityCollection, so shared references are only resolved within one top-level read.
	 */
	public static final Parcelable.Creator<Stamp$$Parcelable> CREATOR = new Parcelable.Creator<Stamp$$Parcelable>()
	{
		@Override
		public Stamp$$Parcelable createFromParcel(Parcel parcel)
		{
			return new Stamp$$Parcelable(Stamp$$Parcelable.read(parcel, new IdentityCollection()));
		}

		@Override
		public Stamp$$Parcelable[] newArray(int size)
		{
			return new Stamp$$Parcelable[size];
		}
	};

	public Stamp$$Parcelable(Stamp wrapped)
	{

		stamp = wrapped;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		// A new identity map per call means references are only deduplicated within this single
		// write.
		write(stamp, parcel, flags, new IdentityCollection());
	}

	public static void write(Stamp stamp, Parcel parcel, int flags, IdentityCollection identityMap)
	{
		// getKey gives -1 for an instance not yet written in this Parcel; a known instance is
		// written as just its key, so a Stamp reached twice costs one int and reads back as the
		// same object.
		int identity = identityMap.getKey(stamp);
		if (identity != -1)
		{
			parcel.writeInt(identity);
		}
		else
		{
			// put assigns the next key, which is written ahead of the fields so read can register
			// the instance under it.
			parcel.writeInt(identityMap.put(stamp));
			parcel.writeString(stamp.getDetailDescription());
			// The Sponsor sits in the stream at exactly this position and uses the same identity
			// map, so its own repeated references resolve against the same keys.
			Sponsor$$Parcelable.write(stamp.getSponsor(), parcel, flags, identityMap);
			// Booleans are stored as 1 or 0; read treats only 1 as true.
			parcel.writeInt(stamp.isPurchasable() ? 1 : 0);
			parcel.writeString(stamp.getCirculationDate());
			parcel.writeString(stamp.getMediumImageUrl());
			parcel.writeInt(stamp.isEnabled() ? 1 : 0);
			parcel.writeInt(stamp.isDefault() ? 1 : 0);
			parcel.writeString(stamp.getSelectionCount());
			parcel.writeString(stamp.getAudioUrl());
			parcel.writeString(stamp.getApiUri());
			parcel.writeString(stamp.getShareCopy());
			parcel.writeString(stamp.getEngagements());
			parcel.writeString(stamp.getViewCount());
			parcel.writeString(stamp.getSmallImageUrl());
			parcel.writeString(stamp.getAppUrl());
			parcel.writeString(stamp.getUri());
			parcel.writeString(stamp.getBookName());
			parcel.writeString(stamp.getGeoOrigin());
			parcel.writeString(stamp.getThumbImageUrl());
			parcel.writeString(stamp.getBookId());
			parcel.writeString(stamp.getShortStampUri());
			parcel.writeString(stamp.getTwitterShare());
			parcel.writeString(stamp.getWebUrl());
			parcel.writeString(stamp.getLargeImageUrl());
			parcel.writeString(stamp.getName());
			parcel.writeString(stamp.getClicks());
			parcel.writeString(stamp.get_id());
			parcel.writeString(stamp.getCategory());
		}
	}

	@Override
	public Stamp getParcel()
	{
		return stamp;
	}

	public static Stamp read(Parcel parcel, IdentityCollection identityMap)
	{
		int identity = parcel.readInt();
		// A key already in the map refers to an instance read earlier in this Parcel.
		if (identityMap.containsKey(identity))
		{
			// A key that is reserved but not yet filled is treated as a reference loop, and
			// deserialization stops with ParcelerRuntimeException.
			if (identityMap.isReserved(identity))
			{
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (Stamp) identityMap.get(identity);
		}
		// The new Stamp is put into the map before any field is read, so nested reads can already
		// find it there.
		int reservation = identityMap.reserve();
		Stamp stamp = new Stamp();
		{

			identityMap.put(reservation, stamp);
			// Reads must follow write's order exactly: Parcel values carry no names, so a single
			// shift misassigns every later field.
			stamp.setDetailDescription(parcel.readString());
			stamp.setSponsor(Sponsor$$Parcelable.read(parcel, identityMap));
			stamp.setPurchasable(parcel.readInt() == 1);
			stamp.setCirculationDate(parcel.readString());
			stamp.setMediumImageUrl(parcel.readString());
			stamp.setEnabled(parcel.readInt() == 1);
			stamp.setDefault(parcel.readInt() == 1);
			stamp.setSelectionCount(parcel.readString());
			stamp.setAudioUrl(parcel.readString());
			stamp.setApiUri(parcel.readString());
			stamp.setShareCopy(parcel.readString());
			stamp.setEngagements(parcel.readString());
			stamp.setViewCount(parcel.readString());
			stamp.setSmallImageUrl(parcel.readString());
			stamp.setAppUrl(parcel.readString());
			stamp.setUri(parcel.readString());
			stamp.setBookName(parcel.readString());
			stamp.setGeoOrigin(parcel.readString());
			stamp.setThumbImageUrl(parcel.readString());
			stamp.setBookId(parcel.readString());
			stamp.setShortStampUri(parcel.readString());
			stamp.setTwitterShare(parcel.readString());
			stamp.setWebUrl(parcel.readString());
			stamp.setLargeImageUrl(parcel.readString());
			stamp.setName(parcel.readString());
			stamp.setClicks(parcel.readString());
			stamp.set_id(parcel.readString());
			stamp.setCategory(parcel.readString());
			// The finished object is also stored under the key read from the stream, so later
			// references to that key return this instance.
			identityMap.put(identity, stamp);
			return stamp;
		}
	}

	@Override
	public int describeContents()
	{
		// Nothing here writes file descriptors, so no content flags are reported.
		return 0;
	}

}
