/*
 * Holds an image uri with optional list, detail and ios variants, each itself an Image, as an
 * immutable Parcelable value. The Builder and the Parcel constructor both end in the private
 * constructor, and equals, hashCode, toString and writeToParcel all descend into the variants, so
 * a tree of variants is compared, hashed, printed and parcelled as a whole.
 */
package com.velvara.core.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.BitSet;

/**
 * Immutable image value: a uri plus list, detail and ios variants, which are Images themselves.
 * The uri is required non-null; the variants may be null. Gson fills the fields directly and
 * skips the uri check.
 */
final class AutoParcelGson_Image extends Image{

    public static final Parcelable.Creator<AutoParcelGson_Image> CREATOR = new Parcelable.Creator<AutoParcelGson_Image>() {
        @Override
        public AutoParcelGson_Image createFromParcel(Parcel in) {
            return new AutoParcelGson_Image(in);
        }
    
        @Override
        public AutoParcelGson_Image[] newArray(int size) {
            return new AutoParcelGson_Image[size];
        }
    };
    
    /**
     * App class loader for readValue, needed to rebuild the nested Image variants.
     */
    private static final ClassLoader CL = AutoParcelGson_Image.class.getClassLoader();

    private final String uri;
    private final Image list;
    private final Image detail;
    private final Image ios;

    private AutoParcelGson_Image(
        String uri,
        Image list,
        Image detail,
        Image ios) {
        // Only uri is checked; the three variants may be null and are stored as passed.
        if (uri == null) {
            throw new NullPointerException("Null uri");
        } else {
            this.uri = uri;
        }
        this.list = list;
        this.detail = detail;
        this.ios = ios;
    }

    @Override
    public String uri() {
        return uri;
    }

    @Override
    public Image list() {
        return list;
    }

    @Override
    public Image detail() {
        return detail;
    }

    @Override
    public Image ios() {
        return ios;
    }

    @Override
    public String toString() {
        return "Image{"
            + "uri=" + uri
            + ", list=" + list
            + ", detail=" + detail
            + ", ios=" + ios
            + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Image) {
            Image that = (Image) o;
            // Equality recurses into the variants through their own equals, treating two null
            // variants as equal.
            return (this.uri.equals(that.uri()))
                && ((this.list == null) ? (that.list() == null) : this.list.equals(that.list()))
                && ((this.detail == null) ? (that.detail() == null) : this.detail.equals(that.detail()))
                && ((this.ios == null) ? (that.ios() == null) : this.ios.equals(that.ios()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // With all variants null, each of their steps xors in 0, so the hash is (1000003 ^
        // uri.hashCode()) multiplied by 1000003 three more times, wrapping in int arithmetic.
        int h = 1;
        h *= 1000003;
        h ^= uri.hashCode();
        h *= 1000003;
        h ^= (list == null) ? 0 : list.hashCode();
        h *= 1000003;
        h ^= (detail == null) ? 0 : detail.hashCode();
        h *= 1000003;
        h ^= (ios == null) ? 0 : ios.hashCode();
        return h;
    }

    private AutoParcelGson_Image(Parcel in) {
        // A variant written as null reads back as null; otherwise readValue rebuilds it through
        // the Parcelable creator it names, recursing for nested variants.
        this(
            (String) in.readValue(CL),
            (Image) in.readValue(CL),
            (Image) in.readValue(CL),
            (Image) in.readValue(CL));
    }

    /**
     * Each variant is written through writeValue as a nested Parcelable, which recurses
     * into its own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's reads: uri, list, detail, ios.
        dest.writeValue(uri);
        dest.writeValue(list);
        dest.writeValue(detail);
        dest.writeValue(ios);
    }

    @Override
    public Image.Builder toBuilder() {
        // The copying Builder sets uri from this value, so build() on an unchanged copy succeeds;
        // the variants are the same objects, not copies.
        return new Builder(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    static final class Builder implements Image.Builder {
        private String uri;
        private Image list;
        private Image detail;
        private Image ios;
        /**
         * Tracks only uri, as bit 0; the variant setters set no bit because the variants are
         * optional.
         */
        private final BitSet set$ = new BitSet();

        Builder() {
        }

        Builder(Image source) {
            uri(source.uri());
            list(source.list());
            detail(source.detail());
            ios(source.ios());
        }

        @Override
        public Image.Builder uri(String uri) {
            // Passing null here still sets the bit, so build() gets past its check and the
            // constructor throws NullPointerException for the uri.
            this.uri = uri;
            set$.set(0);
            return this;
        }

        @Override
        public Image.Builder list(Image list) {
            this.list = list;
            return this;
        }

        @Override
        public Image.Builder detail(Image detail) {
            this.detail = detail;
            return this;
        }

        @Override
        public Image.Builder ios(Image ios) {
            this.ios = ios;
            return this;
        }

        @Override
        public Image build() {
            // uri is the only required property, so the one possible message is "Missing required
            // properties: uri", thrown when uri() was never called.
            if (this.set$.cardinality() < 1) {
                String[] STAMPS = {"uri"};
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < 1; i++) {
                    if (!this.set$.get(i)) {
                        builder.append(' ');
                        builder.append(STAMPS[i]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + builder);
            }
            return new AutoParcelGson_Image(
                this.uri,
                this.list,
                this.detail,
                this.ios);
        }
    }
}
