/*
 * Stands in for Realm's generated proxy of Purchase, which the model names in
 * @Parcel(implementations = ...). The Realm stand-in stores plain Purchase objects, so no instance of
 * this class is ever made.
 */
package io.realm;

import com.velvara.velvara.object.Purchase;

public class com_velvara_velvara_object_PurchaseRealmProxy extends Purchase {
}
