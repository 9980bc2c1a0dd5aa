/*
 * Wraps a Realm Letter proxy in the Parceler Letter$$Parcelable wrapper by passing the proxy
 * straight to the superclass constructor.
 */
package io.realm;

import com.velvara.velvara.object.Letter$$Parcelable;

public class com_velvara_velvara_object_LetterRealmProxy$$Parcelable extends Letter$$Parcelable {
	
    public com_velvara_velvara_object_LetterRealmProxy$$Parcelable(io.realm.com_velvara_velvara_object_LetterRealmProxy com_velvara_velvara_object_letterrealmproxy) {
        super(com_velvara_velvara_object_letterrealmproxy);
    }
}
