/*
 * Realm model pairing a uri with two image attachments, list and detail, whose Lombok getters and
 * setters the Parcelable wrapper uses to copy all three.
 */
package com.velvara.velvara.object;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;
import io.realm.com_velvara_velvara_object_IosImageRealmProxy;

import lombok.Data;

import org.parceler.Parcel;

@Data
@RealmClass
@Parcel(analyze = IosImage.class, implementations = com_velvara_velvara_object_IosImageRealmProxy.class, value = Parcel.Serialization.BEAN)
public class IosImage implements RealmModel {
    public String uri;
    public ImageAttachment list;
    public ImageAttachment detail;
}
