/*
 * An abstract parcelable campaign value with an identity. It holds a name, a cause, integer price
 * and limit, verified and active flags, and counts of completed and total letter requests.
 * Instances come from builder() or toBuilder() through the Builder interface.
 */
package com.velvara.core.object;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

import com.velvara.core.object.base.Identifiable;
import com.velvara.core.util.DoNotStrip;

/**
 * This class represents a letter campaign.
 */
@AutoParcelGson
@DoNotStrip
public abstract class LetterCampaign implements Parcelable, Identifiable {

    /**
     * User keeps one of these as its required currentCampaign, and User's equals and hashCode use
     * this type's.
     */
    public abstract String name();

    public abstract int price();

    public abstract int limit();

    public abstract String cause();

    public abstract boolean verified();

    public abstract boolean active();

    /**
     * Completed and total requests are separate ints, and nothing in this type links one to the
     * other.
     */
    public abstract int completedLetterRequests();

    public abstract int totalLetterRequests();


    public static Builder builder() {
        return new AutoParcelGson_LetterCampaign.Builder();
    }

    public interface Builder {
        Builder _id(String _id);

        Builder name(String name);

        Builder price(int price);

        Builder limit(int limit);

        Builder cause(String cause);

        Builder verified(boolean verified);

        Builder active(boolean active);

        Builder completedLetterRequests(int completedLetterRequests);

        Builder totalLetterRequests(int totalLetterRequests);

        LetterCampaign build();
    }

    public abstract Builder toBuilder();
}
