package com.velvara.velvara.object;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;
import io.realm.com_velvara_velvara_object_ActionsRealmProxy;

import lombok.Data;

import org.parceler.Parcel;

/**
 * The action URIs the server sends with a letter, one per operation on it. Stored with its Letter.
 */
@Data
@RealmClass
@Parcel(analyze = Actions.class, implementations = com_velvara_velvara_object_ActionsRealmProxy.class, value = Parcel.Serialization.BEAN)
public class Actions implements RealmModel {
    public String unlikeUri;
    public String unpinUri;
    public String pinUri;
    public String likeUri;
    public String createReadingTimeLog;
    public String translate;
    public String moveToShoebox;
    public String moveToFridge;
    public String requestPublic;
}
