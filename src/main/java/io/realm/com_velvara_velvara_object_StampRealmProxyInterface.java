/*
 * Declares the accessor contract for a persisted stamp record. It has one realmGet$ and one
 * realmSet$ method for each field, twenty-eight pairs in all. The fields cover identifiers, image
 * and link URLs, descriptive text, counters, three boolean flags and a linked sponsor object.
 * Implementing classes read and write field values only through these methods.
 */
package io.realm;

import com.velvara.velvara.object.Sponsor;

public interface com_velvara_velvara_object_StampRealmProxyInterface {
    public String realmGet$_id();
    public String realmGet$apiUri();
    public String realmGet$appUrl();
    public String realmGet$audioUrl();
    public String realmGet$bookId();
    public String realmGet$bookName();
    public String realmGet$category();
    public String realmGet$circulationDate();
    /**
     * Counters such as clicks, engagements, selectionCount and viewCount are typed as String, not
     * numbers, so callers must parse them before doing arithmetic.
     */
    public String realmGet$clicks();
    public String realmGet$detailDescription();
    public boolean realmGet$enabled();
    public String realmGet$engagements();
    public String realmGet$geoOrigin();
    public boolean realmGet$isDefault();
    public String realmGet$largeImageUrl();
    public String realmGet$mediumImageUrl();
    public String realmGet$name();
    public boolean realmGet$purchasable();
    public String realmGet$selectionCount();
    public String realmGet$shareCopy();
    public String realmGet$shortStampUri();
    public String realmGet$smallImageUrl();
    /**
     * Sponsor is the only field here that returns another stored object rather than a String or
     * boolean.
     */
    public Sponsor realmGet$sponsor();
    public String realmGet$thumbImageUrl();
    public String realmGet$twitterShare();
    public String realmGet$uri();
    public String realmGet$viewCount();
    public String realmGet$webUrl();
    /**
     * Each setter mirrors the getter of the same name and type, so a field added on one side needs
     * its partner on the other to keep the pairs matched.
     */
    public void realmSet$_id(String value);
    public void realmSet$apiUri(String value);
    public void realmSet$appUrl(String value);
    public void realmSet$audioUrl(String value);
    public void realmSet$bookId(String value);
    public void realmSet$bookName(String value);
    public void realmSet$category(String value);
    public void realmSet$circulationDate(String value);
    public void realmSet$clicks(String value);
    public void realmSet$detailDescription(String value);
    /**
     * Boolean setters take a primitive boolean, so unlike the String fields they can never carry
     * null.
     */
    public void realmSet$enabled(boolean value);
    public void realmSet$engagements(String value);
    public void realmSet$geoOrigin(String value);
    public void realmSet$isDefault(boolean value);
    public void realmSet$largeImageUrl(String value);
    public void realmSet$mediumImageUrl(String value);
    public void realmSet$name(String value);
    public void realmSet$purchasable(boolean value);
    public void realmSet$selectionCount(String value);
    public void realmSet$shareCopy(String value);
    public void realmSet$shortStampUri(String value);
    public void realmSet$smallImageUrl(String value);
    public void realmSet$sponsor(Sponsor value);
    public void realmSet$thumbImageUrl(String value);
    public void realmSet$twitterShare(String value);
    public void realmSet$uri(String value);
    public void realmSet$viewCount(String value);
    public void realmSet$webUrl(String value);
}
