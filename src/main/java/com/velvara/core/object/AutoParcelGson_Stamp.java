/*
 * Holds a record of thirteen required values, twelve strings and a Sponsor, in final fields. The
 * record can be built step by step, compared by value and carried across an Android Parcel. A
 * Builder collects values and marks in a BitSet which setters have run; build() refuses to
 * continue until all thirteen are marked, then passes them to the private constructor, which
 * rejects nulls. writeToParcel and the Parcel constructor must share one field order, because
 * values are read back by position. toBuilder copies every field into a fresh Builder, so a
 * modified copy can be made without touching this instance.
 */
package com.velvara.core.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.BitSet;

final class AutoParcelGson_Stamp extends Stamp{

    /**
     * Android looks up this static field by name to recreate instances from a Parcel.
     * createFromParcel delegates to the private Parcel constructor, and newArray only allocates an
     * empty typed array.
     */
    public static final Parcelable.Creator<AutoParcelGson_Stamp> CREATOR = new Parcelable.Creator<AutoParcelGson_Stamp>() {
        @Override
        public AutoParcelGson_Stamp createFromParcel(Parcel in) {
            return new AutoParcelGson_Stamp(in);
        }
    
        @Override
        public AutoParcelGson_Stamp[] newArray(int size) {
            return new AutoParcelGson_Stamp[size];
        }
    };
    
    /**
     * Handed to every readValue call so Parcel can resolve class-typed values such as Sponsor when
     * unmarshalling.
     */
    private static final ClassLoader CL = AutoParcelGson_Stamp.class.getClassLoader();

    private final String _id;
    private final String bookId;
    private final String bookName;
    private final String category;
    private final String circulationDate;
    private final String clicks;
    private final String detailDescription;
    private final String engagements;
    private final String geoOrigin;
    private final String shareCopy;
    private final String twitterShare;
    private final String largeImageUrl;
    private final Sponsor sponsor;

    /**
     * Arguments are checked in declaration order, and the first null throws NullPointerException
     * naming that field, so an instance never holds a null. equals and hashCode depend on this,
     * since they call methods on the fields without null checks. Both build() and the Parcel
     * constructor end up here.
     */
    private AutoParcelGson_Stamp(
        String _id,
        String bookId,
        String bookName,
        String category,
        String circulationDate,
        String clicks,
        String detailDescription,
        String engagements,
        String geoOrigin,
        String shareCopy,
        String twitterShare,
        String largeImageUrl,
        Sponsor sponsor) {
        if (_id == null) {
            throw new NullPointerException("Null _id");
        } else {
            this._id = _id;
        }
        if (bookId == null) {
            throw new NullPointerException("Null bookId");
        } else {
            this.bookId = bookId;
        }
        if (bookName == null) {
            throw new NullPointerException("Null bookName");
        } else {
            this.bookName = bookName;
        }
        if (category == null) {
            throw new NullPointerException("Null category");
        } else {
            this.category = category;
        }
        if (circulationDate == null) {
            throw new NullPointerException("Null circulationDate");
        } else {
            this.circulationDate = circulationDate;
        }
        if (clicks == null) {
            throw new NullPointerException("Null clicks");
        } else {
            this.clicks = clicks;
        }
        if (detailDescription == null) {
            throw new NullPointerException("Null detailDescription");
        } else {
            this.detailDescription = detailDescription;
        }
        if (engagements == null) {
            throw new NullPointerException("Null engagements");
        } else {
            this.engagements = engagements;
        }
        if (geoOrigin == null) {
            throw new NullPointerException("Null geoOrigin");
        } else {
            this.geoOrigin = geoOrigin;
        }
        if (shareCopy == null) {
            throw new NullPointerException("Null shareCopy");
        } else {
            this.shareCopy = shareCopy;
        }
        if (twitterShare == null) {
            throw new NullPointerException("Null twitterShare");
        } else {
            this.twitterShare = twitterShare;
        }
        if (largeImageUrl == null) {
            throw new NullPointerException("Null largeImageUrl");
        } else {
            this.largeImageUrl = largeImageUrl;
        }
        if (sponsor == null) {
            throw new NullPointerException("Null sponsor");
        } else {
            this.sponsor = sponsor;
        }
    }

    @Override
    public String _id() {
        return _id;
    }

    @Override
    public String bookId() {
        return bookId;
    }

    @Override
    public String bookName() {
        return bookName;
    }

    @Override
    public String category() {
        return category;
    }

    @Override
    public String circulationDate() {
        return circulationDate;
    }

    @Override
    public String clicks() {
        return clicks;
    }

    @Override
    public String detailDescription() {
        return detailDescription;
    }

    @Override
    public String engagements() {
        return engagements;
    }

    @Override
    public String geoOrigin() {
        return geoOrigin;
    }

    @Override
    public String shareCopy() {
        return shareCopy;
    }

    @Override
    public String twitterShare() {
        return twitterShare;
    }

    @Override
    public String largeImageUrl() {
        return largeImageUrl;
    }

    @Override
    public Sponsor sponsor() {
        return sponsor;
    }

    /**
     * String concatenation renders sponsor through its own toString. The prefix uses the base type
     * name Stamp rather than this class's name.
     */
    @Override
    public String toString() {
        return "Stamp{"
            + "_id=" + _id
            + ", bookId=" + bookId
            + ", bookName=" + bookName
            + ", category=" + category
            + ", circulationDate=" + circulationDate
            + ", clicks=" + clicks
            + ", detailDescription=" + detailDescription
            + ", engagements=" + engagements
            + ", geoOrigin=" + geoOrigin
            + ", shareCopy=" + shareCopy
            + ", twitterShare=" + twitterShare
            + ", largeImageUrl=" + largeImageUrl
            + ", sponsor=" + sponsor
            + "}";
    }

    /**
     * Accepts any Stamp, not only this class, and compares through the accessors, so another Stamp
     * subclass holding equal values also counts as equal. All thirteen fields must match, with
     * sponsor judged by Sponsor's own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Stamp) {
            Stamp that = (Stamp) o;
            return (this._id.equals(that._id()))
                && (this.bookId.equals(that.bookId()))
                && (this.bookName.equals(that.bookName()))
                && (this.category.equals(that.category()))
                && (this.circulationDate.equals(that.circulationDate()))
                && (this.clicks.equals(that.clicks()))
                && (this.detailDescription.equals(that.detailDescription()))
                && (this.engagements.equals(that.engagements()))
                && (this.geoOrigin.equals(that.geoOrigin()))
                && (this.shareCopy.equals(that.shareCopy()))
                && (this.twitterShare.equals(that.twitterShare()))
                && (this.largeImageUrl.equals(that.largeImageUrl()))
                && (this.sponsor.equals(that.sponsor()));
        }
        return false;
    }

    /**
     * Folds each field's hash in the same order as equals: multiply the running value by 1000003,
     * then XOR the next hash, letting int overflow wrap. For example, starting from 1, the first
     * two steps give 1000003 and then 1000003 ^ _id.hashCode(). Equal Stamps therefore get equal
     * hashes as long as Sponsor's hashCode agrees with its equals.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= _id.hashCode();
        h *= 1000003;
        h ^= bookId.hashCode();
        h *= 1000003;
        h ^= bookName.hashCode();
        h *= 1000003;
        h ^= category.hashCode();
        h *= 1000003;
        h ^= circulationDate.hashCode();
        h *= 1000003;
        h ^= clicks.hashCode();
        h *= 1000003;
        h ^= detailDescription.hashCode();
        h *= 1000003;
        h ^= engagements.hashCode();
        h *= 1000003;
        h ^= geoOrigin.hashCode();
        h *= 1000003;
        h ^= shareCopy.hashCode();
        h *= 1000003;
        h ^= twitterShare.hashCode();
        h *= 1000003;
        h ^= largeImageUrl.hashCode();
        h *= 1000003;
        h ^= sponsor.hashCode();
        return h;
    }

    /**
     * Reads the thirteen values in exactly the order writeToParcel wrote them and feeds them to
     * the checking constructor, so a value read back as null fails its null checks.
     */
    private AutoParcelGson_Stamp(Parcel in) {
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
            (Sponsor) in.readValue(CL));
    }

    /**
     * Writes the fields by position with writeValue, which tags each value with its type. This
     * order is the parceled layout and must match the Parcel constructor. flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(_id);
        dest.writeValue(bookId);
        dest.writeValue(bookName);
        dest.writeValue(category);
        dest.writeValue(circulationDate);
        dest.writeValue(clicks);
        dest.writeValue(detailDescription);
        dest.writeValue(engagements);
        dest.writeValue(geoOrigin);
        dest.writeValue(shareCopy);
        dest.writeValue(twitterShare);
        dest.writeValue(largeImageUrl);
        dest.writeValue(sponsor);
    }

    /**
     * Seeds a new Builder with every current value, so all thirteen bits are already set and
     * build() succeeds unless a setter is later given null.
     */
    @Override
    public Stamp.Builder toBuilder() {
        return new Builder(this);
    }

    /**
     * Returns 0, declaring that the parceled form contains no special objects such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mutable collector for the thirteen values. build() reads the fields without resetting them,
     * so the same Builder can produce several instances.
     */
    static final class Builder implements Stamp.Builder {
        private String _id;
        private String bookId;
        private String bookName;
        private String category;
        private String circulationDate;
        private String clicks;
        private String detailDescription;
        private String engagements;
        private String geoOrigin;
        private String shareCopy;
        private String twitterShare;
        private String largeImageUrl;
        private Sponsor sponsor;
        /**
         * Bit i is set once the i-th property's setter has run, with indices 0 to 12 in
         * declaration order. A setter given null still sets its bit, so that case is left for the
         * constructor to reject.
         */
        private final BitSet set$ = new BitSet();

        Builder() {
        }

        /**
         * Copies through the setters rather than assigning fields directly, so that every bit gets
         * marked; direct assignment would leave build() reporting every property missing.
         */
        Builder(Stamp source) {
            _id(source._id());
            bookId(source.bookId());
            bookName(source.bookName());
            category(source.category());
            circulationDate(source.circulationDate());
            clicks(source.clicks());
            detailDescription(source.detailDescription());
            engagements(source.engagements());
            geoOrigin(source.geoOrigin());
            shareCopy(source.shareCopy());
            twitterShare(source.twitterShare());
            largeImageUrl(source.largeImageUrl());
            sponsor(source.sponsor());
        }

        /**
         * Each setter stores its value, marks its own bit and returns this for chaining. Calling
         * one twice overwrites the value and leaves the bit set.
         */
        @Override
        public Stamp.Builder _id(String _id) {
            this._id = _id;
            set$.set(0);
            return this;
        }

        @Override
        public Stamp.Builder bookId(String bookId) {
            this.bookId = bookId;
            set$.set(1);
            return this;
        }

        @Override
        public Stamp.Builder bookName(String bookName) {
            this.bookName = bookName;
            set$.set(2);
            return this;
        }

        @Override
        public Stamp.Builder category(String category) {
            this.category = category;
            set$.set(3);
            return this;
        }

        @Override
        public Stamp.Builder circulationDate(String circulationDate) {
            this.circulationDate = circulationDate;
            set$.set(4);
            return this;
        }

        @Override
        public Stamp.Builder clicks(String clicks) {
            this.clicks = clicks;
            set$.set(5);
            return this;
        }

        @Override
        public Stamp.Builder detailDescription(String detailDescription) {
            this.detailDescription = detailDescription;
            set$.set(6);
            return this;
        }

        @Override
        public Stamp.Builder engagements(String engagements) {
            this.engagements = engagements;
            set$.set(7);
            return this;
        }

        @Override
        public Stamp.Builder geoOrigin(String geoOrigin) {
            this.geoOrigin = geoOrigin;
            set$.set(8);
            return this;
        }

        @Override
        public Stamp.Builder shareCopy(String shareCopy) {
            this.shareCopy = shareCopy;
            set$.set(9);
            return this;
        }

        @Override
        public Stamp.Builder twitterShare(String twitterShare) {
            this.twitterShare = twitterShare;
            set$.set(10);
            return this;
        }

        @Override
        public Stamp.Builder largeImageUrl(String largeImageUrl) {
            this.largeImageUrl = largeImageUrl;
            set$.set(11);
            return this;
        }

        @Override
        public Stamp.Builder sponsor(Sponsor sponsor) {
            this.sponsor = sponsor;
            set$.set(12);
            return this;
        }

        @Override
        public Stamp build() {
            // cardinality counts set bits, so a count below 13 means at least one setter was never
            // called.
            if (this.set$.cardinality() < 13) {
                // The names are indexed by bit position and must stay aligned with the indices the
                // setters use.
                String[] STAMPS = {"_id", "bookId", "bookName", "category", "circulationDate", "clicks", "detailDescription", "engagements", "geoOrigin", "shareCopy", "twitterShare", "largeImageUrl", "sponsor"};
                StringBuilder builder = new StringBuilder();
                // Example: if bookName and sponsor were never set, bits 2 and 12 are clear and the
                // message reads "Missing required properties: bookName sponsor".
                for (int i = 0; i < 13; i++) {
                    if (!this.set$.get(i)) {
                        builder.append(' ');
                        builder.append(STAMPS[i]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + builder);
            }
            // Having every bit set only proves each setter ran; null values still reach the
            // constructor and are rejected there.
            return new AutoParcelGson_Stamp(
                this._id,
                this.bookId,
                this.bookName,
                this.category,
                this.circulationDate,
                this.clicks,
                this.detailDescription,
                this.engagements,
                this.geoOrigin,
                this.shareCopy,
                this.twitterShare,
                this.largeImageUrl,
                this.sponsor);
        }
    }
}
