/*
 * Declares Realm accessor pairs for a notification record with string fields for its identity,
 * content and related letter and user, plus a read flag.
 */
package io.realm;

import java.util.Date;

public interface com_velvara_velvara_object_NotificationRealmProxyInterface {
    public String realmGet$_id();
    public void realmSet$_id(String value);
    public String realmGet$activityType();
    public void realmSet$activityType(String value);
    public String realmGet$subject();
    public void realmSet$subject(String value);
    public String realmGet$content();
    public void realmSet$content(String value);
    public String realmGet$appUrl();
    public void realmSet$appUrl(String value);
    /**
     * The creation time appears twice, as a String in createdAt and as a Date in createdAtDate.
     * The two are separate fields that the interface does not keep in step, so code that sets one
     * must also set the other if both are to agree.
     */
    public String realmGet$createdAt();
    public void realmSet$createdAt(String value);
    public Date realmGet$createdAtDate();
    public void realmSet$createdAtDate(Date value);
    /**
     * isRead is a primitive boolean, so a stored notification reads false until it is marked
     * otherwise.
     */
    public boolean realmGet$isRead();
    public void realmSet$isRead(boolean value);
    public String realmGet$activistId();
    public void realmSet$activistId(String value);
    public String realmGet$activistAvatarUri();
    public void realmSet$activistAvatarUri(String value);
    public String realmGet$letterId();
    public void realmSet$letterId(String value);
    public String realmGet$letterThumbUri();
    public void realmSet$letterThumbUri(String value);
}
