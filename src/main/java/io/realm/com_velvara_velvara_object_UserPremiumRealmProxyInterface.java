/*
 * Accessor contract for a stored premium record, with paired getters and setters for its id, name,
 * int price and purchase details string.
 */
package io.realm;

public interface com_velvara_velvara_object_UserPremiumRealmProxyInterface {
    public String realmGet$_id();
    public String realmGet$name();
    public int realmGet$price();
    public String realmGet$purchaseDetails();
    public void realmSet$_id(String value);
    public void realmSet$name(String value);
    public void realmSet$price(int value);
    public void realmSet$purchaseDetails(String value);
}
