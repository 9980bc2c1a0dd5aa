/*
 * Declares reader and writer pairs for a string uri and two ImageAttachment fields, detail and
 * list.
 */
package io.realm;

import com.velvara.velvara.object.ImageAttachment;

public interface com_velvara_velvara_object_IosImageRealmProxyInterface {
    public String realmGet$uri();

    public void realmSet$uri(String value);

    public ImageAttachment realmGet$detail();

    public void realmSet$detail(ImageAttachment value);

    public ImageAttachment realmGet$list();

    public void realmSet$list(ImageAttachment value);
}
