/*
 * Stands in for Realm's generated proxy of User, which the model names in
 * @Parcel(implementations = ...). The Realm stand-in stores plain User objects, so no instance of
 * this class is ever made.
 */
package io.realm;

import com.velvara.velvara.object.User;

public class com_velvara_velvara_object_UserRealmProxy extends User {
}
