/*
 * Declares Realm accessor pairs for a location object made of string address parts, string
 * coordinates and one boolean flag.
 */
package io.realm;

public interface com_velvara_velvara_object_LocationRealmProxyInterface {
    public String realmGet$_id();
    public void realmSet$_id(String value);
    public String realmGet$country();
    public void realmSet$country(String value);
    public String realmGet$locality();
    public void realmSet$locality(String value);
    public String realmGet$administrativeAreaLevel1();
    public void realmSet$administrativeAreaLevel1(String value);
    public String realmGet$shortName();
    public void realmSet$shortName(String value);
    /**
     * lat and lng are stored as Strings, not numbers. Any code that needs numeric coordinates must
     * parse them and must deal with null or text that is not a number.
     */
    public String realmGet$lat();
    public void realmSet$lat(String value);
    public String realmGet$lng();
    public void realmSet$lng(String value);
    public String realmGet$postalCode();
    public void realmSet$postalCode(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    /**
     * toBeDestroyed is the only non-String field here. As a primitive boolean it reads false until
     * it is set.
     */
    public boolean realmGet$toBeDestroyed();
    public void realmSet$toBeDestroyed(boolean value);
}
