/*
 * Comment entity stored by Realm with _id as its primary key. Lombok @Data supplies the accessors,
 * and Parceler serializes it through those getters and setters, also accepting Realm's proxy
 * subclass.
 */
package com.velvara.velvara.object;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_velvara_velvara_object_CommentRealmProxy;

import lombok.Data;

import org.parceler.Parcel;

@Data
@RealmClass
@Parcel(analyze = Comment.class, implementations = com_velvara_velvara_object_CommentRealmProxy.class, value = Parcel.Serialization.BEAN)
public class Comment implements RealmModel {

    @PrimaryKey public String _id;
    public String content;
    public String createdAt;
    public boolean deletable;
    public ShortUser author;

}
