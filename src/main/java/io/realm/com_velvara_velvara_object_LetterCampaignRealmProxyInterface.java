/*
 * Declares the paired read and write accessors that Realm proxy classes use to reach each
 * persisted field of a letter campaign object. Ten properties appear as getter and setter pairs.
 * Each pair shares one Java type, and the int and boolean properties cannot hold null.
 */
package io.realm;

public interface com_velvara_velvara_object_LetterCampaignRealmProxyInterface {
    public String realmGet$_id();
    public void realmSet$_id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$price();
    public void realmSet$price(int value);
    public String realmGet$cause();
    public void realmSet$cause(String value);
    public boolean realmGet$active();
    public void realmSet$active(boolean value);
    /**
     * The request-related counters are independent int fields. The interface keeps no relation
     * between them, and any consistency among them is up to the code that calls these setters.
     */
    public int realmGet$totalLetterRequests();
    public void realmSet$totalLetterRequests(int value);
    public int realmGet$completedLetterRequests();
    public void realmSet$completedLetterRequests(int value);
    public boolean realmGet$verified();
    public void realmSet$verified(boolean value);
    public int realmGet$limit();
    public void realmSet$limit(int value);
    public int realmGet$letterRequestCount();
    public void realmSet$letterRequestCount(int value);
}
