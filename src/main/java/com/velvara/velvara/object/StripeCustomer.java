/*
 * Realm-stored record keyed by _id, with an int last4 and two strings. BEAN serialization makes
 * Parceler use its Lombok getters and setters rather than the fields.
 */
package com.velvara.velvara.object;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_velvara_velvara_object_StripeCustomerRealmProxy;

import lombok.Data;

import org.parceler.Parcel;

@RealmClass
@Parcel(implementations = { com_velvara_velvara_object_StripeCustomerRealmProxy.class }, value = Parcel.Serialization.BEAN, analyze = StripeCustomer.class)
@Data
public class StripeCustomer implements RealmModel {

    @PrimaryKey
    public String _id;
    public int last4;
    public String customerId;
    public String brand;
}
