/*
 * Realm-stored sponsor record keyed by its web URL, which Parceler serializes as a bean, including
 * Realm proxy instances.
 */
package com.velvara.velvara.object;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_velvara_velvara_object_SponsorRealmProxy;

import lombok.Data;

import org.parceler.Parcel;

@Data
@Parcel(value = Parcel.Serialization.BEAN, analyze = {Sponsor.class}, implementations = {com_velvara_velvara_object_SponsorRealmProxy.class})
@RealmClass
public class Sponsor implements RealmModel {
    @PrimaryKey
    public String webUrl;
    public String name;
    public String appUrl;
}
