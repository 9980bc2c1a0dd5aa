/*
 * Serializes a Letter into a Parcel and back. After the letter's key come 20 strings, 6 ints, 5
 * flags, the nested models, a Date, three lists, and finally Actions and LetterRequest; read takes
 * them in that same sequence. The attachments, tags and comments lists are handed to
 * ParcelConverter instances, which receive only the parcel and not the identity table.
 * writeToParcel and CREATOR each begin with an empty table, so keys line up only between one write
 * and its read.
 */
package com.velvara.velvara.object;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps a Letter for Parcel transport, field by field (Parcel.Serialization.FIELD). Nested models
 * go through their own $$Parcelable with the shared identity table; the three lists through the
 * converters the fields name. write and read must visit the fields in exactly the same order.
 */
public class Letter$$Parcelable
    implements Parcelable, ParcelWrapper<Letter>
{

    public static final Parcelable.Creator<Letter$$Parcelable> CREATOR = new Parcelable.Creator<Letter$$Parcelable>() {


        @Override
        public Letter$$Parcelable createFromParcel(Parcel parcel) {
            return new Letter$$Parcelable(Letter$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Letter$$Parcelable[] newArray(int size) {
            return new Letter$$Parcelable[size] ;
        }
    };
    /**
     * The wrapped letter; writeToParcel serializes it and getParcel returns it.
     */
    private Letter letter$$0;

    public Letter$$Parcelable(Letter letter$$2) {
        letter$$0 = letter$$2;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(letter$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(Letter letter$$2, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // Example: a letter not yet in the table gets -1 here and is written in full; the same
        // letter met again in this parcel writes only its int key.
        int identity = identityCollection.getKey(letter$$2);
        if (identity!= -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(letter$$2));
            // Fields are read directly instead of through getters, so the parcel holds exactly
            // what the fields hold.
            parcel.writeString(letter$$2._id);
            parcel.writeString(letter$$2.uri);
            parcel.writeString(letter$$2.shortUri);
            parcel.writeString(letter$$2.type);
            parcel.writeString(letter$$2.content);
            parcel.writeString(letter$$2.toLocation);
            parcel.writeString(letter$$2.originAuthor);
            parcel.writeString(letter$$2.originRecipient);
            parcel.writeString(letter$$2.recipientId);
            parcel.writeString(letter$$2.sendToUid);
            parcel.writeString(letter$$2.likeMessage);
            parcel.writeString(letter$$2.originalLanguage);
            parcel.writeString(letter$$2.previewImageUri);
            parcel.writeString(letter$$2.likers);
            parcel.writeString(letter$$2.likerUri);
            parcel.writeString(letter$$2.draftType);
            parcel.writeString(letter$$2.stampId);
            parcel.writeString(letter$$2.retrievalLink);
            parcel.writeString(letter$$2.appRetrievalLinkPath);
            parcel.writeString(letter$$2.pinMessage);
            // Counts travel as plain ints; a zero count comes back as zero.
            parcel.writeInt(letter$$2.likeCount);
            parcel.writeInt(letter$$2.commentsCount);
            parcel.writeInt(letter$$2.readingTime);
            parcel.writeInt(letter$$2.writingTime);
            parcel.writeInt(letter$$2.readCount);
            parcel.writeInt(letter$$2.pinCount);
            // Booleans travel as 1 or 0; read treats only 1 as true.
            parcel.writeInt(letter$$2.likedByAdmin ?  1 : 0);
            parcel.writeInt(letter$$2.likedByMe ?  1 : 0);
            parcel.writeInt(letter$$2.allowPublic ?  1 : 0);
            parcel.writeInt(letter$$2.isRead ?  1 : 0);
            parcel.writeInt(letter$$2.pinnedByMe ?  1 : 0);
            Theme$$Parcelable.write(letter$$2.theme, parcel, flags, identityCollection);
            // author and recipient share the table. If both reference the same ShortUser instance,
            // recipient is written as a key only, and read returns that one instance for both
            // fields.
            ShortUser$$Parcelable.write(letter$$2.author, parcel, flags, identityCollection);
            ShortUser$$Parcelable.write(letter$$2.recipient, parcel, flags, identityCollection);
            Location$$Parcelable.write(letter$$2.fromLocation, parcel, flags, identityCollection);
            // java.util.Date is Serializable, so it is stored as Java serialized data. A null date
            // is written as null and read back as null.
            parcel.writeSerializable(letter$$2.isoDate);
            Signature$$Parcelable.write(letter$$2.signature, parcel, flags, identityCollection);
            Stamp$$Parcelable.write(letter$$2.stamp, parcel, flags, identityCollection);
            // The converters do not see this parcel's identity table; objects inside the lists are
            // handled by the converter alone.
            new ParcelConverter.ImageAttachment().toParcel(letter$$2.attachments, parcel);
            new ParcelConverter.String().toParcel(letter$$2.tags, parcel);
            new ParcelConverter.Comment().toParcel(letter$$2.comments, parcel);
            Actions$$Parcelable.write(letter$$2.actions, parcel, flags, identityCollection);
            LetterRequest$$Parcelable.write(letter$$2.letterRequest, parcel, flags, identityCollection);
        }
    }

    @Override
    public Letter getParcel() {
        return letter$$0;
    }

    /**
     * Resolves a key seen before to its instance. For a new key it builds a Letter and fills it in
     * write's exact field order, each read consuming the next value in the parcel.
     */
    public static Letter read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                // A key that is still reserved belongs to an object whose construction has not
                // finished, so the read is stopped rather than handing out a half-built object.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Letter) identityCollection.get(identity));
        } else {
            int key = identityCollection.reserve();
            // Built with new, so the result is a plain Letter, not one held by a Realm.
            Letter letter$$1 = new Letter();
            identityCollection.put(key, letter$$1);
            letter$$1._id = parcel.readString();
            letter$$1.uri = parcel.readString();
            letter$$1.shortUri = parcel.readString();
            letter$$1.type = parcel.readString();
            letter$$1.content = parcel.readString();
            letter$$1.toLocation = parcel.readString();
            letter$$1.originAuthor = parcel.readString();
            letter$$1.originRecipient = parcel.readString();
            letter$$1.recipientId = parcel.readString();
            letter$$1.sendToUid = parcel.readString();
            letter$$1.likeMessage = parcel.readString();
            letter$$1.originalLanguage = parcel.readString();
            letter$$1.previewImageUri = parcel.readString();
            letter$$1.likers = parcel.readString();
            letter$$1.likerUri = parcel.readString();
            letter$$1.draftType = parcel.readString();
            letter$$1.stampId = parcel.readString();
            letter$$1.retrievalLink = parcel.readString();
            letter$$1.appRetrievalLinkPath = parcel.readString();
            letter$$1.pinMessage = parcel.readString();
            letter$$1.likeCount = parcel.readInt();
            letter$$1.commentsCount = parcel.readInt();
            letter$$1.readingTime = parcel.readInt();
            letter$$1.writingTime = parcel.readInt();
            letter$$1.readCount = parcel.readInt();
            letter$$1.pinCount = parcel.readInt();
            // Any int other than 1 reads as false.
            letter$$1.likedByAdmin = (parcel.readInt() == 1);
            letter$$1.likedByMe = (parcel.readInt() == 1);
            letter$$1.allowPublic = (parcel.readInt() == 1);
            letter$$1.isRead = (parcel.readInt() == 1);
            letter$$1.pinnedByMe = (parcel.readInt() == 1);
            letter$$1.theme = Theme$$Parcelable.read(parcel, identityCollection);
            letter$$1.author = ShortUser$$Parcelable.read(parcel, identityCollection);
            letter$$1.recipient = ShortUser$$Parcelable.read(parcel, identityCollection);
            letter$$1.fromLocation = Location$$Parcelable.read(parcel, identityCollection);
            // The cast restores the Date type, since readSerializable returns a Serializable.
            letter$$1.isoDate = ((java.util.Date) parcel.readSerializable());
            letter$$1.signature = Signature$$Parcelable.read(parcel, identityCollection);
            letter$$1.stamp = Stamp$$Parcelable.read(parcel, identityCollection);
            // Each converter result is cast to the RealmList type of the field it fills.
            letter$$1.attachments = ((RealmList<ImageAttachment> ) new ParcelConverter.ImageAttachment().fromParcel(parcel));
            letter$$1.tags = ((RealmList<RealmString> ) new ParcelConverter.String().fromParcel(parcel));
            letter$$1.comments = ((RealmList<Comment> ) new ParcelConverter.Comment().fromParcel(parcel));
            // Actions and LetterRequest are read last, matching the last two writes.
            letter$$1.actions = Actions$$Parcelable.read(parcel, identityCollection);
            letter$$1.letterRequest = LetterRequest$$Parcelable.read(parcel, identityCollection);
            // Also maps the writer's key to this instance for later back-references.
            identityCollection.put(identity, letter$$1);
            return letter$$1;
        }
    }
}
