package io.realm;

import com.velvara.velvara.object.IosImage;

/**
 * Stored field of PaperImage: a link to its IosImage record.
 */
public interface com_velvara_velvara_object_PaperImageRealmProxyInterface {
    public IosImage realmGet$ios();
    public void realmSet$ios(IosImage value);
}
