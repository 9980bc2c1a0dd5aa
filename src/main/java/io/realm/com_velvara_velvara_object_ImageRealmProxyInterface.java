/*
 * Declares reader and writer pairs for an image's string url and five Image fields: mdpi, hdpi,
 * xhdpi, xhdpiLarge and xxhdpi. Each of these fields has the same Image type as the image that
 * holds it.
 */
package io.realm;

import com.velvara.velvara.object.Image;

public interface com_velvara_velvara_object_ImageRealmProxyInterface {
    public String realmGet$url();

    public void realmSet$url(String value);

    public Image realmGet$mdpi();

    public void realmSet$mdpi(Image value);

    public Image realmGet$hdpi();

    public void realmSet$hdpi(Image value);

    public Image realmGet$xhdpi();

    public void realmSet$xhdpi(Image value);

    public Image realmGet$xhdpiLarge();

    public void realmSet$xhdpiLarge(Image value);

    public Image realmGet$xxhdpi();

    public void realmSet$xxhdpi(Image value);
}
