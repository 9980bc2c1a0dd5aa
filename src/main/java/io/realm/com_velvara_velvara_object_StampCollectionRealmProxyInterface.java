/*
 * Lists the accessor pairs for the stored StampCollection fields: nine Strings, a RealmList of
 * Stamp records and two ints, each reached through realmGet$ and realmSet$ methods rather than as
 * plain fields.
 */
package io.realm;

import com.velvara.velvara.object.Stamp;

/**
 * One getter and one setter per stored StampCollection field; each pair shares a name and a type.
 */
public interface com_velvara_velvara_object_StampCollectionRealmProxyInterface {
    public String realmGet$_id();
    public void realmSet$_id(String value);
    public String realmGet$bookStampsUri();
    public void realmSet$bookStampsUri(String value);
    public String realmGet$largeImageUrl();
    public void realmSet$largeImageUrl(String value);
    public String realmGet$mediumImageUrl();
    public void realmSet$mediumImageUrl(String value);
    public String realmGet$smallImageUrl();
    public void realmSet$smallImageUrl(String value);
    public String realmGet$thumbImageUrl();
    public void realmSet$thumbImageUrl(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$purchaseDetails();
    public void realmSet$purchaseDetails(String value);
    public String realmGet$category();
    public void realmSet$category(String value);
    /**
     * The one to-many field: its value is a RealmList of Stamp records, not a single link.
     */
    public RealmList<Stamp> realmGet$stamps();
    public void realmSet$stamps(RealmList<Stamp> value);
    /**
     * Primitive int accessors, so price and stampCount have no null state, unlike the String
     * fields above.
     */
    public int realmGet$price();
    public void realmSet$price(int value);
    public int realmGet$stampCount();
    public void realmSet$stampCount(int value);
}
