/*
 * Holds a record of three required strings plus a Paper and a Font, built through a Builder,
 * compared by value and passed across an Android Parcel. The Builder marks each property in a
 * BitSet as its setter runs. build() requires all five marks, and the private constructor then
 * rejects any null, so a finished instance has no null fields. Writing and reading the Parcel go
 * field by field in one fixed order that both sides must share. toBuilder copies an instance back
 * into a Builder for editing.
 */
package com.velvara.core.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.BitSet;

final class AutoParcelGson_Theme extends Theme{

    public static final Parcelable.Creator<AutoParcelGson_Theme> CREATOR = new Parcelable.Creator<AutoParcelGson_Theme>() {
        @Override
        public AutoParcelGson_Theme createFromParcel(Parcel in) {
            return new AutoParcelGson_Theme(in);
        }
    
        @Override
        public AutoParcelGson_Theme[] newArray(int size) {
            return new AutoParcelGson_Theme[size];
        }
    };
    
    /**
     * Passed to readValue so Parcel can resolve the Paper and Font classes when reading them back.
     */
    private static final ClassLoader CL = AutoParcelGson_Theme.class.getClassLoader();

    private final String _id;
    private final String inkColorId;
    private final String inkColorCode;
    private final Paper paper;
    private final Font font;

    /**
     * Null checks run in parameter order and stop at the first null, naming it in the exception;
     * later arguments are not examined.
     */
    private AutoParcelGson_Theme(
        String _id,
        String inkColorId,
        String inkColorCode,
        Paper paper,
        Font font) {
        if (_id == null) {
            throw new NullPointerException("Null _id");
        } else {
            this._id = _id;
        }
        if (inkColorId == null) {
            throw new NullPointerException("Null inkColorId");
        } else {
            this.inkColorId = inkColorId;
        }
        if (inkColorCode == null) {
            throw new NullPointerException("Null inkColorCode");
        } else {
            this.inkColorCode = inkColorCode;
        }
        if (paper == null) {
            throw new NullPointerException("Null paper");
        } else {
            this.paper = paper;
        }
        if (font == null) {
            throw new NullPointerException("Null font");
        } else {
            this.font = font;
        }
    }

    @Override
    public String _id() {
        return _id;
    }

    @Override
    public String inkColorId() {
        return inkColorId;
    }

    @Override
    public String inkColorCode() {
        return inkColorCode;
    }

    @Override
    public Paper paper() {
        return paper;
    }

    @Override
    public Font font() {
        return font;
    }

    @Override
    public String toString() {
        return "Theme{"
            + "_id=" + _id
            + ", inkColorId=" + inkColorId
            + ", inkColorCode=" + inkColorCode
            + ", paper=" + paper
            + ", font=" + font
            + "}";
    }

    /**
     * Accepts any Theme and compares all five values through its accessors. paper and font defer
     * to their own equals, so equality goes only as deep as those types define it.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Theme) {
            Theme that = (Theme) o;
            return (this._id.equals(that._id()))
                && (this.inkColorId.equals(that.inkColorId()))
                && (this.inkColorCode.equals(that.inkColorCode()))
                && (this.paper.equals(that.paper()))
                && (this.font.equals(that.font()));
        }
        return false;
    }

    /**
     * Folds field hashes in equals order, multiplying by 1000003 and then XORing, and wraps on
     * overflow. Equal Themes hash alike only if Paper and Font keep hashCode consistent with
     * equals.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= _id.hashCode();
        h *= 1000003;
        h ^= inkColorId.hashCode();
        h *= 1000003;
        h ^= inkColorCode.hashCode();
        h *= 1000003;
        h ^= paper.hashCode();
        h *= 1000003;
        h ^= font.hashCode();
        return h;
    }

    /**
     * Reads five values by position in the order writeToParcel emitted them; the casts to Paper
     * and Font depend on that order.
     */
    private AutoParcelGson_Theme(Parcel in) {
        this(
            (String) in.readValue(CL),
            (String) in.readValue(CL),
            (String) in.readValue(CL),
            (Paper) in.readValue(CL),
            (Font) in.readValue(CL));
    }

    /**
     * This sequence is the parceled layout, so adding or moving a field needs the same change in
     * the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(_id);
        dest.writeValue(inkColorId);
        dest.writeValue(inkColorCode);
        dest.writeValue(paper);
        dest.writeValue(font);
    }

    @Override
    public Theme.Builder toBuilder() {
        return new Builder(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    static final class Builder implements Theme.Builder {
        private String _id;
        private String inkColorId;
        private String inkColorCode;
        private Paper paper;
        private Font font;
        /**
         * Bits 0 to 4 mark _id, inkColorId, inkColorCode, paper and font as their setters run. A
         * null argument still sets its bit.
         */
        private final BitSet set$ = new BitSet();

        Builder() {
        }

        /**
         * Copies through the setters so all five bits are set and build() can succeed at once.
         */
        Builder(Theme source) {
            _id(source._id());
            inkColorId(source.inkColorId());
            inkColorCode(source.inkColorCode());
            paper(source.paper());
            font(source.font());
        }

        @Override
        public Theme.Builder _id(String _id) {
            this._id = _id;
            set$.set(0);
            return this;
        }

        @Override
        public Theme.Builder inkColorId(String inkColorId) {
            this.inkColorId = inkColorId;
            set$.set(1);
            return this;
        }

        @Override
        public Theme.Builder inkColorCode(String inkColorCode) {
            this.inkColorCode = inkColorCode;
            set$.set(2);
            return this;
        }

        @Override
        public Theme.Builder paper(Paper paper) {
            this.paper = paper;
            set$.set(3);
            return this;
        }

        @Override
        public Theme.Builder font(Font font) {
            this.font = font;
            set$.set(4);
            return this;
        }

        @Override
        public Theme build() {
            // Example: a fresh Builder given only paper and font has bits 3 and 4 set and
            // cardinality 2, so build() throws with "Missing required properties: _id inkColorId
            // inkColorCode".
            if (this.set$.cardinality() < 5) {
                String[] STAMPS = {"_id", "inkColorId", "inkColorCode", "paper", "font"};
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < 5; i++) {
                    if (!this.set$.get(i)) {
                        builder.append(' ');
                        builder.append(STAMPS[i]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + builder);
            }
            // Reached only when all five bits are set; nulls passed to setters are still caught by
            // the constructor.
            return new AutoParcelGson_Theme(
                this._id,
                this.inkColorId,
                this.inkColorCode,
                this.paper,
                this.font);
        }
    }
}
