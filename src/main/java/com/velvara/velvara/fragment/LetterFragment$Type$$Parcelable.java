/*
 * Wraps a LetterFragment.Type so it can travel through an Android Parcel by writing the enum's
 * name and reading it back with Enum.valueOf. write and read share an IdentityCollection with
 * their caller. The first time a value appears, write emits a new identity integer followed by the
 * name; a repeat emits only that identity. Because of this, read must consume the stream in the
 * same order it was written.
 */
package com.velvara.velvara.fragment;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LetterFragment$Type$$Parcelable implements Parcelable, ParcelWrapper<LetterFragment.Type> {
    private LetterFragment.Type type$$0;

    public LetterFragment$Type$$Parcelable(LetterFragment.Type type$$0) {
        this.type$$0 = type$$0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        write(type$$0, out, flags, new IdentityCollection());
    }

    public static void write(LetterFragment.Type type, Parcel out, int flags, IdentityCollection identityMap) {
        // getKey returns -1 when this value has not yet been written into this parcel; any other
        // number means an earlier write recorded it, so only that back-reference is emitted.
        int identity = identityMap.getKey(type);
        if (identity != -1) {
            out.writeInt(identity);
        } else {
            out.writeInt(identityMap.put(type));
            // A null Type is stored as a null string, which read turns back into null.
            out.writeString(type == null ? null : type.name());
        }
    }

    @Override
    public LetterFragment.Type getParcel() {
        return type$$0;
    }

    public static LetterFragment.Type read(Parcel in, IdentityCollection identityMap) {
        int identity = in.readInt();
        // A known identity means the value was already read. A reserved entry is one whose read
        // has started but not finished, and the library treats that as an instance loop.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (LetterFragment.Type) identityMap.get(identity);
        }
        String enum_type = in.readString();
        LetterFragment.Type type = enum_type == null ? null : (LetterFragment.Type)Enum.valueOf(LetterFragment.Type.class, enum_type);
        // Recording the decoded value under its identity lets later back-references in the same
        // parcel resolve to it without reading another string.
        identityMap.put(identity, type);
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LetterFragment$Type$$Parcelable> CREATOR = new Creator<LetterFragment$Type$$Parcelable>() {
        @Override
        public LetterFragment$Type$$Parcelable createFromParcel(Parcel in) {
            // Each top-level unparcel starts with an empty IdentityCollection, matching the fresh
            // one that writeToParcel uses.
            return new LetterFragment$Type$$Parcelable(read(in, new IdentityCollection()));
        }

        @Override
        public LetterFragment$Type$$Parcelable[] newArray(int size) {
            return new LetterFragment$Type$$Parcelable[size];
        }
    };
}
