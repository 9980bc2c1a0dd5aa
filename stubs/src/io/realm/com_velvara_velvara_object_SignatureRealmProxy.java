/*
 * Stands in for Realm's generated proxy of Signature, which the model names in
 * @Parcel(implementations = ...). The Realm stand-in stores plain Signature objects, so no instance of
 * this class is ever made.
 */
package io.realm;

import com.velvara.velvara.object.Signature;

public class com_velvara_velvara_object_SignatureRealmProxy extends Signature {
}
