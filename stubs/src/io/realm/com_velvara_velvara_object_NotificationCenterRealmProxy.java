/*
 * Stands in for Realm's generated proxy of NotificationCenter, which the model names in
 * @Parcel(implementations = ...). The Realm stand-in stores plain NotificationCenter objects, so no instance of
 * this class is ever made.
 */
package io.realm;

import com.velvara.velvara.object.NotificationCenter;

public class com_velvara_velvara_object_NotificationCenterRealmProxy extends NotificationCenter {
}
