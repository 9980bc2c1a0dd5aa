/*
 * Stands in for Realm's generated proxy of Comment, which the model names in
 * @Parcel(implementations = ...). The Realm stand-in stores plain Comment objects, so no instance of
 * this class is ever made.
 */
package io.realm;

import com.velvara.velvara.object.Comment;

public class com_velvara_velvara_object_CommentRealmProxy extends Comment {
}
