package com.velvara.velvara.object;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;
import io.realm.com_velvara_velvara_object_AdRealmProxy;

import lombok.Data;

import org.parceler.Parcel;

/**
 * An ad tile of a feed: the URL it opens and its picture.
 */
@Data
@RealmClass
@Parcel(analyze = Ad.class, implementations = com_velvara_velvara_object_AdRealmProxy.class, value = Parcel.Serialization.BEAN)
public class Ad implements RealmModel {
    public String url;
    public Image image;

    /**
     * The picture's URL for the device density, or null when the ad has no picture.
     */
    public String adImageUrl() {
        return image != null ? image.getImageUrl() : null;
    }
}
