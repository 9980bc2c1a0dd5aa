/*
 * Holds one letter campaign as an immutable value made of three required strings, four ints and
 * two booleans. The constructor null-checks only the strings. The Builder tracks every property,
 * primitives included, with one bit each, and rejects build() until all nine are set. Parcel
 * support writes each field with writeValue and reads them back in the same order through CREATOR,
 * unboxing the ints and booleans. equals, hashCode and toString use that field order as well.
 */
package com.velvara.core.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.BitSet;

/**
 * Immutable campaign value. _id, name and cause are required non-null strings; the ints and
 * booleans must still each be set on the Builder, even though their fields default to 0 and false.
 */
final class AutoParcelGson_LetterCampaign extends LetterCampaign{

    /**
     * Parcel unmarshalling looks up this field. createFromParcel hands off to the private Parcel
     * constructor, and newArray returns an array of nulls of the requested length.
     */
    public static final Parcelable.Creator<AutoParcelGson_LetterCampaign> CREATOR = new Parcelable.Creator<AutoParcelGson_LetterCampaign>() {
        @Override
        public AutoParcelGson_LetterCampaign createFromParcel(Parcel in) {
            return new AutoParcelGson_LetterCampaign(in);
        }
    
        @Override
        public AutoParcelGson_LetterCampaign[] newArray(int size) {
            return new AutoParcelGson_LetterCampaign[size];
        }
    };
    
    /**
     * Class loader passed to every readValue call in the Parcel constructor.
     */
    private static final ClassLoader CL = AutoParcelGson_LetterCampaign.class.getClassLoader();

    private final String _id;
    private final String name;
    private final int price;
    private final int limit;
    private final String cause;
    private final boolean verified;
    private final boolean active;
    private final int completedLetterRequests;
    private final int totalLetterRequests;

    /**
     * Only _id, name and cause can be null and are checked, in that order. The ints and booleans
     * are stored as given with no range checks, so for example a negative limit or a completed
     * count larger than the total is accepted.
     */
    private AutoParcelGson_LetterCampaign(
        String _id,
        String name,
        int price,
        int limit,
        String cause,
        boolean verified,
        boolean active,
        int completedLetterRequests,
        int totalLetterRequests) {
        if (_id == null) {
            throw new NullPointerException("Null _id");
        } else {
            this._id = _id;
        }
        if (name == null) {
            throw new NullPointerException("Null name");
        } else {
            this.name = name;
        }
        this.price = price;
        this.limit = limit;
        if (cause == null) {
            throw new NullPointerException("Null cause");
        } else {
            this.cause = cause;
        }
        this.verified = verified;
        this.active = active;
        this.completedLetterRequests = completedLetterRequests;
        this.totalLetterRequests = totalLetterRequests;
    }

    @Override
    public String _id() {
        return _id;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public int price() {
        return price;
    }

    @Override
    public int limit() {
        return limit;
    }

    @Override
    public String cause() {
        return cause;
    }

    @Override
    public boolean verified() {
        return verified;
    }

    @Override
    public boolean active() {
        return active;
    }

    @Override
    public int completedLetterRequests() {
        return completedLetterRequests;
    }

    @Override
    public int totalLetterRequests() {
        return totalLetterRequests;
    }

    @Override
    public String toString() {
        return "LetterCampaign{"
            + "_id=" + _id
            + ", name=" + name
            + ", price=" + price
            + ", limit=" + limit
            + ", cause=" + cause
            + ", verified=" + verified
            + ", active=" + active
            + ", completedLetterRequests=" + completedLetterRequests
            + ", totalLetterRequests=" + totalLetterRequests
            + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LetterCampaign) {
            LetterCampaign that = (LetterCampaign) o;
            // Strings are compared with equals and primitives with ==, against any
            // LetterCampaign's accessors. This side's strings are non-null, so a null from the
            // other side makes that term false.
            return (this._id.equals(that._id()))
                && (this.name.equals(that.name()))
                && (this.price == that.price())
                && (this.limit == that.limit())
                && (this.cause.equals(that.cause()))
                && (this.verified == that.verified())
                && (this.active == that.active())
                && (this.completedLetterRequests == that.completedLetterRequests())
                && (this.totalLetterRequests == that.totalLetterRequests());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The int fields are XORed in directly, because an int's hash is the value itself. With
        // price 5, for example, that step is h = (h * 1000003) ^ 5. Every field multiplies the
        // running value by 1000003 first, wrapping on int overflow.
        int h = 1;
        h *= 1000003;
        h ^= _id.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= price;
        h *= 1000003;
        h ^= limit;
        h *= 1000003;
        h ^= cause.hashCode();
        h *= 1000003;
        // 1231 and 1237 are what Boolean.hashCode gives for true and false.
        h ^= verified ? 1231 : 1237;
        h *= 1000003;
        h ^= active ? 1231 : 1237;
        h *= 1000003;
        h ^= completedLetterRequests;
        h *= 1000003;
        h ^= totalLetterRequests;
        return h;
    }

    /**
     * Reads in the order writeToParcel writes. The ints and booleans were boxed on write and
     * are unboxed here from Integer and Boolean.
     */
    private AutoParcelGson_LetterCampaign(Parcel in) {
        // The casts to Integer and Boolean are unboxed to int and boolean when passed to the
        // constructor, so each slot must hold the boxed type writeValue recorded for it. Changing
        // the order here or in writeToParcel alone shifts every later slot.
        this(
            (String) in.readValue(CL),
            (String) in.readValue(CL),
            (Integer) in.readValue(CL),
            (Integer) in.readValue(CL),
            (String) in.readValue(CL),
            (Boolean) in.readValue(CL),
            (Boolean) in.readValue(CL),
            (Integer) in.readValue(CL),
            (Integer) in.readValue(CL));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(_id);
        dest.writeValue(name);
        // writeValue boxes the int to Integer and tags it as such, which is why the read side
        // casts that slot to Integer.
        dest.writeValue(price);
        dest.writeValue(limit);
        dest.writeValue(cause);
        dest.writeValue(verified);
        dest.writeValue(active);
        dest.writeValue(completedLetterRequests);
        dest.writeValue(totalLetterRequests);
    }

    @Override
    public LetterCampaign.Builder toBuilder() {
        return new Builder(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    static final class Builder implements LetterCampaign.Builder {
        private String _id;
        private String name;
        private int price;
        private int limit;
        private String cause;
        private boolean verified;
        private boolean active;
        private int completedLetterRequests;
        private int totalLetterRequests;
        /**
         * Bits 0 to 8 follow field order from _id to totalLetterRequests. A primitive field's
         * default of 0 or false does not set its bit; only calling its setter does.
         */
        private final BitSet set$ = new BitSet();

        Builder() {
        }

        /**
         * Copies each value through its setter, so all nine bits end up set and build() succeeds
         * without further calls.
         */
        Builder(LetterCampaign source) {
            _id(source._id());
            name(source.name());
            price(source.price());
            limit(source.limit());
            cause(source.cause());
            verified(source.verified());
            active(source.active());
            completedLetterRequests(source.completedLetterRequests());
            totalLetterRequests(source.totalLetterRequests());
        }

        @Override
        public LetterCampaign.Builder _id(String _id) {
            this._id = _id;
            set$.set(0);
            return this;
        }

        @Override
        public LetterCampaign.Builder name(String name) {
            this.name = name;
            set$.set(1);
            return this;
        }

        /**
         * Marks bit 2 even when the price is 0, which is how an explicit zero is told apart from a
         * price that was never set.
         */
        @Override
        public LetterCampaign.Builder price(int price) {
            this.price = price;
            set$.set(2);
            return this;
        }

        @Override
        public LetterCampaign.Builder limit(int limit) {
            this.limit = limit;
            set$.set(3);
            return this;
        }

        @Override
        public LetterCampaign.Builder cause(String cause) {
            this.cause = cause;
            set$.set(4);
            return this;
        }

        @Override
        public LetterCampaign.Builder verified(boolean verified) {
            this.verified = verified;
            set$.set(5);
            return this;
        }

        @Override
        public LetterCampaign.Builder active(boolean active) {
            this.active = active;
            set$.set(6);
            return this;
        }

        @Override
        public LetterCampaign.Builder completedLetterRequests(int completedLetterRequests) {
            this.completedLetterRequests = completedLetterRequests;
            set$.set(7);
            return this;
        }

        @Override
        public LetterCampaign.Builder totalLetterRequests(int totalLetterRequests) {
            this.totalLetterRequests = totalLetterRequests;
            set$.set(8);
            return this;
        }

        @Override
        public LetterCampaign build() {
            // Any of the nine bits left unset fails the check. For example, setting everything
            // except active and totalLetterRequests gives "Missing required properties: active
            // totalLetterRequests", with each name in the STAMPS index order and preceded by a
            // space.
            if (this.set$.cardinality() < 9) {
                String[] STAMPS = {"_id", "name", "price", "limit", "cause", "verified", "active", "completedLetterRequests", "totalLetterRequests"};
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < 9; i++) {
                    if (!this.set$.get(i)) {
                        builder.append(' ');
                        builder.append(STAMPS[i]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + builder);
            }
            // All nine bits are set at this point, but a null string passed to a setter still
            // makes the constructor throw NullPointerException.
            return new AutoParcelGson_LetterCampaign(
                this._id,
                this.name,
                this.price,
                this.limit,
                this.cause,
                this.verified,
                this.active,
                this.completedLetterRequests,
                this.totalLetterRequests);
        }
    }
}
