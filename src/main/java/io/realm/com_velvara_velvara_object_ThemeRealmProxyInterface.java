/*
 * Accessor contract for a stored theme, with getter and setter pairs for its id, its name, an ink
 * colour code and id, a default flag, and linked Font and Paper objects.
 */
package io.realm;

import com.velvara.velvara.object.Font;
import com.velvara.velvara.object.Paper;

public interface com_velvara_velvara_object_ThemeRealmProxyInterface {
    public String realmGet$_id();
    /**
     * Font and Paper are object references, while the ink colour is held as two plain strings.
     */
    public Font realmGet$font();
    public String realmGet$inkColorCode();
    public String realmGet$inkColorId();
    public boolean realmGet$isDefault();
    public String realmGet$name();
    public Paper realmGet$paper();
    public void realmSet$_id(String value);
    public void realmSet$font(Font value);
    public void realmSet$inkColorCode(String value);
    public void realmSet$inkColorId(String value);
    public void realmSet$isDefault(boolean value);
    public void realmSet$name(String value);
    public void realmSet$paper(Paper value);
}
