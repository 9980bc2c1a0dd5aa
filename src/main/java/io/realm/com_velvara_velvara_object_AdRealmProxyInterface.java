/*
 * Declares reader and writer pairs for an ad's string url and its nested Image.
 */
package io.realm;

import com.velvara.velvara.object.Image;

public interface com_velvara_velvara_object_AdRealmProxyInterface {
    public String realmGet$url();

    public void realmSet$url(String value);

    public Image realmGet$image();

    public void realmSet$image(Image value);
}
