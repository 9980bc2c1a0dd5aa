/*
 * Immutable Sponsor implementation holding four strings that can't be null, enforced by the
 * private constructor. The nested Builder records setter calls as bits 0 to 3 and throws, naming
 * the missing properties, until all four are set. writeToParcel and the Parcel constructor agree
 * on one field order, and toBuilder copies an instance back into a Builder.
 */
package com.velvara.core.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.BitSet;

/**
 * Immutable sponsor value with four required non-null strings.
 */
final class AutoParcelGson_Sponsor extends Sponsor{

    public static final Parcelable.Creator<AutoParcelGson_Sponsor> CREATOR = new Parcelable.Creator<AutoParcelGson_Sponsor>() {
        @Override
        public AutoParcelGson_Sponsor createFromParcel(Parcel in) {
            return new AutoParcelGson_Sponsor(in);
        }
    
        @Override
        public AutoParcelGson_Sponsor[] newArray(int size) {
            return new AutoParcelGson_Sponsor[size];
        }
    };
    
    /**
     * Class loader passed to readValue; the four values read are all Strings.
     */
    private static final ClassLoader CL = AutoParcelGson_Sponsor.class.getClassLoader();

    private final String _id;
    private final String name;
    private final String webUrl;
    private final String appUrl;

    /**
     * The first null argument in declared order is the one the NullPointerException names.
     */
    private AutoParcelGson_Sponsor(
        String _id,
        String name,
        String webUrl,
        String appUrl) {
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
        if (webUrl == null) {
            throw new NullPointerException("Null webUrl");
        } else {
            this.webUrl = webUrl;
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
    public String name() {
        return name;
    }

    @Override
    public String webUrl() {
        return webUrl;
    }

    @Override
    public String appUrl() {
        return appUrl;
    }

    @Override
    public String toString() {
        return "Sponsor{"
            + "_id=" + _id
            + ", name=" + name
            + ", webUrl=" + webUrl
            + ", appUrl=" + appUrl
            + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Matches any Sponsor by comparing all four strings through the other side's accessors.
        if (o instanceof Sponsor) {
            Sponsor that = (Sponsor) o;
            return (this._id.equals(that._id()))
                && (this.name.equals(that.name()))
                && (this.webUrl.equals(that.webUrl()))
                && (this.appUrl.equals(that.appUrl()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Four rounds of multiply by 1000003 then XOR, in equals' order, so equal sponsors hash
        // alike.
        int h = 1;
        h *= 1000003;
        h ^= _id.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= webUrl.hashCode();
        h *= 1000003;
        h ^= appUrl.hashCode();
        return h;
    }

    /**
     * Reads _id, name, webUrl, appUrl in writeToParcel's order; a null value fails in the
     * canonical constructor.
     */
    private AutoParcelGson_Sponsor(Parcel in) {
        this(
            (String) in.readValue(CL),
            (String) in.readValue(CL),
            (String) in.readValue(CL),
            (String) in.readValue(CL));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(_id);
        dest.writeValue(name);
        dest.writeValue(webUrl);
        dest.writeValue(appUrl);
    }

    @Override
    public Sponsor.Builder toBuilder() {
        return new Builder(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    static final class Builder implements Sponsor.Builder {
        private String _id;
        private String name;
        private String webUrl;
        private String appUrl;
        /**
         * Bit i matches STAMPS[i]; the bit records the call, so a null argument still passes the
         * count check but fails in the constructor.
         */
        private final BitSet set$ = new BitSet();

        Builder() {
        }

        Builder(Sponsor source) {
            _id(source._id());
            name(source.name());
            webUrl(source.webUrl());
            appUrl(source.appUrl());
        }

        @Override
        public Sponsor.Builder _id(String _id) {
            this._id = _id;
            set$.set(0);
            return this;
        }

        @Override
        public Sponsor.Builder name(String name) {
            this.name = name;
            set$.set(1);
            return this;
        }

        @Override
        public Sponsor.Builder webUrl(String webUrl) {
            this.webUrl = webUrl;
            set$.set(2);
            return this;
        }

        @Override
        public Sponsor.Builder appUrl(String appUrl) {
            this.appUrl = appUrl;
            set$.set(3);
            return this;
        }

        @Override
        public Sponsor build() {
            // For example, with _id and appUrl set, bits 1 and 2 are clear and the message is
            // "Missing required properties: name webUrl".
            if (this.set$.cardinality() < 4) {
                String[] STAMPS = {"_id", "name", "webUrl", "appUrl"};
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < 4; i++) {
                    if (!this.set$.get(i)) {
                        builder.append(' ');
                        builder.append(STAMPS[i]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + builder);
            }
            return new AutoParcelGson_Sponsor(
                this._id,
                this.name,
                this.webUrl,
                this.appUrl);
        }
    }
}
