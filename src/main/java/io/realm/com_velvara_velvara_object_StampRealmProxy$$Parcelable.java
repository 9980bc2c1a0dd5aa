/*
 * Parcelable wrapper subclass whose one constructor takes a Stamp proxy and passes it unchanged to
 * the superclass constructor.
 */
package io.realm;

import com.velvara.velvara.object.Stamp$$Parcelable;

public class com_velvara_velvara_object_StampRealmProxy$$Parcelable extends Stamp$$Parcelable {
    public com_velvara_velvara_object_StampRealmProxy$$Parcelable(com_velvara_velvara_object_StampRealmProxy proxy) {
        super(proxy);
    }
}
