/*
 * Converts Realm lists of model objects to and from an Android Parcel for Parceler. The abstract
 * base fixes the collection as a RealmList, and each nested subclass handles one element type.
 * When writing, the inherited CollectionParcelConverter loop calls itemToParcel for every element.
 * When reading, it calls createCollection and then itemFromParcel for each element. Most
 * subclasses nest each element as its own Parceler wrapper and unwrap it on the way back, while
 * the RealmString one writes just the text.
 */
package com.velvara.velvara.object;

import android.os.Parcel;

import io.realm.RealmList;
import io.realm.RealmModel;

import org.parceler.Parcels;
import org.parceler.converter.CollectionParcelConverter;

public class ParcelConverter {

    /**
     * Each read starts from a new RealmList made with the no-argument constructor, which Realm
     * treats as unmanaged. The rebuilt list and its elements belong to no Realm until they are
     * copied into one.
     */
    public static abstract class RealmListParcelConverter<T extends RealmModel> extends CollectionParcelConverter<T, RealmList<T>> {
        @Override
        public RealmList<T> createCollection() {
            return new RealmList<>();
        }
    }

    public static class User extends RealmListParcelConverter<com.velvara.velvara.object.User> {
        @Override
        public void itemToParcel(com.velvara.velvara.object.User input, Parcel parcel) {
            // Parcels.wrap picks the wrapper for the element's runtime class, and writeParcelable
            // records that wrapper's class name before its contents, which is how itemFromParcel
            // finds it again. Flags 0 passes no PARCELABLE_WRITE_RETURN_VALUE hint.
            parcel.writeParcelable(Parcels.wrap(input), 0);
        }

        @Override
        public com.velvara.velvara.object.User itemFromParcel(Parcel parcel) {
            // The User class loader resolves the wrapper class name that itemToParcel wrote. Reads
            // must mirror writes one for one, because elements sit back to back in the same
            // Parcel.
            return Parcels.unwrap(parcel.readParcelable(com.velvara.velvara.object.User.class.getClassLoader()));
        }
    }

    public static class ShortUser extends RealmListParcelConverter<com.velvara.velvara.object.ShortUser> {
        @Override
        public void itemToParcel(com.velvara.velvara.object.ShortUser input, Parcel parcel) {
            parcel.writeParcelable(Parcels.wrap(input), 0);
        }

        @Override
        public com.velvara.velvara.object.ShortUser itemFromParcel(Parcel parcel) {
            return Parcels.unwrap(parcel.readParcelable(com.velvara.velvara.object.ShortUser.class.getClassLoader()));
        }
    }

    /**
     * Stamp and every converter below except String repeat the User pattern with only the element
     * type changed; a new model type needs the same pair of overrides.
     */
    public static class Stamp extends RealmListParcelConverter<com.velvara.velvara.object.Stamp> {
        @Override
        public void itemToParcel(com.velvara.velvara.object.Stamp input, Parcel parcel) {
            parcel.writeParcelable(Parcels.wrap(input), 0);
        }

        @Override
        public com.velvara.velvara.object.Stamp itemFromParcel(Parcel parcel) {
            return Parcels.unwrap(parcel.readParcelable(com.velvara.velvara.object.Stamp.class.getClassLoader()));
        }
    }

    public static class Letter extends RealmListParcelConverter<com.velvara.velvara.object.Letter> {
        @Override
        public void itemToParcel(com.velvara.velvara.object.Letter input, Parcel parcel) {
            parcel.writeParcelable(Parcels.wrap(input), 0);
        }

        @Override
        public com.velvara.velvara.object.Letter itemFromParcel(Parcel parcel) {
            return Parcels.unwrap(parcel.readParcelable(com.velvara.velvara.object.Letter.class.getClassLoader()));
        }
    }

    public static class Ad extends RealmListParcelConverter<com.velvara.velvara.object.Ad> {
        @Override
        public void itemToParcel(com.velvara.velvara.object.Ad input, Parcel parcel) {
            parcel.writeParcelable(Parcels.wrap(input), 0);
        }

        @Override
        public com.velvara.velvara.object.Ad itemFromParcel(Parcel parcel) {
            return Parcels.unwrap(parcel.readParcelable(com.velvara.velvara.object.Ad.class.getClassLoader()));
        }
    }

    public static class ImageAttachment extends RealmListParcelConverter<com.velvara.velvara.object.ImageAttachment> {
        @Override
        public void itemToParcel(com.velvara.velvara.object.ImageAttachment input, Parcel parcel) {
            parcel.writeParcelable(Parcels.wrap(input), 0);
        }

        @Override
        public com.velvara.velvara.object.ImageAttachment itemFromParcel(Parcel parcel) {
            return Parcels.unwrap(parcel.readParcelable(com.velvara.velvara.object.ImageAttachment.class.getClassLoader()));
        }
    }

    public static class Notification extends RealmListParcelConverter<com.velvara.velvara.object.Notification> {
        @Override
        public void itemToParcel(com.velvara.velvara.object.Notification input, Parcel parcel) {
            parcel.writeParcelable(Parcels.wrap(input), 0);
        }

        @Override
        public com.velvara.velvara.object.Notification itemFromParcel(Parcel parcel) {
            return Parcels.unwrap(parcel.readParcelable(com.velvara.velvara.object.Notification.class.getClassLoader()));
        }
    }

    /**
     * Because this nested class is named String, inside ParcelConverter the simple name String
     * means this converter rather than java.lang.String, so text types here need the full name.
     */
    public static class String extends RealmListParcelConverter<com.velvara.velvara.object.RealmString> {
        @Override
        public void itemToParcel(com.velvara.velvara.object.RealmString input, Parcel parcel) {
            // Only the text is written, with no wrapper or class name in front, so the read side
            // takes it straight back with readString.
            parcel.writeString(input.getValue());
        }

        @Override
        public com.velvara.velvara.object.RealmString itemFromParcel(Parcel parcel) {
            // Each element comes back as a new RealmString whose value alone is set from the
            // Parcel.
            RealmString realmString = new RealmString();
            realmString.setValue(parcel.readString());

            return realmString;
        }
    }

    public static class Comment extends RealmListParcelConverter<com.velvara.velvara.object.Comment> {
        @Override
        public void itemToParcel(com.velvara.velvara.object.Comment input, Parcel parcel) {
            parcel.writeParcelable(Parcels.wrap(input), 0);
        }

        @Override
        public com.velvara.velvara.object.Comment itemFromParcel(Parcel parcel) {
            return Parcels.unwrap(parcel.readParcelable(com.velvara.velvara.object.Comment.class.getClassLoader()));
        }
    }

    public static class Purchase extends RealmListParcelConverter<com.velvara.velvara.object.Purchase> {
        @Override
        public void itemToParcel(com.velvara.velvara.object.Purchase input, Parcel parcel) {
            parcel.writeParcelable(Parcels.wrap(input), 0);
        }

        @Override
        public com.velvara.velvara.object.Purchase itemFromParcel(Parcel parcel) {
            return Parcels.unwrap(parcel.readParcelable(com.velvara.velvara.object.Purchase.class.getClassLoader()));
        }
    }

}
