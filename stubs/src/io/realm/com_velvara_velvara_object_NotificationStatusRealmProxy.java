/*
 * Stands in for Realm's generated proxy of NotificationStatus, which the model names in
 * @Parcel(implementations = ...). The Realm stand-in stores plain NotificationStatus objects, so no instance of
 * this class is ever made.
 */
package io.realm;

import com.velvara.velvara.object.NotificationStatus;

public class com_velvara_velvara_object_NotificationStatusRealmProxy extends NotificationStatus {
}
