/*
 * Font settings stored as a Realm object keyed by _id and sent through parcels via its bean
 * accessors; lineHeight starts at 1.0 and size at 0.
 */
package com.velvara.velvara.object;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_velvara_velvara_object_FontRealmProxy;

import lombok.Data;

import org.parceler.Parcel;

@Data
@RealmClass
@Parcel(implementations = {com_velvara_velvara_object_FontRealmProxy.class},
        value = Parcel.Serialization.BEAN,
        analyze = {Font.class})
public class Font implements RealmModel {
    @PrimaryKey
    public String _id;
    public String family;
    public String uri;
    public int size;
    public double lineHeight = 1.0;
}
