/*
 * Holds a customerId, a brand and last4 for one customer record, identified through Identifiable's
 * _id and passed as a Parcelable. It is built with builder(), or from an existing record via
 * toBuilder().
 */
package com.velvara.core.object;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

import com.velvara.core.object.base.Identifiable;
import com.velvara.core.util.DoNotStrip;

@AutoParcelGson
@DoNotStrip
public abstract class StripeCustomer implements Parcelable, Identifiable {

    public abstract String customerId();

    public abstract String brand();

    /**
     * Because this is an int, a value written with leading zeros, such as 0042, reads back as 42.
     */
    public abstract int last4();

    public static Builder builder() {
        return new AutoParcelGson_StripeCustomer.Builder();
    }

    public abstract Builder toBuilder();

    @AutoParcelGson.Builder
    public interface Builder {
        Builder _id(String _id);

        Builder customerId(String customerId);

        Builder brand(String brand);

        Builder last4(int last4);

        StripeCustomer build();
    }
}
