/*
 * Declares reader and writer pairs for a font's string id, uri and family, plus its int size and a
 * double lineHeight.
 */
package io.realm;

public interface com_velvara_velvara_object_FontRealmProxyInterface {
    public String realmGet$_id();

    public void realmSet$_id(String value);

    public String realmGet$uri();

    public void realmSet$uri(String value);

    public String realmGet$family();

    public void realmSet$family(String value);

    public int realmGet$size();

    public void realmSet$size(int value);

    public double realmGet$lineHeight();

    public void realmSet$lineHeight(double value);
}
