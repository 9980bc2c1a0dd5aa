/*
 * A Realm model holding an integer tier and price, made parcelable through its getters and
 * setters. The Realm proxy is listed so proxied instances use the same wrapper, and the
 * no-argument constructor is what the reader calls to rebuild it.
 */
package com.velvara.velvara.object;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;
import io.realm.com_velvara_velvara_object_PriceTierRealmProxy;

import org.parceler.Parcel;

import lombok.Data;

@RealmClass
@Parcel(
        value = Parcel.Serialization.BEAN,
        analyze = { PriceTier.class },
        implementations = { com_velvara_velvara_object_PriceTierRealmProxy.class }
)
@Data
public class PriceTier implements RealmModel {
    public int tier;
    public int price;

    public PriceTier () {}

    public void setPrice (int price) {
        this.price = price;
    }

    public void setTier (int tier) {
        this.tier = tier;
    }

    public int getPrice() {
        return this.price;
    }

    public int getTier() {
        return this.tier;
    }

}
