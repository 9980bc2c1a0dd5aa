/*
 * Parcelable wrapper for an Actions proxy that passes the managed object on to the
 * Actions$$Parcelable base.
 */
package io.realm;

import com.velvara.velvara.object.Actions$$Parcelable;

public class com_velvara_velvara_object_ActionsRealmProxy$$Parcelable extends Actions$$Parcelable {
    public com_velvara_velvara_object_ActionsRealmProxy$$Parcelable(com_velvara_velvara_object_ActionsRealmProxy realmObject) {
        super(realmObject);
    }
}
