/*
 * An immutable User value holding fourteen nullable strings, a required string _id, six boolean
 * flags and two required nested objects, currentCampaign and stripeCustomer. Every instance passes
 * through the private all-fields constructor, which rejects null for the three required
 * references. There are three ways in: the Builder's build(), the Parcel constructor behind
 * CREATOR, and toBuilder() followed by build() for a modified copy. writeToParcel and the Parcel
 * constructor must list the same twenty-three values in the same order, because values are read
 * back by position alone. equals and hashCode cover the same fields in the same order, so equal
 * objects get equal hashes.
 */
package com.velvara.core.object;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import java.util.BitSet;

/**
 * Package-private and final, so code outside this package can hold it only as a User and cannot
 * subclass it.
 */
final class AutoParcelGson_User extends User {

    /**
     * Android finds this public static CREATOR field when it rebuilds the object from a Parcel.
     * createFromParcel hands off to the private Parcel constructor, so a parcel with a null _id,
     * currentCampaign or stripeCustomer fails there with NullPointerException.
     */
    public static final Parcelable.Creator<AutoParcelGson_User> CREATOR
            = new Parcelable.Creator<AutoParcelGson_User>() {
        @Override
        public AutoParcelGson_User createFromParcel(Parcel source) {
            return new AutoParcelGson_User(source);
        }

        @Override
        public AutoParcelGson_User[] newArray(int size) {
            // Only allocates the array, and every slot starts as null.
            return new AutoParcelGson_User[size];
        }
    };

    /**
     * Every readValue call is given this loader, so nested Parcelable values such as
     * LetterCampaign can be resolved by class name. It is taken once, when the class loads.
     */
    private static final ClassLoader CL = AutoParcelGson_User.class.getClassLoader();

    /**
     * The constructor never lets this be null, which is why equals and hashCode call its methods
     * without a null check.
     */
    private final String _id;
    private final String name;
    private final String username;
    private final String email;
    private final String bio;
    private final String country;
    private final String poBoxNumber;
    private final String avatarUri;
    private final String appCoverUri;
    private final String countryFlagUri;
    private final String twitterId;
    private final String twitterLink;
    /**
     * The count fields are strings, so they compare and hash as text: "10" and "010" are different
     * values here.
     */
    private final String viewCount;
    private final String lettersViewCount;
    private final String penpalsCount;
    private final boolean hasFridgeLetters;
    private final boolean isMyPenpal;
    private final boolean hideEmailNotificationSettings;
    private final boolean isAdmin;
    private final boolean isPremium;
    private final boolean verified;
    /**
     * Required like _id. equals and hashCode call this object's own equals and hashCode directly.
     */
    private final LetterCampaign currentCampaign;
    private final StripeCustomer stripeCustomer;

    /**
     * Both build() and the Parcel constructor go through here. The null checks name the first
     * missing field in the NullPointerException message, and every other string may stay null.
     */
    private AutoParcelGson_User(
            String _id,
            String name,
            String username,
            String email,
            String bio,
            String country,
            String poBoxNumber,
            String avatarUri,
            String appCoverUri,
            String countryFlagUri,
            String twitterId,
            String twitterLink,
            String viewCount,
            String lettersViewCount,
            String penpalsCount,
            boolean hasFridgeLetters,
            boolean isMyPenpal,
            boolean hideEmailNotificationSettings,
            boolean isAdmin,
            boolean isPremium,
            boolean verified,
            LetterCampaign currentCampaign,
            StripeCustomer stripeCustomer) {
        // The checks run in field order. With both _id and currentCampaign null, the exception
        // names only _id.
        if (_id == null) {
            throw new NullPointerException("Null _id");
        }
        this._id = _id;
        this.name = name;
        this.username = username;
        this.email = email;
        this.bio = bio;
        this.country = country;
        this.poBoxNumber = poBoxNumber;
        this.avatarUri = avatarUri;
        this.appCoverUri = appCoverUri;
        this.countryFlagUri = countryFlagUri;
        this.twitterId = twitterId;
        this.twitterLink = twitterLink;
        this.viewCount = viewCount;
        this.lettersViewCount = lettersViewCount;
        this.penpalsCount = penpalsCount;
        this.hasFridgeLetters = hasFridgeLetters;
        this.isMyPenpal = isMyPenpal;
        this.hideEmailNotificationSettings = hideEmailNotificationSettings;
        this.isAdmin = isAdmin;
        this.isPremium = isPremium;
        this.verified = verified;
        if (currentCampaign == null) {
            throw new NullPointerException("Null currentCampaign");
        }
        this.currentCampaign = currentCampaign;
        // This check comes after every other field is assigned, so a null stripeCustomer is
        // reported only when _id and currentCampaign are already non-null.
        if (stripeCustomer == null) {
            throw new NullPointerException("Null stripeCustomer");
        }
        this.stripeCustomer = stripeCustomer;
    }

    @Override
    public String _id() {
        return _id;
    }

    @Nullable
    @Override
    public String name() {
        return name;
    }

    @Nullable
    @Override
    public String username() {
        return username;
    }

    @Nullable
    @Override
    public String email() {
        return email;
    }

    @Nullable
    @Override
    public String bio() {
        return bio;
    }

    @Nullable
    @Override
    public String country() {
        return country;
    }

    @Nullable
    @Override
    public String poBoxNumber() {
        return poBoxNumber;
    }

    @Nullable
    @Override
    public String avatarUri() {
        return avatarUri;
    }

    @Nullable
    @Override
    public String appCoverUri() {
        return appCoverUri;
    }

    @Nullable
    @Override
    public String countryFlagUri() {
        return countryFlagUri;
    }

    @Nullable
    @Override
    public String twitterId() {
        return twitterId;
    }

    @Nullable
    @Override
    public String twitterLink() {
        return twitterLink;
    }

    @Nullable
    @Override
    public String viewCount() {
        return viewCount;
    }

    @Nullable
    @Override
    public String lettersViewCount() {
        return lettersViewCount;
    }

    @Nullable
    @Override
    public String penpalsCount() {
        return penpalsCount;
    }

    /**
     * Unlike the string fields, the flags can never be absent: an unset flag cannot reach this
     * object, because build() refuses it.
     */
    @Override
    public boolean hasFridgeLetters() {
        return hasFridgeLetters;
    }

    @Override
    public boolean isMyPenpal() {
        return isMyPenpal;
    }

    @Override
    public boolean hideEmailNotificationSettings() {
        return hideEmailNotificationSettings;
    }

    @Override
    public boolean isAdmin() {
        return isAdmin;
    }

    @Override
    public boolean isPremium() {
        return isPremium;
    }

    @Override
    public boolean verified() {
        return verified;
    }

    @Override
    public LetterCampaign currentCampaign() {
        return currentCampaign;
    }

    @Override
    public StripeCustomer stripeCustomer() {
        return stripeCustomer;
    }

    /**
     * Prints every field in declaration order, including email and stripeCustomer. Null strings
     * show as the text null.
     */
    @Override
    public String toString() {
        return "User{"
                + "_id=" + _id
                + ", name=" + name
                + ", username=" + username
                + ", email=" + email
                + ", bio=" + bio
                + ", country=" + country
                + ", poBoxNumber=" + poBoxNumber
                + ", avatarUri=" + avatarUri
                + ", appCoverUri=" + appCoverUri
                + ", countryFlagUri=" + countryFlagUri
                + ", twitterId=" + twitterId
                + ", twitterLink=" + twitterLink
                + ", viewCount=" + viewCount
                + ", lettersViewCount=" + lettersViewCount
                + ", penpalsCount=" + penpalsCount
                + ", hasFridgeLetters=" + hasFridgeLetters
                + ", isMyPenpal=" + isMyPenpal
                + ", hideEmailNotificationSettings=" + hideEmailNotificationSettings
                + ", isAdmin=" + isAdmin
                + ", isPremium=" + isPremium
                + ", verified=" + verified
                + ", currentCampaign=" + currentCampaign
                + ", stripeCustomer=" + stripeCustomer
                + "}";
    }

    /**
     * Accepts any User, not only this class, and reads the other side through its accessors. A
     * different User subclass with the same values therefore compares equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) falls through to false.
        if (o instanceof User) {
            User that = (User) o;
            // A nullable string matches when both sides are null or String.equals agrees. Flags
            // compare with ==. The three required fields are dereferenced on this side without a
            // check because the constructor forbids null. If the other side returns null for one
            // of them, the comparison is false.
            return (this._id.equals(that._id()))
                    && ((this.name == null) ? (that.name() == null) : this.name.equals(that.name()))
                    && ((this.username == null) ? (that.username() == null) : this.username.equals(that.username()))
                    && ((this.email == null) ? (that.email() == null) : this.email.equals(that.email()))
                    && ((this.bio == null) ? (that.bio() == null) : this.bio.equals(that.bio()))
                    && ((this.country == null) ? (that.country() == null) : this.country.equals(that.country()))
                    && ((this.poBoxNumber == null) ? (that.poBoxNumber() == null) : this.poBoxNumber.equals(that.poBoxNumber()))
                    && ((this.avatarUri == null) ? (that.avatarUri() == null) : this.avatarUri.equals(that.avatarUri()))
                    && ((this.appCoverUri == null) ? (that.appCoverUri() == null) : this.appCoverUri.equals(that.appCoverUri()))
                    && ((this.countryFlagUri == null) ? (that.countryFlagUri() == null) : this.countryFlagUri.equals(that.countryFlagUri()))
                    && ((this.twitterId == null) ? (that.twitterId() == null) : this.twitterId.equals(that.twitterId()))
                    && ((this.twitterLink == null) ? (that.twitterLink() == null) : this.twitterLink.equals(that.twitterLink()))
                    && ((this.viewCount == null) ? (that.viewCount() == null) : this.viewCount.equals(that.viewCount()))
                    && ((this.lettersViewCount == null) ? (that.lettersViewCount() == null) : this.lettersViewCount.equals(that.lettersViewCount()))
                    && ((this.penpalsCount == null) ? (that.penpalsCount() == null) : this.penpalsCount.equals(that.penpalsCount()))
                    && (this.hasFridgeLetters == that.hasFridgeLetters())
                    && (this.isMyPenpal == that.isMyPenpal())
                    && (this.hideEmailNotificationSettings == that.hideEmailNotificationSettings())
                    && (this.isAdmin == that.isAdmin())
                    && (this.isPremium == that.isPremium())
                    && (this.verified == that.verified())
                    && (this.currentCampaign.equals(that.currentCampaign()))
                    && (this.stripeCustomer.equals(that.stripeCustomer()));
        }
        return false;
    }

    /**
     * Starts at 1 and, for each field in declaration order, multiplies by 1000003 and then XORs in
     * that field's hash, so the order of the fields changes the result. Int overflow simply wraps.
     * For example, with _id "a" (hash 97), the first two steps give 1000003 ^ 97 = 999970.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= _id.hashCode();
        h *= 1000003;
        // A null string contributes 0, the same as a string whose hash is 0.
        h ^= (name == null) ? 0 : this.name.hashCode();
        h *= 1000003;
        h ^= (username == null) ? 0 : this.username.hashCode();
        h *= 1000003;
        h ^= (email == null) ? 0 : this.email.hashCode();
        h *= 1000003;
        h ^= (bio == null) ? 0 : this.bio.hashCode();
        h *= 1000003;
        h ^= (country == null) ? 0 : this.country.hashCode();
        h *= 1000003;
        h ^= (poBoxNumber == null) ? 0 : this.poBoxNumber.hashCode();
        h *= 1000003;
        h ^= (avatarUri == null) ? 0 : this.avatarUri.hashCode();
        h *= 1000003;
        h ^= (appCoverUri == null) ? 0 : this.appCoverUri.hashCode();
        h *= 1000003;
        h ^= (countryFlagUri == null) ? 0 : this.countryFlagUri.hashCode();
        h *= 1000003;
        h ^= (twitterId == null) ? 0 : this.twitterId.hashCode();
        h *= 1000003;
        h ^= (twitterLink == null) ? 0 : this.twitterLink.hashCode();
        h *= 1000003;
        h ^= (viewCount == null) ? 0 : this.viewCount.hashCode();
        h *= 1000003;
        h ^= (lettersViewCount == null) ? 0 : this.lettersViewCount.hashCode();
        h *= 1000003;
        h ^= (penpalsCount == null) ? 0 : this.penpalsCount.hashCode();
        h *= 1000003;
        // true contributes 1231 and false 1237, the same values Boolean.hashCode uses.
        h ^= hasFridgeLetters ? 1231 : 1237;
        h *= 1000003;
        h ^= isMyPenpal ? 1231 : 1237;
        h *= 1000003;
        h ^= hideEmailNotificationSettings ? 1231 : 1237;
        h *= 1000003;
        h ^= isAdmin ? 1231 : 1237;
        h *= 1000003;
        h ^= isPremium ? 1231 : 1237;
        h *= 1000003;
        h ^= verified ? 1231 : 1237;
        h *= 1000003;
        h ^= currentCampaign.hashCode();
        h *= 1000003;
        h ^= stripeCustomer.hashCode();
        return h;
    }

    /**
     * Reads the twenty-three values back in exactly the order writeToParcel wrote them. Because
     * readValue keeps a type tag for each value, null strings come back as null. Each (boolean)
     * cast unboxes a Boolean, so that position must hold a non-null Boolean, which writeToParcel
     * supplies.
     */
    private AutoParcelGson_User(Parcel in) {
        this(
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (boolean) in.readValue(CL),
                (boolean) in.readValue(CL),
                (boolean) in.readValue(CL),
                (boolean) in.readValue(CL),
                (boolean) in.readValue(CL),
                (boolean) in.readValue(CL),
                (LetterCampaign) in.readValue(CL),
                (StripeCustomer) in.readValue(CL));
    }

    /**
     * Writes through the accessors in field order, and flags is not used. Adding, removing or
     * reordering a line here without the same change in the Parcel constructor shifts every later
     * value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(_id());
        dest.writeValue(name());
        dest.writeValue(username());
        dest.writeValue(email());
        dest.writeValue(bio());
        dest.writeValue(country());
        dest.writeValue(poBoxNumber());
        dest.writeValue(avatarUri());
        dest.writeValue(appCoverUri());
        dest.writeValue(countryFlagUri());
        dest.writeValue(twitterId());
        dest.writeValue(twitterLink());
        dest.writeValue(viewCount());
        dest.writeValue(lettersViewCount());
        dest.writeValue(penpalsCount());
        // Primitive flags are boxed to Boolean here, which is what the reader's (boolean) casts
        // expect.
        dest.writeValue(hasFridgeLetters());
        dest.writeValue(isMyPenpal());
        dest.writeValue(hideEmailNotificationSettings());
        dest.writeValue(isAdmin());
        dest.writeValue(isPremium());
        dest.writeValue(verified());
        // The nested objects are written by writeValue according to their runtime type, which they
        // must support for the write to succeed.
        dest.writeValue(currentCampaign());
        dest.writeValue(stripeCustomer());
    }

    /**
     * Returns 0: the object writes no file descriptors, so it reports no special content.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Copies every field into a new Builder, which marks all nine required bits as set. build() on
     * the result succeeds without further calls, and the caller changes only what it needs.
     */
    @Override
    public User.Builder toBuilder() {
        return new AutoParcelGson_User.Builder(this);
    }

    /**
     * A mutable collector whose setters return this for chaining. set$ records which required
     * properties were assigned. Bit 0 is _id, bits 1 to 6 are the six flags in declaration order,
     * and bits 7 and 8 are currentCampaign and stripeCustomer.
     */
    static final class Builder implements User.Builder {

        private String _id;
        private String name;
        private String username;
        private String email;
        private String bio;
        private String country;
        private String poBoxNumber;
        private String avatarUri;
        private String appCoverUri;
        private String countryFlagUri;
        private String twitterId;
        private String twitterLink;
        private String viewCount;
        private String lettersViewCount;
        private String penpalsCount;
        /**
         * Starts as false, but that default does not count as set: build() still requires every
         * flag to be passed through its setter.
         */
        private boolean hasFridgeLetters;
        private boolean isMyPenpal;
        private boolean hideEmailNotificationSettings;
        private boolean isAdmin;
        private boolean isPremium;
        private boolean verified;
        private LetterCampaign currentCampaign;
        private StripeCustomer stripeCustomer;
        /**
         * Records that a setter was called, not the value it was given. _id(null) still sets bit
         * 0, so build() then fails in the constructor with NullPointerException rather than
         * IllegalStateException.
         */
        private final BitSet set$ = new BitSet();

        /**
         * Nothing is marked here, so build() right away lists all nine required names as missing.
         */
        Builder() {}

        /**
         * Sends each value through its setter so set$ ends with all nine bits set. The nullable
         * strings have no bit and need nothing more.
         */
        Builder(User source) {
            _id(source._id());
            name(source.name());
            username(source.username());
            email(source.email());
            bio(source.bio());
            country(source.country());
            poBoxNumber(source.poBoxNumber());
            avatarUri(source.avatarUri());
            appCoverUri(source.appCoverUri());
            countryFlagUri(source.countryFlagUri());
            twitterId(source.twitterId());
            twitterLink(source.twitterLink());
            viewCount(source.viewCount());
            lettersViewCount(source.lettersViewCount());
            penpalsCount(source.penpalsCount());
            hasFridgeLetters(source.hasFridgeLetters());
            isMyPenpal(source.isMyPenpal());
            hideEmailNotificationSettings(source.hideEmailNotificationSettings());
            isAdmin(source.isAdmin());
            isPremium(source.isPremium());
            verified(source.verified());
            currentCampaign(source.currentCampaign());
            stripeCustomer(source.stripeCustomer());
        }

        /**
         * Marks bit 0, the first name in build()'s list of required properties.
         */
        @Override
        public User.Builder _id(String __id) {
            _id = __id;
            set$.set(0);
            return this;
        }

        /**
         * Optional strings have no bit in set$. One that is never set reaches build() as null
         * without complaint.
         */
        @Override
        public User.Builder name(String name) {
            this.name = name;
            return this;
        }

        @Override
        public User.Builder username(String username) {
            this.username = username;
            return this;
        }

        @Override
        public User.Builder email(String email) {
            this.email = email;
            return this;
        }

        @Override
        public User.Builder bio(String bio) {
            this.bio = bio;
            return this;
        }

        @Override
        public User.Builder country(String country) {
            this.country = country;
            return this;
        }

        @Override
        public User.Builder poBoxNumber(String poBoxNumber) {
            this.poBoxNumber = poBoxNumber;
            return this;
        }

        @Override
        public User.Builder avatarUri(String avatarUri) {
            this.avatarUri = avatarUri;
            return this;
        }

        @Override
        public User.Builder appCoverUri(String appCoverUri) {
            this.appCoverUri = appCoverUri;
            return this;
        }

        @Override
        public User.Builder countryFlagUri(String countryFlagUri) {
            this.countryFlagUri = countryFlagUri;
            return this;
        }

        @Override
        public User.Builder twitterId(String twitterId) {
            this.twitterId = twitterId;
            return this;
        }

        @Override
        public User.Builder twitterLink(String twitterLink) {
            this.twitterLink = twitterLink;
            return this;
        }

        @Override
        public User.Builder viewCount(String viewCount) {
            this.viewCount = viewCount;
            return this;
        }

        @Override
        public User.Builder lettersViewCount(String lettersViewCount) {
            this.lettersViewCount = lettersViewCount;
            return this;
        }

        @Override
        public User.Builder penpalsCount(String penpalsCount) {
            this.penpalsCount = penpalsCount;
            return this;
        }

        /**
         * Bit 1. The flag setters run from bit 1 to bit 6 in the same order as the names in
         * build()'s list.
         */
        @Override
        public User.Builder hasFridgeLetters(boolean hasFridgeLetters) {
            this.hasFridgeLetters = hasFridgeLetters;
            set$.set(1);
            return this;
        }

        @Override
        public User.Builder isMyPenpal(boolean isMyPenpal) {
            this.isMyPenpal = isMyPenpal;
            set$.set(2);
            return this;
        }

        @Override
        public User.Builder hideEmailNotificationSettings(boolean hideEmailNotificationSettings) {
            this.hideEmailNotificationSettings = hideEmailNotificationSettings;
            set$.set(3);
            return this;
        }

        @Override
        public User.Builder isAdmin(boolean isAdmin) {
            this.isAdmin = isAdmin;
            set$.set(4);
            return this;
        }

        @Override
        public User.Builder isPremium(boolean isPremium) {
            this.isPremium = isPremium;
            set$.set(5);
            return this;
        }

        @Override
        public User.Builder verified(boolean verified) {
            this.verified = verified;
            set$.set(6);
            return this;
        }

        /**
         * Bit 7. A null argument still counts as set, and the constructor rejects it.
         */
        @Override
        public User.Builder currentCampaign(LetterCampaign currentCampaign) {
            this.currentCampaign = currentCampaign;
            set$.set(7);
            return this;
        }

        /**
         * Bit 8, the last of the nine required bits.
         */
        @Override
        public User.Builder stripeCustomer(StripeCustomer stripeCustomer) {
            this.stripeCustomer = stripeCustomer;
            set$.set(8);
            return this;
        }

        /**
         * Checks the bitset first, then leaves the null checks to the constructor. For example, a
         * builder given everything except isAdmin and stripeCustomer has cardinality 7 and throws
         * IllegalStateException("Missing required properties: isAdmin stripeCustomer").
         */
        @Override
        public User build() {
            if (set$.cardinality() < 9) {
                // Entry i must name the property whose setter sets bit i. Reordering either side
                // labels the message wrongly.
                String[] __fieldNames = new String[]{"_id", "hasFridgeLetters", "isMyPenpal", "hideEmailNotificationSettings", "isAdmin", "isPremium", "verified", "currentCampaign", "stripeCustomer"};
                StringBuilder __message_missingFields = new StringBuilder();
                // Walks the bits in index order, so missing names appear in declaration order,
                // each preceded by a space.
                for (int i = 0; i < 9; ++i) {
                    if (!set$.get(i)) {
                        __message_missingFields.append(' ').append(__fieldNames[i]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + __message_missingFields);
            }
            // Each call creates a new instance from the builder's current references. Changing the
            // builder afterwards leaves earlier results' fields as they were.
            return new AutoParcelGson_User(
                    _id,
                    name,
                    username,
                    email,
                    bio,
                    country,
                    poBoxNumber,
                    avatarUri,
                    appCoverUri,
                    countryFlagUri,
                    twitterId,
                    twitterLink,
                    viewCount,
                    lettersViewCount,
                    penpalsCount,
                    hasFridgeLetters,
                    isMyPenpal,
                    hideEmailNotificationSettings,
                    isAdmin,
                    isPremium,
                    verified,
                    currentCampaign,
                    stripeCustomer);
        }
    }

}
