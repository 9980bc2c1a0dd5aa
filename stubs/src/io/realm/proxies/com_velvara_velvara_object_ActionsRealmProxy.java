/*
 * Stands in for Realm's generated proxy of Actions, which the model names in
 * @Parcel(implementations = ...). The Realm stand-in stores plain Actions objects, so no instance of
 * this class is ever made. It lies in proxies/ so that the build's exclusion of the committed proxy
 * of the same name (src/main/java/io/realm) does not also drop this one.
 */
package io.realm;

import com.velvara.velvara.object.Actions;

public class com_velvara_velvara_object_ActionsRealmProxy extends Actions {
}
