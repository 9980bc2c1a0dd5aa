/*
 * Declares Realm accessor pairs for seven independent boolean flags, one per kind of event. There
 * is no identifier field, and each flag reads false until it is set.
 */
package io.realm;

public interface com_velvara_velvara_object_NotificationStatusRealmProxyInterface {
    public boolean realmGet$digitalLetterDelivered();
    public void realmSet$digitalLetterDelivered(boolean value);
    public boolean realmGet$recipientPublicLetterGotApproved();
    public void realmSet$recipientPublicLetterGotApproved(boolean value);
    public boolean realmGet$commented();
    public void realmSet$commented(boolean value);
    public boolean realmGet$liked();
    public void realmSet$liked(boolean value);
    public boolean realmGet$addedAsPenpal();
    public void realmSet$addedAsPenpal(boolean value);
    public boolean realmGet$snsContactJoined();
    public void realmSet$snsContactJoined(boolean value);
    public boolean realmGet$letterReceived();
    public void realmSet$letterReceived(boolean value);
}
