/*
 * A user record that Lombok turns into a data class with accessors, field-based equality that also
 * checks the superclass, and toString, and that Android can flatten into a Parcel. writeToParcel
 * writes the fields in a fixed order, and readFromParcel, reached through CREATOR and the Parcel
 * constructor, reads them back in that same order, so the two lists must always change together.
 * isSameUser matches users by the inherited _id, and the PO box helpers format the box number for
 * display.
 */
package com.velvara.velvara.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * User class to define properties of user objects being passed back and forth.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class User extends MongoDocument {

    private String avatarUri;
    private String countryFlagUri;
    private String email;
    private String fridgeUri;
    private String lettersViewCount;
    private String memberSince;
    private String name;
    private String penpalsCount;
    private String poBoxNumber;
    private String username;
    private String viewCount;
    private String country;
    private String uri;
    private String zipcode;
    private String bio;
    private String facebookId;
    private String facebookLink;
    private String twitterId;
    private String twitterLink;
    private String twitterUsername;
    private String linkedinId;
    private String linkedinLink;

    private boolean isMyPenpal;
    private boolean isAdmin;
    private boolean connectedToGoogle;
    private boolean hideEmailNotificationSettings;

    private int unreadCount;
    private int minimumWritingDuration;
    private int writingTime;
    private int unreadNotificationsCount;

    private List<Letter> drafts;

    private MailingAddress userAddress;

    private HashMap<String, Boolean> pushOn;
    private HashMap<String, Boolean> emailOn;

    public User() {

    }

    /**
     * Used by CREATOR to rebuild a User from data written by writeToParcel.
     */
    public User(Parcel in) {
        readFromParcel(in);
    }

    /**
     * True for the same instance, or when this _id is non-null and equals the other user's id, so
     * a stale copy with the same _id matches even if other fields differ; two users with null _id
     * match only if they are the same object.
     */
    public boolean isSameUser(User user) {
        return user != null && (user == this || (_id != null && _id.equals(user.getId())));
    }

    public String getPoBoxNumberText() {
        return getPoBoxNumberText(poBoxNumber);
    }

    /**
     * Null or empty gives an empty string, so callers can show it without checks; "42" gives "PO#
     * 42".
     */
    public static String getPoBoxNumberText(String poBoxNumber) {
        return Strings.isNullOrEmpty(poBoxNumber) ?
                "" : ("PO# " + poBoxNumber);
    }

    /**
     * A Parcel stores no field names, only values in sequence, so this order must mirror
     * writeToParcel exactly or every later value is read into the wrong field.
     */
    private void readFromParcel(Parcel in) {
        _id = in.readString();
        avatarUri = in.readString();
        countryFlagUri = in.readString();
        email = in.readString();
        fridgeUri = in.readString();
        lettersViewCount = in.readString();
        memberSince = in.readString();
        name = in.readString();
        penpalsCount = in.readString();
        poBoxNumber = in.readString();
        username = in.readString();
        viewCount = in.readString();
        country = in.readString();
        uri = in.readString();
        zipcode = in.readString();
        bio = in.readString();
        facebookId = in.readString();
        facebookLink = in.readString();
        twitterId = in.readString();
        twitterLink = in.readString();
        twitterUsername = in.readString();
        linkedinId = in.readString();
        linkedinLink = in.readString();
        // Booleans travel as one byte each, written as 1 or 0; any nonzero byte reads as true.
        isMyPenpal = in.readByte() != 0;
        isAdmin = in.readByte() != 0;
        unreadCount = in.readInt();
        minimumWritingDuration = in.readInt();
        writingTime = in.readInt();
        unreadNotificationsCount = in.readInt();
        // readList fills an existing list rather than returning one, so a fresh list is made
        // first; Letter's class loader lets the elements be rebuilt.
        drafts = new ArrayList<>();
        in.readList(drafts, Letter.class.getClassLoader());
        // The address is nested as its own Parcelable and is read with its class's loader.
        userAddress = in.readParcelable(MailingAddress.class.getClassLoader());
        connectedToGoogle = in.readByte() != 0;
        hideEmailNotificationSettings = in.readByte() != 0;
        pushOn = in.readHashMap(Boolean.class.getClassLoader());
        emailOn = in.readHashMap(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // 0 means no special contents such as file descriptors are flagged.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(_id);
        parcel.writeString(avatarUri);
        parcel.writeString(countryFlagUri);
        parcel.writeString(email);
        parcel.writeString(fridgeUri);
        parcel.writeString(lettersViewCount);
        parcel.writeString(memberSince);
        parcel.writeString(name);
        parcel.writeString(penpalsCount);
        parcel.writeString(poBoxNumber);
        parcel.writeString(username);
        parcel.writeString(viewCount);
        parcel.writeString(country);
        parcel.writeString(uri);
        parcel.writeString(zipcode);
        parcel.writeString(bio);
        parcel.writeString(facebookId);
        parcel.writeString(facebookLink);
        parcel.writeString(twitterId);
        parcel.writeString(twitterLink);
        parcel.writeString(twitterUsername);
        parcel.writeString(linkedinId);
        parcel.writeString(linkedinLink);
        parcel.writeByte((byte) (isMyPenpal ? 1 : 0));
        parcel.writeByte((byte) (isAdmin ? 1 : 0));
        parcel.writeInt(unreadCount);
        parcel.writeInt(minimumWritingDuration);
        parcel.writeInt(writingTime);
        parcel.writeInt(unreadNotificationsCount);
        parcel.writeList(drafts);
        parcel.writeParcelable(userAddress, i);
        parcel.writeByte((byte) (connectedToGoogle ? 1 : 0));
        parcel.writeByte((byte) (hideEmailNotificationSettings ? 1 : 0));
        parcel.writeMap(pushOn);
        parcel.writeMap(emailOn);
    }

    /**
     * Android looks up this static field by name to recreate Users and arrays of them from a
     * Parcel.
     */
    public static final Parcelable.Creator<User> CREATOR
            = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

}
