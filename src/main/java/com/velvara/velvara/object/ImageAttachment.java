/*
 * Realm model of one image attachment, with Lombok supplying the getters and setters that the
 * Parcelable wrapper calls. localPath, cachedId, toBeDeleted and authentic are kept out of Realm
 * storage but still travel in parcels.
 */
package com.velvara.velvara.object;

import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.RealmClass;
import io.realm.com_velvara_velvara_object_ImageAttachmentRealmProxy;

import lombok.Data;

import org.parceler.Parcel;

@Data
@RealmClass
@Parcel(analyze = ImageAttachment.class, implementations = com_velvara_velvara_object_ImageAttachmentRealmProxy.class, value = Parcel.Serialization.BEAN)
public class ImageAttachment implements RealmModel {
    public String _id;
    public String uri;
    public String imageUri;
    public int width;
    public int height;
    public int position;

    @Ignore
    public String localPath;

    @Ignore
    public String cachedId;

    @Ignore
    public boolean toBeDeleted;

    @Ignore
    public boolean authentic;

    /**
     * True for a local file with no cached id yet, for example localPath "/a.jpg" with cachedId
     * null; a null localPath always yields false.
     */
    public boolean notUploadedYet() {
        return localPath != null && cachedId == null;
    }

    public boolean uploaded() {
        return !notUploadedYet();
    }

    public static ImageAttachment createImageAttachment(String filePath) {
        ImageAttachment imageAttachment = new ImageAttachment();
        imageAttachment.setLocalPath(filePath);
        return imageAttachment;
    }
}
