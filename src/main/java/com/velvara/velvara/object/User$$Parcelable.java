/*
 * Serializes a User into a Parcel and back. After its key come 24 strings, 8 flags as ints, the
 * pinned and fridge letter lists, three ints, the two NotificationStatus values, the penpal and
 * purchase lists, the current campaign and the Stripe customer. Single nested models go through
 * their own static write and read with this parcel's identity table. The four lists go through
 * ParcelConverter, which does not receive that table.
 */
package com.velvara.velvara.object;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for User, every field in declaration order. write and read must visit the
 * fields in exactly the same order.
 */
public class User$$Parcelable
    implements Parcelable, ParcelWrapper<User>
{

    public static final Parcelable.Creator<User$$Parcelable> CREATOR = new Parcelable.Creator<User$$Parcelable>() {


        @Override
        public User$$Parcelable createFromParcel(Parcel parcel) {
            return new User$$Parcelable(User$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public User$$Parcelable[] newArray(int size) {
            return new User$$Parcelable[size] ;
        }
    };
    /**
     * The wrapped user; getParcel returns this same reference.
     */
    private User user$$0;

    public User$$Parcelable(User user$$2) {
        user$$0 = user$$2;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new table for each call means an instance is deduplicated only within this one parcel.
        write(user$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(User user$$2, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // An instance already written in this parcel is sent as its key alone.
        int identity = identityCollection.getKey(user$$2);
        if (identity!= -1) {
            // Example: a user first written under key 1 and reached again later in the same parcel
            // costs one int here instead of all its fields.
            parcel.writeInt(identity);
        } else {
            // Registers the user before its fields are written, so a nested model that points back
            // at it writes just this key.
            parcel.writeInt(identityCollection.put(user$$2));
            parcel.writeString(user$$2._id);
            parcel.writeString(user$$2.name);
            parcel.writeString(user$$2.username);
            parcel.writeString(user$$2.email);
            parcel.writeString(user$$2.bio);
            parcel.writeString(user$$2.country);
            parcel.writeString(user$$2.twitterId);
            parcel.writeString(user$$2.twitterLink);
            parcel.writeString(user$$2.facebookId);
            parcel.writeString(user$$2.facebookLink);
            parcel.writeString(user$$2.poBoxNumber);
            // viewCount, lettersViewCount and penpalsCount are Strings here, so they travel as
            // strings rather than ints.
            parcel.writeString(user$$2.viewCount);
            parcel.writeString(user$$2.lettersViewCount);
            parcel.writeString(user$$2.penpalsCount);
            parcel.writeString(user$$2.avatarUri);
            parcel.writeString(user$$2.memberSince);
            parcel.writeString(user$$2.countryFlagUri);
            parcel.writeString(user$$2.fridgeUri);
            parcel.writeString(user$$2.fridgeLikeStatusesUri);
            parcel.writeString(user$$2.linkedinId);
            parcel.writeString(user$$2.linkedinLink);
            parcel.writeString(user$$2.appCoverUri);
            parcel.writeString(user$$2.twitterUsername);
            parcel.writeString(user$$2.twitterFollowers);
            // Eight flags follow, each written as 1 for true and 0 for false.
            parcel.writeInt(user$$2.hasFridgeLetters ? 1 : 0);
            parcel.writeInt(user$$2.isMyPenpal ? 1 : 0);
            parcel.writeInt(user$$2.hideEmailNotificationSettings ? 1 : 0);
            parcel.writeInt(user$$2.isAdmin ? 1 : 0);
            parcel.writeInt(user$$2.isPremium ? 1 : 0);
            parcel.writeInt(user$$2.verified ? 1 : 0);
            parcel.writeInt(user$$2.isMe ? 1 : 0);
            parcel.writeInt(user$$2.isBlocked ? 1 : 0);
            // pinnedLetters and fridgeLetters use the same Letter converter one after the other.
            // read must call it in the same order, or the two lists swap.
            new ParcelConverter.Letter().toParcel(user$$2.pinnedLetters, parcel);
            new ParcelConverter.Letter().toParcel(user$$2.fridgeLetters, parcel);
            // minimumWritingDuration, writingTime and unreadNotificationsCount sit after the
            // letter lists rather than with the flags and strings; read keeps them in the same
            // place.
            parcel.writeInt(user$$2.minimumWritingDuration);
            parcel.writeInt(user$$2.writingTime);
            parcel.writeInt(user$$2.unreadNotificationsCount);
            // pushOn and emailOn go through one table. If they are the same NotificationStatus
            // instance, emailOn is written as a key only and read hands back the shared instance.
            NotificationStatus$$Parcelable.write(user$$2.pushOn, parcel, flags, identityCollection);
            NotificationStatus$$Parcelable.write(user$$2.emailOn, parcel, flags, identityCollection);
            new ParcelConverter.ShortUser().toParcel(user$$2.penpals, parcel);
            new ParcelConverter.Purchase().toParcel(user$$2.purchases, parcel);
            LetterCampaign$$Parcelable.write(user$$2.currentCampaign, parcel, flags, identityCollection);
            // stripeCustomer is the last value. A field added to User has to be added to write and
            // read at the same position.
            StripeCustomer$$Parcelable.write(user$$2.stripeCustomer, parcel, flags, identityCollection);
        }
    }

    @Override
    public User getParcel() {
        return user$$0;
    }

    /**
     * Reads the key. A key seen before returns its instance and a reserved key throws; any new key
     * builds a User and reads every field in write's order.
     */
    public static User read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                // Reserved means the instance under that key is still being built.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((User) identityCollection.get(identity));
        } else {
            // The empty instance is registered before its fields are read, so nested
            // back-references resolve to it instead of recursing.
            int key = identityCollection.reserve();
            // A plain User made with new, not held by any Realm.
            User user$$1 = new User();
            identityCollection.put(key, user$$1);
            user$$1._id = parcel.readString();
            user$$1.name = parcel.readString();
            user$$1.username = parcel.readString();
            user$$1.email = parcel.readString();
            user$$1.bio = parcel.readString();
            user$$1.country = parcel.readString();
            user$$1.twitterId = parcel.readString();
            user$$1.twitterLink = parcel.readString();
            user$$1.facebookId = parcel.readString();
            user$$1.facebookLink = parcel.readString();
            user$$1.poBoxNumber = parcel.readString();
            user$$1.viewCount = parcel.readString();
            user$$1.lettersViewCount = parcel.readString();
            user$$1.penpalsCount = parcel.readString();
            user$$1.avatarUri = parcel.readString();
            user$$1.memberSince = parcel.readString();
            user$$1.countryFlagUri = parcel.readString();
            user$$1.fridgeUri = parcel.readString();
            user$$1.fridgeLikeStatusesUri = parcel.readString();
            user$$1.linkedinId = parcel.readString();
            user$$1.linkedinLink = parcel.readString();
            user$$1.appCoverUri = parcel.readString();
            user$$1.twitterUsername = parcel.readString();
            user$$1.twitterFollowers = parcel.readString();
            // Only 1 reads as true; 0 or any other int gives false.
            user$$1.hasFridgeLetters = (parcel.readInt() == 1);
            user$$1.isMyPenpal = (parcel.readInt() == 1);
            user$$1.hideEmailNotificationSettings = (parcel.readInt() == 1);
            user$$1.isAdmin = (parcel.readInt() == 1);
            user$$1.isPremium = (parcel.readInt() == 1);
            user$$1.verified = (parcel.readInt() == 1);
            user$$1.isMe = (parcel.readInt() == 1);
            user$$1.isBlocked = (parcel.readInt() == 1);
            // Each converter result is cast to the RealmList type of its field.
            user$$1.pinnedLetters = ((RealmList<Letter> ) new ParcelConverter.Letter().fromParcel(parcel));
            user$$1.fridgeLetters = ((RealmList<Letter> ) new ParcelConverter.Letter().fromParcel(parcel));
            user$$1.minimumWritingDuration = parcel.readInt();
            user$$1.writingTime = parcel.readInt();
            user$$1.unreadNotificationsCount = parcel.readInt();
            user$$1.pushOn = NotificationStatus$$Parcelable.read(parcel, identityCollection);
            user$$1.emailOn = NotificationStatus$$Parcelable.read(parcel, identityCollection);
            user$$1.penpals = ((RealmList<ShortUser> ) new ParcelConverter.ShortUser().fromParcel(parcel));
            user$$1.purchases = ((RealmList<Purchase> ) new ParcelConverter.Purchase().fromParcel(parcel));
            user$$1.currentCampaign = LetterCampaign$$Parcelable.read(parcel, identityCollection);
            user$$1.stripeCustomer = StripeCustomer$$Parcelable.read(parcel, identityCollection);
            // The key from the stream is bound once all fields are read, in addition to the
            // reserved key used while reading.
            identityCollection.put(identity, user$$1);
            return user$$1;
        }
    }
}
