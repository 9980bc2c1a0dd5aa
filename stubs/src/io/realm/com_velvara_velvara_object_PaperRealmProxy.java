/*
 * Stands in for Realm's generated proxy of Paper, which the model names in
 * @Parcel(implementations = ...). The Realm stand-in stores plain Paper objects, so no instance of
 * this class is ever made.
 */
package io.realm;

import com.velvara.velvara.object.Paper;

public class com_velvara_velvara_object_PaperRealmProxy extends Paper {
}
