/*
 * Holds a font's id, family, size, line height and uri as an immutable, Parcelable value. The
 * Builder, toBuilder copies and the Parcel constructor all end in the private constructor, which
 * rejects a null string. equals, hashCode and toString cover the five fields in one order, and a
 * parcel round trip needs writeToParcel and the Parcel constructor to agree on it.
 */
package com.velvara.core.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.BitSet;

/**
 * Immutable font value. _id, family and uri are required non-null strings; size and lineHeight
 * are primitives, so the Builder still insists that both setters be called.
 */
final class AutoParcelGson_Font extends Font{

    public static final Parcelable.Creator<AutoParcelGson_Font> CREATOR = new Parcelable.Creator<AutoParcelGson_Font>() {
        @Override
        public AutoParcelGson_Font createFromParcel(Parcel in) {
            return new AutoParcelGson_Font(in);
        }
    
        @Override
        public AutoParcelGson_Font[] newArray(int size) {
            return new AutoParcelGson_Font[size];
        }
    };
    
    /**
     * Class loader handed to readValue when the fields are read back.
     */
    private static final ClassLoader CL = AutoParcelGson_Font.class.getClassLoader();

    private final String _id;
    private final String family;
    private final int size;
    private final double lineHeight;
    private final String uri;

    /**
     * Checks _id, family and uri in that order, so with several nulls the exception names the
     * first; size and lineHeight are primitives and need no check.
     */
    private AutoParcelGson_Font(
        String _id,
        String family,
        int size,
        double lineHeight,
        String uri) {
        if (_id == null) {
            throw new NullPointerException("Null _id");
        } else {
            this._id = _id;
        }
        if (family == null) {
            throw new NullPointerException("Null family");
        } else {
            this.family = family;
        }
        this.size = size;
        this.lineHeight = lineHeight;
        if (uri == null) {
            throw new NullPointerException("Null uri");
        } else {
            this.uri = uri;
        }
    }

    @Override
    public String _id() {
        return _id;
    }

    @Override
    public String family() {
        return family;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public double lineHeight() {
        return lineHeight;
    }

    @Override
    public String uri() {
        return uri;
    }

    @Override
    public String toString() {
        return "Font{"
            + "_id=" + _id
            + ", family=" + family
            + ", size=" + size
            + ", lineHeight=" + lineHeight
            + ", uri=" + uri
            + "}";
    }

    /**
     * lineHeight is compared by its bit pattern, as Double.equals does, so NaN equals NaN
     * and 0.0 does not equal -0.0.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Font) {
            Font that = (Font) o;
            // Compares through the other object's accessors, so any Font implementation can equal
            // this one; the three strings here were null-checked in the constructor, so equals is
            // called on them directly.
            return (this._id.equals(that._id()))
                && (this.family.equals(that.family()))
                && (this.size == that.size())
                && (Double.doubleToLongBits(this.lineHeight) == Double.doubleToLongBits(that.lineHeight()))
                && (this.uri.equals(that.uri()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same fields and order as equals; the int size is mixed in as its own value.
        int h = 1;
        h *= 1000003;
        h ^= _id.hashCode();
        h *= 1000003;
        h ^= family.hashCode();
        h *= 1000003;
        h ^= size;
        h *= 1000003;
        // Folds the 64 bits of lineHeight into an int the way Double.hashCode does.
        h ^= (int) ((Double.doubleToLongBits(lineHeight) >>> 32) ^ Double.doubleToLongBits(lineHeight));
        h *= 1000003;
        h ^= uri.hashCode();
        return h;
    }

    /**
     * Reads in the order writeToParcel writes. size and lineHeight come back boxed as Integer
     * and Double and are unboxed by this constructor call.
     */
    private AutoParcelGson_Font(Parcel in) {
        this(
            (String) in.readValue(CL),
            (String) in.readValue(CL),
            (Integer) in.readValue(CL),
            (Double) in.readValue(CL),
            (String) in.readValue(CL));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // size and lineHeight are autoboxed here; reordering these writes without the reads would
        // swap fields or fail with a ClassCastException on read.
        dest.writeValue(_id);
        dest.writeValue(family);
        dest.writeValue(size);
        dest.writeValue(lineHeight);
        dest.writeValue(uri);
    }

    @Override
    public Font.Builder toBuilder() {
        // The copying Builder calls all five setters, so build() on an unchanged copy succeeds and
        // gives an equal Font.
        return new Builder(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    static final class Builder implements Font.Builder {
        private String _id;
        private String family;
        private int size;
        private double lineHeight;
        private String uri;
        /**
         * One bit per property, indexed as in build()'s name array: 0 _id, 1 family, 2 size, 3
         * lineHeight, 4 uri; a setter sets its bit even when given null.
         */
        private final BitSet set$ = new BitSet();

        Builder() {
        }

        Builder(Font source) {
            _id(source._id());
            family(source.family());
            size(source.size());
            lineHeight(source.lineHeight());
            uri(source.uri());
        }

        @Override
        public Font.Builder _id(String _id) {
            this._id = _id;
            // A null _id still marks the property as set, so build() passes its check and the
            // constructor then throws NullPointerException rather than IllegalStateException.
            set$.set(0);
            return this;
        }

        @Override
        public Font.Builder family(String family) {
            this.family = family;
            set$.set(1);
            return this;
        }

        @Override
        public Font.Builder size(int size) {
            this.size = size;
            set$.set(2);
            return this;
        }

        @Override
        public Font.Builder lineHeight(double lineHeight) {
            this.lineHeight = lineHeight;
            set$.set(3);
            return this;
        }

        @Override
        public Font.Builder uri(String uri) {
            this.uri = uri;
            set$.set(4);
            return this;
        }

        @Override
        public Font build() {
            // Setting a property twice leaves its one bit set, so the count reaches 5 only when
            // all five were set; with only _id and size set, bits 0 and 2 are on and the message
            // reads "Missing required properties: family lineHeight uri".
            if (this.set$.cardinality() < 5) {
                String[] STAMPS = {"_id", "family", "size", "lineHeight", "uri"};
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < 5; i++) {
                    if (!this.set$.get(i)) {
                        builder.append(' ');
                        builder.append(STAMPS[i]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + builder);
            }
            return new AutoParcelGson_Font(
                this._id,
                this.family,
                this.size,
                this.lineHeight,
                this.uri);
        }
    }
}
