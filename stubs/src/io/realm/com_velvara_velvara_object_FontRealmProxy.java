/*
 * Stands in for Realm's generated proxy of Font, which the model names in
 * @Parcel(implementations = ...). The Realm stand-in stores plain Font objects, so no instance of
 * this class is ever made.
 */
package io.realm;

import com.velvara.velvara.object.Font;

public class com_velvara_velvara_object_FontRealmProxy extends Font {
}
