/*
 * Realm-stored record with four flags, a count and four text fields; Lombok supplies its
 * accessors, equality and toString.
 */
package com.velvara.velvara.object;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;
import io.realm.com_velvara_velvara_object_ResponseRealmProxy;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.parceler.Parcel;

/**
 * Parceler's BEAN mode goes through the Lombok getters and setters, and the listed Realm proxy
 * class lets managed instances use the same wrapper.
 */
@EqualsAndHashCode
@Getter
@Setter
@RealmClass
@Parcel(implementations = {com_velvara_velvara_object_ResponseRealmProxy.class}, value = Parcel.Serialization.BEAN, analyze = {Response.class})
@ToString
public class Response implements RealmModel {
    public boolean pinned;
    public boolean liked;
    public boolean likedByAdmin;
    public boolean result;
    public int count;
    public String uri;
    public String message;
    public String content;
    public String error;
}
