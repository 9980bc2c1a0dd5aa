/*
 * Stands in for Realm's generated proxy of Image, which the model names in
 * @Parcel(implementations = ...). The Realm stand-in stores plain Image objects, so no instance of
 * this class is ever made.
 */
package io.realm;

import com.velvara.velvara.object.Image;

public class com_velvara_velvara_object_ImageRealmProxy extends Image {
}
