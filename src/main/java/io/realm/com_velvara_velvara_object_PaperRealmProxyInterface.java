package io.realm;

import com.velvara.velvara.object.PaperImage;

/**
 * Accessors for the stored fields of Paper: four Strings and a link to a PaperImage record.
 */
public interface com_velvara_velvara_object_PaperRealmProxyInterface {
    public String realmGet$_id();
    public void realmSet$_id(String value);
    public String realmGet$iconUri();
    public void realmSet$iconUri(String value);
    public String realmGet$imageUri();
    public void realmSet$imageUri(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public PaperImage realmGet$image();
    public void realmSet$image(PaperImage value);
}
