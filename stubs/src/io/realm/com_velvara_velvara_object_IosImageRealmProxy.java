/*
 * Stands in for Realm's generated proxy of IosImage, which the model names in
 * @Parcel(implementations = ...). The Realm stand-in stores plain IosImage objects, so no instance of
 * this class is ever made.
 */
package io.realm;

import com.velvara.velvara.object.IosImage;

public class com_velvara_velvara_object_IosImageRealmProxy extends IosImage {
}
