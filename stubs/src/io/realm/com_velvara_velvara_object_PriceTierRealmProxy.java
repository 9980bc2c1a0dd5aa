/*
 * Stands in for Realm's generated proxy of PriceTier, which the model names in
 * @Parcel(implementations = ...). The Realm stand-in stores plain PriceTier objects, so no instance of
 * this class is ever made.
 */
package io.realm;

import com.velvara.velvara.object.PriceTier;

public class com_velvara_velvara_object_PriceTierRealmProxy extends PriceTier {
}
