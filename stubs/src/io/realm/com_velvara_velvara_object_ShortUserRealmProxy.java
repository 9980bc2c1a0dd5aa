/*
 * Stands in for Realm's generated proxy of ShortUser, which the model names in
 * @Parcel(implementations = ...). The Realm stand-in stores plain ShortUser objects, so no instance of
 * this class is ever made.
 */
package io.realm;

import com.velvara.velvara.object.ShortUser;

public class com_velvara_velvara_object_ShortUserRealmProxy extends ShortUser {
}
