/*
 * Holds one letter as an immutable value: every property is checked for null on construction and
 * then exposed through an accessor. Instances come from one of two places. One is the Builder,
 * which records each property set in a bit set and refuses to build until all twenty-four are
 * present. The other is an Android Parcel, through CREATOR and the Parcel constructor, which read
 * back values in exactly the order writeToParcel wrote them. equals and hashCode walk the fields
 * in that same fixed order, and toBuilder copies a finished value back into a Builder so a changed
 * copy can be made.
 */
package com.velvara.core.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.BitSet;
import java.util.List;

/**
 * Immutable letter value with twenty-four required properties. Every reference, including the
 * tags list and the nested User, Theme and Stamp, is non-null once constructed.
 */
final class AutoParcelGson_Letter extends Letter{

    /**
     * Android's Parcel machinery finds this public static CREATOR field to rebuild instances when
     * a Letter is unmarshalled, for example out of an Intent extra or a Bundle.
     */
    public static final Parcelable.Creator<AutoParcelGson_Letter> CREATOR = new Parcelable.Creator<AutoParcelGson_Letter>() {
        @Override
        public AutoParcelGson_Letter createFromParcel(Parcel in) {
            // Delegates to the private Parcel constructor, which reads the fields in write order
            // and then runs the same null checks as the Builder path.
            return new AutoParcelGson_Letter(in);
        }
    
        @Override
        public AutoParcelGson_Letter[] newArray(int size) {
            // Returns an array of the requested length with every slot null; the framework fills
            // it afterwards.
            return new AutoParcelGson_Letter[size];
        }
    };
    
    /**
     * App class loader for readValue, needed to resolve the nested User, Theme and Stamp.
     */
    private static final ClassLoader CL = AutoParcelGson_Letter.class.getClassLoader();

    /**
     * The twenty-four fields keep one order everywhere they appear: constructor parameters,
     * toString, equals, hashCode, writeToParcel, the Parcel constructor, and the Builder's bit
     * indices 0 to 23.
     */
    private final String _id;
    private final String uri;
    private final String content;
    private final String shortUri;
    private final String previewImageUri;
    private final String type;
    private final String recipientId;
    private final List<String> tags;
    private final User author;
    private final Theme theme;
    private final Stamp stamp;
    private final String stampId;
    private final String draftType;
    private final String retrievalLink;
    private final String appRetrievalLinkPath;
    private final String originalLanguage;
    private final String originAuthor;
    private final String originRecipient;
    private final String likerUri;
    private final String likeMessage;
    private final String pinMessage;
    private final String likers;
    private final String toLocation;
    private final String sendToUid;

    /**
     * Checks the parameters in declaration order and throws on the first null it meets, so a
     * successful return guarantees every field is non-null.
     */
    private AutoParcelGson_Letter(
        String _id,
        String uri,
        String content,
        String shortUri,
        String previewImageUri,
        String type,
        String recipientId,
        List<String> tags,
        User author,
        Theme theme,
        Stamp stamp,
        String stampId,
        String draftType,
        String retrievalLink,
        String appRetrievalLinkPath,
        String originalLanguage,
        String originAuthor,
        String originRecipient,
        String likerUri,
        String likeMessage,
        String pinMessage,
        String likers,
        String toLocation,
        String sendToUid) {
        // Only the first null is reported; if both uri and content are null, the exception message
        // is "Null uri" because uri is checked first.
        if (_id == null) {
            throw new NullPointerException("Null _id");
        } else {
            this._id = _id;
        }
        if (uri == null) {
            throw new NullPointerException("Null uri");
        } else {
            this.uri = uri;
        }
        if (content == null) {
            throw new NullPointerException("Null content");
        } else {
            this.content = content;
        }
        if (shortUri == null) {
            throw new NullPointerException("Null shortUri");
        } else {
            this.shortUri = shortUri;
        }
        if (previewImageUri == null) {
            throw new NullPointerException("Null previewImageUri");
        } else {
            this.previewImageUri = previewImageUri;
        }
        if (type == null) {
            throw new NullPointerException("Null type");
        } else {
            this.type = type;
        }
        if (recipientId == null) {
            throw new NullPointerException("Null recipientId");
        } else {
            this.recipientId = recipientId;
        }
        if (tags == null) {
            throw new NullPointerException("Null tags");
        } else {
            // The list is stored as the reference passed in, and the tags() accessor returns that
            // same reference.
            this.tags = tags;
        }
        if (author == null) {
            throw new NullPointerException("Null author");
        } else {
            this.author = author;
        }
        if (theme == null) {
            throw new NullPointerException("Null theme");
        } else {
            this.theme = theme;
        }
        if (stamp == null) {
            throw new NullPointerException("Null stamp");
        } else {
            this.stamp = stamp;
        }
        if (stampId == null) {
            throw new NullPointerException("Null stampId");
        } else {
            this.stampId = stampId;
        }
        if (draftType == null) {
            throw new NullPointerException("Null draftType");
        } else {
            this.draftType = draftType;
        }
        if (retrievalLink == null) {
            throw new NullPointerException("Null retrievalLink");
        } else {
            this.retrievalLink = retrievalLink;
        }
        if (appRetrievalLinkPath == null) {
            throw new NullPointerException("Null appRetrievalLinkPath");
        } else {
            this.appRetrievalLinkPath = appRetrievalLinkPath;
        }
        if (originalLanguage == null) {
            throw new NullPointerException("Null originalLanguage");
        } else {
            this.originalLanguage = originalLanguage;
        }
        if (originAuthor == null) {
            throw new NullPointerException("Null originAuthor");
        } else {
            this.originAuthor = originAuthor;
        }
        if (originRecipient == null) {
            throw new NullPointerException("Null originRecipient");
        } else {
            this.originRecipient = originRecipient;
        }
        if (likerUri == null) {
            throw new NullPointerException("Null likerUri");
        } else {
            this.likerUri = likerUri;
        }
        if (likeMessage == null) {
            throw new NullPointerException("Null likeMessage");
        } else {
            this.likeMessage = likeMessage;
        }
        if (pinMessage == null) {
            throw new NullPointerException("Null pinMessage");
        } else {
            this.pinMessage = pinMessage;
        }
        if (likers == null) {
            throw new NullPointerException("Null likers");
        } else {
            this.likers = likers;
        }
        if (toLocation == null) {
            throw new NullPointerException("Null toLocation");
        } else {
            this.toLocation = toLocation;
        }
        if (sendToUid == null) {
            throw new NullPointerException("Null sendToUid");
        } else {
            this.sendToUid = sendToUid;
        }
    }

    @Override
    public String _id() {
        return _id;
    }

    @Override
    public String uri() {
        return uri;
    }

    @Override
    public String content() {
        return content;
    }

    @Override
    public String shortUri() {
        return shortUri;
    }

    @Override
    public String previewImageUri() {
        return previewImageUri;
    }

    @Override
    public String type() {
        return type;
    }

    @Override
    public String recipientId() {
        return recipientId;
    }

    @Override
    public List<String> tags() {
        return tags;
    }

    @Override
    public User author() {
        return author;
    }

    @Override
    public Theme theme() {
        return theme;
    }

    @Override
    public Stamp stamp() {
        return stamp;
    }

    @Override
    public String stampId() {
        return stampId;
    }

    @Override
    public String draftType() {
        return draftType;
    }

    @Override
    public String retrievalLink() {
        return retrievalLink;
    }

    @Override
    public String appRetrievalLinkPath() {
        return appRetrievalLinkPath;
    }

    @Override
    public String originalLanguage() {
        return originalLanguage;
    }

    @Override
    public String originAuthor() {
        return originAuthor;
    }

    @Override
    public String originRecipient() {
        return originRecipient;
    }

    @Override
    public String likerUri() {
        return likerUri;
    }

    @Override
    public String likeMessage() {
        return likeMessage;
    }

    @Override
    public String pinMessage() {
        return pinMessage;
    }

    @Override
    public String likers() {
        return likers;
    }

    @Override
    public String toLocation() {
        return toLocation;
    }

    @Override
    public String sendToUid() {
        return sendToUid;
    }

    @Override
    public String toString() {
        // Nested values print through their own toString and tags through List.toString, so two
        // tags a and b appear as "tags=[a, b]".
        return "Letter{"
            + "_id=" + _id
            + ", uri=" + uri
            + ", content=" + content
            + ", shortUri=" + shortUri
            + ", previewImageUri=" + previewImageUri
            + ", type=" + type
            + ", recipientId=" + recipientId
            + ", tags=" + tags
            + ", author=" + author
            + ", theme=" + theme
            + ", stamp=" + stamp
            + ", stampId=" + stampId
            + ", draftType=" + draftType
            + ", retrievalLink=" + retrievalLink
            + ", appRetrievalLinkPath=" + appRetrievalLinkPath
            + ", originalLanguage=" + originalLanguage
            + ", originAuthor=" + originAuthor
            + ", originRecipient=" + originRecipient
            + ", likerUri=" + likerUri
            + ", likeMessage=" + likeMessage
            + ", pinMessage=" + pinMessage
            + ", likers=" + likers
            + ", toLocation=" + toLocation
            + ", sendToUid=" + sendToUid
            + "}";
    }

    /**
     * Accepts any Letter and reads the other side through its accessors. tags is compared
     * with List.equals, so order matters and any List implementation with the same elements
     * matches.
     */
    @Override
    public boolean equals(Object o) {
        // Identity shortcut that skips the twenty-four comparisons when both references are the
        // same object.
        if (o == this) {
            return true;
        }
        // Because this side's fields are never null, equals is always called on this side, and a
        // null returned by the other Letter's accessor just makes that term false instead of
        // throwing. The chain stops at the first field that differs.
        if (o instanceof Letter) {
            Letter that = (Letter) o;
            return (this._id.equals(that._id()))
                && (this.uri.equals(that.uri()))
                && (this.content.equals(that.content()))
                && (this.shortUri.equals(that.shortUri()))
                && (this.previewImageUri.equals(that.previewImageUri()))
                && (this.type.equals(that.type()))
                && (this.recipientId.equals(that.recipientId()))
                && (this.tags.equals(that.tags()))
                && (this.author.equals(that.author()))
                && (this.theme.equals(that.theme()))
                && (this.stamp.equals(that.stamp()))
                && (this.stampId.equals(that.stampId()))
                && (this.draftType.equals(that.draftType()))
                && (this.retrievalLink.equals(that.retrievalLink()))
                && (this.appRetrievalLinkPath.equals(that.appRetrievalLinkPath()))
                && (this.originalLanguage.equals(that.originalLanguage()))
                && (this.originAuthor.equals(that.originAuthor()))
                && (this.originRecipient.equals(that.originRecipient()))
                && (this.likerUri.equals(that.likerUri()))
                && (this.likeMessage.equals(that.likeMessage()))
                && (this.pinMessage.equals(that.pinMessage()))
                && (this.likers.equals(that.likers()))
                && (this.toLocation.equals(that.toLocation()))
                && (this.sendToUid.equals(that.sendToUid()));
        }
        // Reached for null and for any object that is not a Letter, since instanceof is false for
        // both.
        return false;
    }

    @Override
    public int hashCode() {
        // h starts at 1, and each field first multiplies the running value by 1000003 and then
        // XORs in that field's hash. After _id, h is 1000003 XOR _id.hashCode(). Multiplication
        // wraps around in int arithmetic, and because the field order is fixed, swapping two field
        // values generally changes the result.
        int h = 1;
        h *= 1000003;
        h ^= _id.hashCode();
        h *= 1000003;
        h ^= uri.hashCode();
        h *= 1000003;
        h ^= content.hashCode();
        h *= 1000003;
        h ^= shortUri.hashCode();
        h *= 1000003;
        h ^= previewImageUri.hashCode();
        h *= 1000003;
        h ^= type.hashCode();
        h *= 1000003;
        h ^= recipientId.hashCode();
        h *= 1000003;
        // List.hashCode depends on element order, so tags ["a", "b"] and ["b", "a"] usually hash
        // differently, which matches the order-sensitive equals.
        h ^= tags.hashCode();
        h *= 1000003;
        h ^= author.hashCode();
        h *= 1000003;
        h ^= theme.hashCode();
        h *= 1000003;
        h ^= stamp.hashCode();
        h *= 1000003;
        h ^= stampId.hashCode();
        h *= 1000003;
        h ^= draftType.hashCode();
        h *= 1000003;
        h ^= retrievalLink.hashCode();
        h *= 1000003;
        h ^= appRetrievalLinkPath.hashCode();
        h *= 1000003;
        h ^= originalLanguage.hashCode();
        h *= 1000003;
        h ^= originAuthor.hashCode();
        h *= 1000003;
        h ^= originRecipient.hashCode();
        h *= 1000003;
        h ^= likerUri.hashCode();
        h *= 1000003;
        h ^= likeMessage.hashCode();
        h *= 1000003;
        h ^= pinMessage.hashCode();
        h *= 1000003;
        h ^= likers.hashCode();
        h *= 1000003;
        h ^= toLocation.hashCode();
        h *= 1000003;
        h ^= sendToUid.hashCode();
        return h;
    }

    /**
     * Reads in exactly the order writeToParcel writes. tags comes back from readValue as an
     * ArrayList of the same Strings.
     */
    private AutoParcelGson_Letter(Parcel in) {
        // Each readValue returns whatever type writeValue recorded for that slot, and the cast
        // assumes the slot order is unchanged. If writeToParcel and this list fall out of step,
        // the values shift and a cast throws ClassCastException or a field gets the wrong string.
        // Null checks then run in the delegated constructor.
        this(
            (String) in.readValue(CL),
            (String) in.readValue(CL),
            (String) in.readValue(CL),
            (String) in.readValue(CL),
            (String) in.readValue(CL),
            (String) in.readValue(CL),
            (String) in.readValue(CL),
            (List<String>) in.readValue(CL),
            (User) in.readValue(CL),
            (Theme) in.readValue(CL),
            (Stamp) in.readValue(CL),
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
            (String) in.readValue(CL));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract that the Parcel constructor reads back. Adding,
        // removing or reordering a line requires the same change there.
        dest.writeValue(_id);
        dest.writeValue(uri);
        dest.writeValue(content);
        dest.writeValue(shortUri);
        dest.writeValue(previewImageUri);
        dest.writeValue(type);
        dest.writeValue(recipientId);
        // writeValue writes the list as a List value, one entry at a time, and the User, Theme and
        // Stamp values after it go through writeValue's own type dispatch.
        dest.writeValue(tags);
        dest.writeValue(author);
        dest.writeValue(theme);
        dest.writeValue(stamp);
        dest.writeValue(stampId);
        dest.writeValue(draftType);
        dest.writeValue(retrievalLink);
        dest.writeValue(appRetrievalLinkPath);
        dest.writeValue(originalLanguage);
        dest.writeValue(originAuthor);
        dest.writeValue(originRecipient);
        dest.writeValue(likerUri);
        dest.writeValue(likeMessage);
        dest.writeValue(pinMessage);
        dest.writeValue(likers);
        dest.writeValue(toLocation);
        dest.writeValue(sendToUid);
    }

    @Override
    public Letter.Builder toBuilder() {
        // The new Builder starts with all twenty-four bits set, so calling build() on it without
        // changes gives a Letter equal to this one.
        return new Builder(this);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    /**
     * Mutable and not tied to any thread. Each setter stores its value, marks its bit and returns
     * this for chaining. build() may be called more than once, and each call makes a new Letter
     * from the current values.
     */
    static final class Builder implements Letter.Builder {
        private String _id;
        private String uri;
        private String content;
        private String shortUri;
        private String previewImageUri;
        private String type;
        private String recipientId;
        private List<String> tags;
        private User author;
        private Theme theme;
        private Stamp stamp;
        private String stampId;
        private String draftType;
        private String retrievalLink;
        private String appRetrievalLinkPath;
        private String originalLanguage;
        private String originAuthor;
        private String originRecipient;
        private String likerUri;
        private String likeMessage;
        private String pinMessage;
        private String likers;
        private String toLocation;
        private String sendToUid;
        /**
         * Bit i is set when the property at index i (in field order, _id at 0 to sendToUid at 23)
         * has been assigned at least once. Setting a property again keeps the bit set and the last
         * value wins.
         */
        private final BitSet set$ = new BitSet();

        Builder() {
        }

        /**
         * Routes each value through its setter rather than assigning the field, so every bit gets
         * set along with the value.
         */
        Builder(Letter source) {
            _id(source._id());
            uri(source.uri());
            content(source.content());
            shortUri(source.shortUri());
            previewImageUri(source.previewImageUri());
            type(source.type());
            recipientId(source.recipientId());
            tags(source.tags());
            author(source.author());
            theme(source.theme());
            stamp(source.stamp());
            stampId(source.stampId());
            draftType(source.draftType());
            retrievalLink(source.retrievalLink());
            appRetrievalLinkPath(source.appRetrievalLinkPath());
            originalLanguage(source.originalLanguage());
            originAuthor(source.originAuthor());
            originRecipient(source.originRecipient());
            likerUri(source.likerUri());
            likeMessage(source.likeMessage());
            pinMessage(source.pinMessage());
            likers(source.likers());
            toLocation(source.toLocation());
            sendToUid(source.sendToUid());
        }

        @Override
        public Letter.Builder _id(String _id) {
            // The bit is set even when the argument is null, so a null passes build()'s presence
            // check and is only rejected by the constructor's NullPointerException "Null _id".
            this._id = _id;
            set$.set(0);
            return this;
        }

        @Override
        public Letter.Builder uri(String uri) {
            this.uri = uri;
            set$.set(1);
            return this;
        }

        @Override
        public Letter.Builder content(String content) {
            this.content = content;
            set$.set(2);
            return this;
        }

        @Override
        public Letter.Builder shortUri(String shortUri) {
            this.shortUri = shortUri;
            set$.set(3);
            return this;
        }

        @Override
        public Letter.Builder previewImageUri(String previewImageUri) {
            this.previewImageUri = previewImageUri;
            set$.set(4);
            return this;
        }

        @Override
        public Letter.Builder type(String type) {
            this.type = type;
            set$.set(5);
            return this;
        }

        @Override
        public Letter.Builder recipientId(String recipientId) {
            this.recipientId = recipientId;
            set$.set(6);
            return this;
        }

        @Override
        public Letter.Builder tags(List<String> tags) {
            this.tags = tags;
            set$.set(7);
            return this;
        }

        @Override
        public Letter.Builder author(User author) {
            this.author = author;
            set$.set(8);
            return this;
        }

        @Override
        public Letter.Builder theme(Theme theme) {
            this.theme = theme;
            set$.set(9);
            return this;
        }

        @Override
        public Letter.Builder stamp(Stamp stamp) {
            this.stamp = stamp;
            set$.set(10);
            return this;
        }

        @Override
        public Letter.Builder stampId(String stampId) {
            this.stampId = stampId;
            set$.set(11);
            return this;
        }

        @Override
        public Letter.Builder draftType(String draftType) {
            this.draftType = draftType;
            set$.set(12);
            return this;
        }

        @Override
        public Letter.Builder retrievalLink(String retrievalLink) {
            this.retrievalLink = retrievalLink;
            set$.set(13);
            return this;
        }

        @Override
        public Letter.Builder appRetrievalLinkPath(String appRetrievalLinkPath) {
            this.appRetrievalLinkPath = appRetrievalLinkPath;
            set$.set(14);
            return this;
        }

        @Override
        public Letter.Builder originalLanguage(String originalLanguage) {
            this.originalLanguage = originalLanguage;
            set$.set(15);
            return this;
        }

        @Override
        public Letter.Builder originAuthor(String originAuthor) {
            this.originAuthor = originAuthor;
            set$.set(16);
            return this;
        }

        @Override
        public Letter.Builder originRecipient(String originRecipient) {
            this.originRecipient = originRecipient;
            set$.set(17);
            return this;
        }

        @Override
        public Letter.Builder likerUri(String likerUri) {
            this.likerUri = likerUri;
            set$.set(18);
            return this;
        }

        @Override
        public Letter.Builder likeMessage(String likeMessage) {
            this.likeMessage = likeMessage;
            set$.set(19);
            return this;
        }

        @Override
        public Letter.Builder pinMessage(String pinMessage) {
            this.pinMessage = pinMessage;
            set$.set(20);
            return this;
        }

        @Override
        public Letter.Builder likers(String likers) {
            this.likers = likers;
            set$.set(21);
            return this;
        }

        @Override
        public Letter.Builder toLocation(String toLocation) {
            this.toLocation = toLocation;
            set$.set(22);
            return this;
        }

        @Override
        public Letter.Builder sendToUid(String sendToUid) {
            this.sendToUid = sendToUid;
            set$.set(23);
            return this;
        }

        @Override
        public Letter build() {
            // Cardinality counts the set bits; any count below 24 means at least one property was
            // never assigned.
            if (this.set$.cardinality() < 24) {
                // Entry i names the property that owns bit i, so this array must follow the setter
                // indices exactly.
                String[] STAMPS = {"_id", "uri", "content", "shortUri", "previewImageUri", "type", "recipientId", "tags", "author", "theme", "stamp", "stampId", "draftType", "retrievalLink", "appRetrievalLinkPath", "originalLanguage", "originAuthor", "originRecipient", "likerUri", "likeMessage", "pinMessage", "likers", "toLocation", "sendToUid"};
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < 24; i++) {
                    if (!this.set$.get(i)) {
                        // A space is added before each missing name, so if only tags and stamp are
                        // unset the message reads "Missing required properties: tags stamp".
                        builder.append(' ');
                        builder.append(STAMPS[i]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + builder);
            }
            // Every bit is set here, but null values are still possible, and the constructor
            // rejects the first one in field order.
            return new AutoParcelGson_Letter(
                this._id,
                this.uri,
                this.content,
                this.shortUri,
                this.previewImageUri,
                this.type,
                this.recipientId,
                this.tags,
                this.author,
                this.theme,
                this.stamp,
                this.stampId,
                this.draftType,
                this.retrievalLink,
                this.appRetrievalLinkPath,
                this.originalLanguage,
                this.originAuthor,
                this.originRecipient,
                this.likerUri,
                this.likeMessage,
                this.pinMessage,
                this.likers,
                this.toLocation,
                this.sendToUid);
        }
    }
}
