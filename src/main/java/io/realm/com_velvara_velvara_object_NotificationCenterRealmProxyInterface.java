/*
 * Declares Realm accessors for a notification grouping that holds a type string, an int count and
 * a RealmList of Notification objects.
 */
package io.realm;

import com.velvara.velvara.object.Notification;

public interface com_velvara_velvara_object_NotificationCenterRealmProxyInterface {
    public String realmGet$type();
    public void realmSet$type(String value);
    /**
     * count is its own int field and is not derived from the size of the notifications list.
     */
    public int realmGet$count();
    public void realmSet$count(int value);
    public RealmList<Notification> realmGet$notifications();
    public void realmSet$notifications(RealmList<Notification> value);
}
