/*
 * Stands in for Realm's generated proxy of Response, which the model names in
 * @Parcel(implementations = ...). The Realm stand-in stores plain Response objects, so no instance of
 * this class is ever made.
 */
package io.realm;

import com.velvara.velvara.object.Response;

public class com_velvara_velvara_object_ResponseRealmProxy extends Response {
}
