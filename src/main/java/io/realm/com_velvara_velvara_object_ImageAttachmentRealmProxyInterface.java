/*
 * Declares reader and writer pairs for an image attachment: its id, uri and imageUri as strings,
 * and its position, width and height as ints.
 */
package io.realm;

public interface com_velvara_velvara_object_ImageAttachmentRealmProxyInterface {
    public String realmGet$_id();

    public void realmSet$_id(String value);

    public String realmGet$uri();

    public void realmSet$uri(String value);

    public String realmGet$imageUri();

    public void realmSet$imageUri(String value);

    public int realmGet$position();

    public void realmSet$position(int value);

    public int realmGet$width();

    public void realmSet$width(int value);

    public int realmGet$height();

    public void realmSet$height(int value);
}
