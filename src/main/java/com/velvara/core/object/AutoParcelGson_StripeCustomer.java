/*
 * Holds a record of three required strings and an int last4, built through a Builder that tracks
 * set properties in a BitSet. It has value-based equals and hashCode and writes to and reads from
 * a Parcel in one fixed field order. build() checks that all four setters ran before calling the
 * private constructor, which rejects null strings. last4 is a primitive, so any int, zero
 * included, is accepted. toBuilder copies an instance back into a Builder for modified copies.
 */
package com.velvara.core.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.BitSet;

final class AutoParcelGson_StripeCustomer extends StripeCustomer{

    public static final Parcelable.Creator<AutoParcelGson_StripeCustomer> CREATOR = new Parcelable.Creator<AutoParcelGson_StripeCustomer>() {
        @Override
        public AutoParcelGson_StripeCustomer createFromParcel(Parcel in) {
            return new AutoParcelGson_StripeCustomer(in);
        }
    
        @Override
        public AutoParcelGson_StripeCustomer[] newArray(int size) {
            return new AutoParcelGson_StripeCustomer[size];
        }
    };
    
    private static final ClassLoader CL = AutoParcelGson_StripeCustomer.class.getClassLoader();

    private final String _id;
    private final String customerId;
    private final String brand;
    private final int last4;

    /**
     * Only the three strings are null-checked. last4 is an int, cannot be null and is stored with
     * no range limit enforced.
     */
    private AutoParcelGson_StripeCustomer(
        String _id,
        String customerId,
        String brand,
        int last4) {
        if (_id == null) {
            throw new NullPointerException("Null _id");
        } else {
            this._id = _id;
        }
        if (customerId == null) {
            throw new NullPointerException("Null customerId");
        } else {
            this.customerId = customerId;
        }
        if (brand == null) {
            throw new NullPointerException("Null brand");
        } else {
            this.brand = brand;
        }
        this.last4 = last4;
    }

    @Override
    public String _id() {
        return _id;
    }

    @Override
    public String customerId() {
        return customerId;
    }

    @Override
    public String brand() {
        return brand;
    }

    @Override
    public int last4() {
        return last4;
    }

    @Override
    public String toString() {
        return "StripeCustomer{"
            + "_id=" + _id
            + ", customerId=" + customerId
            + ", brand=" + brand
            + ", last4=" + last4
            + "}";
    }

    /**
     * Matches any StripeCustomer through its accessors, comparing the strings with equals and
     * last4 with ==.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof StripeCustomer) {
            StripeCustomer that = (StripeCustomer) o;
            return (this._id.equals(that._id()))
                && (this.customerId.equals(that.customerId()))
                && (this.brand.equals(that.brand()))
                && (this.last4 == that.last4());
        }
        return false;
    }

    /**
     * Uses the same multiply-by-1000003-then-XOR folding in equals order. last4 is XORed in
     * directly as its own hash; for example, last4 = 4242 flips exactly the bits of 4242 in the
     * running value.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= _id.hashCode();
        h *= 1000003;
        h ^= customerId.hashCode();
        h *= 1000003;
        h ^= brand.hashCode();
        h *= 1000003;
        h ^= last4;
        return h;
    }

    /**
     * writeValue stored last4 as an Integer, so it is read back as Integer and unboxed into the
     * int parameter. The read order must match writeToParcel.
     */
    private AutoParcelGson_StripeCustomer(Parcel in) {
        this(
            (String) in.readValue(CL),
            (String) in.readValue(CL),
            (String) in.readValue(CL),
            (Integer) in.readValue(CL));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(_id);
        dest.writeValue(customerId);
        dest.writeValue(brand);
        dest.writeValue(last4);
    }

    @Override
    public StripeCustomer.Builder toBuilder() {
        return new Builder(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    static final class Builder implements StripeCustomer.Builder {
        private String _id;
        private String customerId;
        private String brand;
        private int last4;
        /**
         * Bits 0 to 3 follow setter order. Because the last4 field defaults to 0, bit 3 is the
         * only way build() can tell an unset last4 from an explicit 0.
         */
        private final BitSet set$ = new BitSet();

        Builder() {
        }

        /**
         * Copies through the setters so that all four bits are marked.
         */
        Builder(StripeCustomer source) {
            _id(source._id());
            customerId(source.customerId());
            brand(source.brand());
            last4(source.last4());
        }

        @Override
        public StripeCustomer.Builder _id(String _id) {
            this._id = _id;
            set$.set(0);
            return this;
        }

        @Override
        public StripeCustomer.Builder customerId(String customerId) {
            this.customerId = customerId;
            set$.set(1);
            return this;
        }

        @Override
        public StripeCustomer.Builder brand(String brand) {
            this.brand = brand;
            set$.set(2);
            return this;
        }

        @Override
        public StripeCustomer.Builder last4(int last4) {
            this.last4 = last4;
            set$.set(3);
            return this;
        }

        @Override
        public StripeCustomer build() {
            // Example: a builder given only _id and brand has cardinality 2, and the loop reports
            // "Missing required properties: customerId last4".
            if (this.set$.cardinality() < 4) {
                String[] STAMPS = {"_id", "customerId", "brand", "last4"};
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < 4; i++) {
                    if (!this.set$.get(i)) {
                        builder.append(' ');
                        builder.append(STAMPS[i]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + builder);
            }
            return new AutoParcelGson_StripeCustomer(
                this._id,
                this.customerId,
                this.brand,
                this.last4);
        }
    }
}
