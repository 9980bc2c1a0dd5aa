/*
 * Stands in for Realm's generated proxy of LetterCenter, which the model names in
 * @Parcel(implementations = ...). The Realm stand-in stores plain LetterCenter objects, so no instance of
 * this class is ever made.
 */
package io.realm;

import com.velvara.velvara.object.LetterCenter;

public class com_velvara_velvara_object_LetterCenterRealmProxy extends LetterCenter {
}
