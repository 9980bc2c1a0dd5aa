/*
 * Stands in for Realm's generated proxy of Location, which the model names in
 * @Parcel(implementations = ...). The Realm stand-in stores plain Location objects, so no instance of
 * this class is ever made.
 */
package io.realm;

import com.velvara.velvara.object.Location;

public class com_velvara_velvara_object_LocationRealmProxy extends Location {
}
