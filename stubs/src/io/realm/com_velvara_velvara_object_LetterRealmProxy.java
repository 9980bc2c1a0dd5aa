/*
 * Stands in for Realm's generated proxy of Letter, which the model names in
 * @Parcel(implementations = ...). The Realm stand-in stores plain Letter objects, so no instance of
 * this class is ever made.
 */
package io.realm;

import com.velvara.velvara.object.Letter;

public class com_velvara_velvara_object_LetterRealmProxy extends Letter {
}
