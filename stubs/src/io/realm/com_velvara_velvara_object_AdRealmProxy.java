/*
 * Stands in for Realm's generated proxy of Ad, which the model names in
 * @Parcel(implementations = ...). The Realm stand-in stores plain Ad objects, so no instance of
 * this class is ever made.
 */
package io.realm;

import com.velvara.velvara.object.Ad;

public class com_velvara_velvara_object_AdRealmProxy extends Ad {
}
