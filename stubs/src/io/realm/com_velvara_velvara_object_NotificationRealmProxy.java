/*
 * Stands in for Realm's generated proxy of Notification, which the model names in
 * @Parcel(implementations = ...). The Realm stand-in stores plain Notification objects, so no instance of
 * this class is ever made.
 */
package io.realm;

import com.velvara.velvara.object.Notification;

public class com_velvara_velvara_object_NotificationRealmProxy extends Notification {
}
