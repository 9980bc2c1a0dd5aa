/*
 * A Realm-stored letter request made of string fields plus a requester and a campaign. Lombok
 * generates the accessors, which the Parcel wrapper uses.
 */
package com.velvara.velvara.object;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;
import io.realm.com_velvara_velvara_object_LetterRequestRealmProxy;

import lombok.Data;

import org.parceler.Parcel;

/**
 * BEAN serialization makes Parceler go through getters and setters. Listing the Realm proxy lets
 * proxy instances use this class's wrapper.
 */
@Parcel(analyze = LetterRequest.class, implementations = com_velvara_velvara_object_LetterRequestRealmProxy.class, value = Parcel.Serialization.BEAN)
@Data
@RealmClass
public class LetterRequest implements RealmModel {

    public String _id;
    public String message;
    public String appUrl;
    public String uri;
    public String createdAt;
    public String status;
    public ShortUser requester;
    public LetterCampaign letterCampaign;

    public LetterRequest() {
    }
}
