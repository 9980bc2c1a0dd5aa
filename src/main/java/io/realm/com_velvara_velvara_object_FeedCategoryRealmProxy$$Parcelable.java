/*
 * Parcelable wrapper for the feed category proxy type; it passes the proxy unchanged to the feed
 * category wrapper's constructor.
 */
package io.realm;

import com.velvara.velvara.object.FeedCategory$$Parcelable;

public class com_velvara_velvara_object_FeedCategoryRealmProxy$$Parcelable extends FeedCategory$$Parcelable {
    public com_velvara_velvara_object_FeedCategoryRealmProxy$$Parcelable(com_velvara_velvara_object_FeedCategoryRealmProxy feedcategoryrealmproxy) {
        super(feedcategoryrealmproxy);
    }
}
