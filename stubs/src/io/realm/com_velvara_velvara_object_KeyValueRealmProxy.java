/*
 * Stands in for Realm's generated proxy of KeyValue, which the model names in
 * @Parcel(implementations = ...). The Realm stand-in stores plain KeyValue objects, so no instance of
 * this class is ever made.
 */
package io.realm;

import com.velvara.velvara.object.KeyValue;

public class com_velvara_velvara_object_KeyValueRealmProxy extends KeyValue {
}
