/*
 * Parcelable wrapper subclass whose one constructor takes a User proxy and passes it unchanged to
 * the superclass constructor.
 */
package io.realm;

import com.velvara.velvara.object.User$$Parcelable;

public class com_velvara_velvara_object_UserRealmProxy$$Parcelable extends User$$Parcelable {
    public com_velvara_velvara_object_UserRealmProxy$$Parcelable(com_velvara_velvara_object_UserRealmProxy proxy) {
        super(proxy);
    }
}
