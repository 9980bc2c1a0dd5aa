/*
 * Stands in for Realm's generated proxy of PaperImage, which the model names in
 * @Parcel(implementations = ...). The Realm stand-in stores plain PaperImage objects, so no instance of
 * this class is ever made.
 */
package io.realm;

import com.velvara.velvara.object.PaperImage;

public class com_velvara_velvara_object_PaperImageRealmProxy extends PaperImage {
}
