/*
 * Declares Realm accessor pairs for a letter request that links to a requester user and to a
 * letter campaign, alongside string fields for its status, message, time and links.
 */
package io.realm;

import com.velvara.velvara.object.LetterCampaign;
import com.velvara.velvara.object.ShortUser;

public interface com_velvara_velvara_object_LetterRequestRealmProxyInterface {
    public String realmGet$_id();
    public void realmSet$_id(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public ShortUser realmGet$requester();
    public void realmSet$requester(ShortUser value);
    public String realmGet$message();
    public void realmSet$message(String value);
    /**
     * createdAt is kept as a String, so no date parsing or ordering happens at this layer.
     */
    public String realmGet$createdAt();
    public void realmSet$createdAt(String value);
    /**
     * letterCampaign is a link to a LetterCampaign Realm object, so the request can reach its
     * campaign without a separate lookup.
     */
    public LetterCampaign realmGet$letterCampaign();
    public void realmSet$letterCampaign(LetterCampaign value);
    public String realmGet$uri();
    public void realmSet$uri(String value);
    public String realmGet$appUrl();
    public void realmSet$appUrl(String value);
}
