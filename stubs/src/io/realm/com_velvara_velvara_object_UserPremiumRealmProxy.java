/*
 * Stands in for Realm's generated proxy of UserPremium, which the model names in
 * @Parcel(implementations = ...). The Realm stand-in stores plain UserPremium objects, so no instance of
 * this class is ever made.
 */
package io.realm;

import com.velvara.velvara.object.UserPremium;

public class com_velvara_velvara_object_UserPremiumRealmProxy extends UserPremium {
}
