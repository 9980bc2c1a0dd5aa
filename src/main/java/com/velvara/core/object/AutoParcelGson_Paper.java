/*
 * Immutable Paper implementation with five properties that can't be null; the private constructor
 * rejects any null. The nested Builder marks each setter call in a BitSet and only builds once all
 * five were called. writeToParcel and the Parcel constructor move the values in one fixed order,
 * and toBuilder copies a Paper back into a Builder for edits.
 */
package com.velvara.core.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.BitSet;

/**
 * Immutable paper value: four required non-null strings and the nested paper Image.
 */
final class AutoParcelGson_Paper extends Paper{

    /**
     * Android finds this field to recreate a Paper from a Parcel; createFromParcel delegates to
     * the private Parcel constructor.
     */
    public static final Parcelable.Creator<AutoParcelGson_Paper> CREATOR = new Parcelable.Creator<AutoParcelGson_Paper>() {
        @Override
        public AutoParcelGson_Paper createFromParcel(Parcel in) {
            return new AutoParcelGson_Paper(in);
        }
    
        @Override
        public AutoParcelGson_Paper[] newArray(int size) {
            return new AutoParcelGson_Paper[size];
        }
    };
    
    /**
     * App class loader for readValue, needed to resolve the nested Image when unparcelling.
     */
    private static final ClassLoader CL = AutoParcelGson_Paper.class.getClassLoader();

    private final String _id;
    private final String name;
    private final Image image;
    private final String imageUri;
    private final String iconUri;

    /**
     * The first null argument in declared order is the one named in the thrown
     * NullPointerException; the Builder and Parcel paths both end here.
     */
    private AutoParcelGson_Paper(
        String _id,
        String name,
        Image image,
        String imageUri,
        String iconUri) {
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
        if (image == null) {
            throw new NullPointerException("Null image");
        } else {
            this.image = image;
        }
        if (imageUri == null) {
            throw new NullPointerException("Null imageUri");
        } else {
            this.imageUri = imageUri;
        }
        if (iconUri == null) {
            throw new NullPointerException("Null iconUri");
        } else {
            this.iconUri = iconUri;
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
    public Image image() {
        return image;
    }

    @Override
    public String imageUri() {
        return imageUri;
    }

    @Override
    public String iconUri() {
        return iconUri;
    }

    @Override
    public String toString() {
        return "Paper{"
            + "_id=" + _id
            + ", name=" + name
            + ", image=" + image
            + ", imageUri=" + imageUri
            + ", iconUri=" + iconUri
            + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any Paper, reading the other side's values through its accessors. The image
        // comparison relies on Image.equals.
        if (o instanceof Paper) {
            Paper that = (Paper) o;
            return (this._id.equals(that._id()))
                && (this.name.equals(that.name()))
                && (this.image.equals(that.image()))
                && (this.imageUri.equals(that.imageUri()))
                && (this.iconUri.equals(that.iconUri()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Five rounds of multiply by 1000003 then XOR, in equals' field order; int overflow wraps
        // silently.
        int h = 1;
        h *= 1000003;
        h ^= _id.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= image.hashCode();
        h *= 1000003;
        h ^= imageUri.hashCode();
        h *= 1000003;
        h ^= iconUri.hashCode();
        return h;
    }

    /**
     * The read order must stay _id, name, image, imageUri, iconUri to match writeToParcel, or a
     * cast fails.
     */
    private AutoParcelGson_Paper(Parcel in) {
        this(
            (String) in.readValue(CL),
            (String) in.readValue(CL),
            (Image) in.readValue(CL),
            (String) in.readValue(CL),
            (String) in.readValue(CL));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Image goes through writeValue, so it must be a type Parcel can write; CL lets it be
        // found again when read.
        dest.writeValue(_id);
        dest.writeValue(name);
        dest.writeValue(image);
        dest.writeValue(imageUri);
        dest.writeValue(iconUri);
    }

    @Override
    public Paper.Builder toBuilder() {
        return new Builder(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    static final class Builder implements Paper.Builder {
        private String _id;
        private String name;
        private Image image;
        private String imageUri;
        private String iconUri;
        /**
         * Bits 0 to 4 follow the order _id, name, image, imageUri, iconUri in STAMPS; a setter
         * called with null still sets its bit.
         */
        private final BitSet set$ = new BitSet();

        Builder() {
        }

        Builder(Paper source) {
            _id(source._id());
            name(source.name());
            image(source.image());
            imageUri(source.imageUri());
            iconUri(source.iconUri());
        }

        @Override
        public Paper.Builder _id(String _id) {
            this._id = _id;
            set$.set(0);
            return this;
        }

        @Override
        public Paper.Builder name(String name) {
            this.name = name;
            set$.set(1);
            return this;
        }

        @Override
        public Paper.Builder image(Image image) {
            this.image = image;
            set$.set(2);
            return this;
        }

        @Override
        public Paper.Builder imageUri(String imageUri) {
            this.imageUri = imageUri;
            set$.set(3);
            return this;
        }

        @Override
        public Paper.Builder iconUri(String iconUri) {
            this.iconUri = iconUri;
            set$.set(4);
            return this;
        }

        @Override
        public Paper build() {
            // Fewer than five bits set lists the missing names in index order. With only name set,
            // the message is "Missing required properties: _id image imageUri iconUri".
            if (this.set$.cardinality() < 5) {
                String[] STAMPS = {"_id", "name", "image", "imageUri", "iconUri"};
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < 5; i++) {
                    if (!this.set$.get(i)) {
                        builder.append(' ');
                        builder.append(STAMPS[i]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + builder);
            }
            return new AutoParcelGson_Paper(
                this._id,
                this.name,
                this.image,
                this.imageUri,
                this.iconUri);
        }
    }
}
