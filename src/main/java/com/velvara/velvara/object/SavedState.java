/*
 * Realm-stored record, also parcelable through its getters and setters, holding an anchor position
 * and offset under a string key.
 */
package com.velvara.velvara.object;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_velvara_velvara_object_SavedStateRealmProxy;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.parceler.Parcel;

@EqualsAndHashCode
@Getter
@Setter
@RealmClass
@Parcel(implementations = {com_velvara_velvara_object_SavedStateRealmProxy.class}, value = Parcel.Serialization.BEAN, analyze = {SavedState.class})
@ToString
public class SavedState implements RealmModel {
    // Realm primary key, so at most one stored SavedState exists for each _id value.
    @PrimaryKey
    public String _id;
    public int anchorPosition;
    public int anchorOffset;
}
