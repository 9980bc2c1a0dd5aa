/*
 * Stands in for Realm's generated proxy of LetterRequest, which the model names in
 * @Parcel(implementations = ...). The Realm stand-in stores plain LetterRequest objects, so no instance of
 * this class is ever made.
 */
package io.realm;

import com.velvara.velvara.object.LetterRequest;

public class com_velvara_velvara_object_LetterRequestRealmProxy extends LetterRequest {
}
