/*
 * Accessor contract for a stored payment customer, with getter and setter pairs for its id, card
 * brand, customer id and an int last4.
 */
package io.realm;

public interface com_velvara_velvara_object_StripeCustomerRealmProxyInterface {
    public String realmGet$_id();
    public String realmGet$brand();
    public String realmGet$customerId();
    public int realmGet$last4();
    public void realmSet$_id(String value);
    public void realmSet$brand(String value);
    public void realmSet$customerId(String value);
    public void realmSet$last4(int value);
}
