/*
 * Realm model of one string pair, with key as the primary key and Lombok providing the getters and
 * setters the Parcelable wrapper calls.
 */
package com.velvara.velvara.object;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_velvara_velvara_object_KeyValueRealmProxy;

import lombok.Data;

import org.parceler.Parcel;

@Data
@RealmClass
@Parcel(analyze = KeyValue.class, implementations = com_velvara_velvara_object_KeyValueRealmProxy.class, value = Parcel.Serialization.BEAN)
public class KeyValue implements RealmModel {
    @PrimaryKey
    public String key;
    public String value;
}
