/*
 * Stands in for Realm's generated proxy of FeedCategory, which the model names in
 * @Parcel(implementations = ...). The Realm stand-in stores plain FeedCategory objects, so no instance of
 * this class is ever made.
 */
package io.realm;

import com.velvara.velvara.object.FeedCategory;

public class com_velvara_velvara_object_FeedCategoryRealmProxy extends FeedCategory {
}
