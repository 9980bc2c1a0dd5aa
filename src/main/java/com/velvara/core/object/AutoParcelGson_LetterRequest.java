/*
 * Immutable LetterRequest implementation whose eight properties can't be null, guarded by the
 * private constructor that every path uses. Callers fill the nested Builder, which records each
 * setter call in a BitSet, and build() refuses to construct until all eight were called. The
 * Parcel constructor reads the values back in the same order writeToParcel writes them. toBuilder
 * reverses the trip by copying every property into a fresh Builder.
 */
package com.velvara.core.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.BitSet;

/**
 * Immutable request value with eight required properties. The full requester User and
 * LetterCampaign are held, and both are non-null once constructed.
 */
final class AutoParcelGson_LetterRequest extends LetterRequest{

    /**
     * Android looks up this static field to rebuild instances; createFromParcel hands the Parcel
     * to the private Parcel constructor, and newArray gives a typed array of the asked size.
     */
    public static final Parcelable.Creator<AutoParcelGson_LetterRequest> CREATOR = new Parcelable.Creator<AutoParcelGson_LetterRequest>() {
        @Override
        public AutoParcelGson_LetterRequest createFromParcel(Parcel in) {
            return new AutoParcelGson_LetterRequest(in);
        }
    
        @Override
        public AutoParcelGson_LetterRequest[] newArray(int size) {
            return new AutoParcelGson_LetterRequest[size];
        }
    };
    
    /**
     * App class loader for readValue, needed to resolve the nested User and LetterCampaign.
     */
    private static final ClassLoader CL = AutoParcelGson_LetterRequest.class.getClassLoader();

    private final String _id;
    private final String uri;
    private final User requester;
    private final LetterCampaign letterCampaign;
    private final String message;
    private final String createdAt;
    private final String status;
    private final String appUrl;

    /**
     * Arguments are checked in declared order, so the first null one names itself in the
     * exception. For example, with uri and status both null the message is "Null uri".
     */
    private AutoParcelGson_LetterRequest(
        String _id,
        String uri,
        User requester,
        LetterCampaign letterCampaign,
        String message,
        String createdAt,
        String status,
        String appUrl) {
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
        if (requester == null) {
            throw new NullPointerException("Null requester");
        } else {
            this.requester = requester;
        }
        if (letterCampaign == null) {
            throw new NullPointerException("Null letterCampaign");
        } else {
            this.letterCampaign = letterCampaign;
        }
        if (message == null) {
            throw new NullPointerException("Null message");
        } else {
            this.message = message;
        }
        if (createdAt == null) {
            throw new NullPointerException("Null createdAt");
        } else {
            this.createdAt = createdAt;
        }
        if (status == null) {
            throw new NullPointerException("Null status");
        } else {
            this.status = status;
        }
        if (appUrl == null) {
            throw new NullPointerException("Null appUrl");
        } else {
            this.appUrl = appUrl;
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
    public User requester() {
        return requester;
    }

    @Override
    public LetterCampaign letterCampaign() {
        return letterCampaign;
    }

    @Override
    public String message() {
        return message;
    }

    @Override
    public String createdAt() {
        return createdAt;
    }

    @Override
    public String status() {
        return status;
    }

    @Override
    public String appUrl() {
        return appUrl;
    }

    @Override
    public String toString() {
        return "LetterRequest{"
            + "_id=" + _id
            + ", uri=" + uri
            + ", requester=" + requester
            + ", letterCampaign=" + letterCampaign
            + ", message=" + message
            + ", createdAt=" + createdAt
            + ", status=" + status
            + ", appUrl=" + appUrl
            + "}";
    }

    /**
     * Any LetterRequest can compare equal, not only this class, because the other side is read
     * through its accessors. This side's fields are never null, so the left-hand equals calls
     * can't throw on this object.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LetterRequest) {
            LetterRequest that = (LetterRequest) o;
            return (this._id.equals(that._id()))
                && (this.uri.equals(that.uri()))
                && (this.requester.equals(that.requester()))
                && (this.letterCampaign.equals(that.letterCampaign()))
                && (this.message.equals(that.message()))
                && (this.createdAt.equals(that.createdAt()))
                && (this.status.equals(that.status()))
                && (this.appUrl.equals(that.appUrl()));
        }
        return false;
    }

    /**
     * Each step multiplies by 1000003 and XORs in one field hash, in the same field order equals
     * uses, so equal objects get equal hashes. With a single field it would be 1000003 ^
     * _id.hashCode(). Int overflow just wraps.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= _id.hashCode();
        h *= 1000003;
        h ^= uri.hashCode();
        h *= 1000003;
        h ^= requester.hashCode();
        h *= 1000003;
        h ^= letterCampaign.hashCode();
        h *= 1000003;
        h ^= message.hashCode();
        h *= 1000003;
        h ^= createdAt.hashCode();
        h *= 1000003;
        h ^= status.hashCode();
        h *= 1000003;
        h ^= appUrl.hashCode();
        return h;
    }

    /**
     * Values are read in exactly writeToParcel's order. If the two orders drift apart, a cast
     * throws ClassCastException, and a null read value fails in the canonical constructor.
     */
    private AutoParcelGson_LetterRequest(Parcel in) {
        this(
            (String) in.readValue(CL),
            (String) in.readValue(CL),
            (User) in.readValue(CL),
            (LetterCampaign) in.readValue(CL),
            (String) in.readValue(CL),
            (String) in.readValue(CL),
            (String) in.readValue(CL),
            (String) in.readValue(CL));
    }

    /**
     * flags is not consulted; each value goes through writeValue, which tags it with its type so
     * readValue can restore it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(_id);
        dest.writeValue(uri);
        dest.writeValue(requester);
        dest.writeValue(letterCampaign);
        dest.writeValue(message);
        dest.writeValue(createdAt);
        dest.writeValue(status);
        dest.writeValue(appUrl);
    }

    /**
     * The copy has all eight bits set, so build() on it succeeds at once unless a setter is later
     * given null.
     */
    @Override
    public LetterRequest.Builder toBuilder() {
        return new Builder(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A bit means the setter was called, not that the value is non-null. A null passed in still
     * sets the bit, so build() then fails with the constructor's NullPointerException rather than
     * IllegalStateException.
     */
    static final class Builder implements LetterRequest.Builder {
        private String _id;
        private String uri;
        private User requester;
        private LetterCampaign letterCampaign;
        private String message;
        private String createdAt;
        private String status;
        private String appUrl;
        /**
         * Bit i stands for the property at STAMPS[i]; each setter sets its own fixed index, 0 for
         * _id up to 7 for appUrl.
         */
        private final BitSet set$ = new BitSet();

        Builder() {
        }

        /**
         * Goes through the public setters so every bit gets set, just as if a caller had set each
         * property.
         */
        Builder(LetterRequest source) {
            _id(source._id());
            uri(source.uri());
            requester(source.requester());
            letterCampaign(source.letterCampaign());
            message(source.message());
            createdAt(source.createdAt());
            status(source.status());
            appUrl(source.appUrl());
        }

        @Override
        public LetterRequest.Builder _id(String _id) {
            this._id = _id;
            set$.set(0);
            return this;
        }

        @Override
        public LetterRequest.Builder uri(String uri) {
            this.uri = uri;
            set$.set(1);
            return this;
        }

        @Override
        public LetterRequest.Builder requester(User requester) {
            this.requester = requester;
            set$.set(2);
            return this;
        }

        @Override
        public LetterRequest.Builder letterCampaign(LetterCampaign letterCampaign) {
            this.letterCampaign = letterCampaign;
            set$.set(3);
            return this;
        }

        @Override
        public LetterRequest.Builder message(String message) {
            this.message = message;
            set$.set(4);
            return this;
        }

        @Override
        public LetterRequest.Builder createdAt(String createdAt) {
            this.createdAt = createdAt;
            set$.set(5);
            return this;
        }

        @Override
        public LetterRequest.Builder status(String status) {
            this.status = status;
            set$.set(6);
            return this;
        }

        @Override
        public LetterRequest.Builder appUrl(String appUrl) {
            this.appUrl = appUrl;
            set$.set(7);
            return this;
        }

        @Override
        public LetterRequest build() {
            // Fewer than eight bits means some setter never ran. Missing names are listed in index
            // order: with only _id and uri set, the message is "Missing required properties:
            // requester letterCampaign message createdAt status appUrl".
            if (this.set$.cardinality() < 8) {
                // The order of these names must match the bit index each setter uses, or the wrong
                // names would be reported.
                String[] STAMPS = {"_id", "uri", "requester", "letterCampaign", "message", "createdAt", "status", "appUrl"};
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < 8; i++) {
                    if (!this.set$.get(i)) {
                        builder.append(' ');
                        builder.append(STAMPS[i]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + builder);
            }
            return new AutoParcelGson_LetterRequest(
                this._id,
                this.uri,
                this.requester,
                this.letterCampaign,
                this.message,
                this.createdAt,
                this.status,
                this.appUrl);
        }
    }
}
