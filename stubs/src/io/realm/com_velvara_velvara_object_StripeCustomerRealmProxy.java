/*
 * Stands in for Realm's generated proxy of StripeCustomer, which the model names in
 * @Parcel(implementations = ...). The Realm stand-in stores plain StripeCustomer objects, so no instance of
 * this class is ever made.
 */
package io.realm;

import com.velvara.velvara.object.StripeCustomer;

public class com_velvara_velvara_object_StripeCustomerRealmProxy extends StripeCustomer {
}
