/*
 * Stands in for Realm's generated proxy of StampCollection, which the model names in
 * @Parcel(implementations = ...). The Realm stand-in stores plain StampCollection objects, so no instance of
 * this class is ever made.
 */
package io.realm;

import com.velvara.velvara.object.StampCollection;

public class com_velvara_velvara_object_StampCollectionRealmProxy extends StampCollection {
}
