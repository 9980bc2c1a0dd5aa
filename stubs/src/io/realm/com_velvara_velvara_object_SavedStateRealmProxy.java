/*
 * Stands in for Realm's generated proxy of SavedState, which the model names in
 * @Parcel(implementations = ...). The Realm stand-in stores plain SavedState objects, so no instance of
 * this class is ever made.
 */
package io.realm;

import com.velvara.velvara.object.SavedState;

public class com_velvara_velvara_object_SavedStateRealmProxy extends SavedState {
}
