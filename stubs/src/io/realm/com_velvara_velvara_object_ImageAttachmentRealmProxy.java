/*
 * Stands in for Realm's generated proxy of ImageAttachment, which the model names in
 * @Parcel(implementations = ...). The Realm stand-in stores plain ImageAttachment objects, so no instance of
 * this class is ever made.
 */
package io.realm;

import com.velvara.velvara.object.ImageAttachment;

public class com_velvara_velvara_object_ImageAttachmentRealmProxy extends ImageAttachment {
}
