/*
 * Realm model for one feed category, also parceled by field through the generated Parcelable
 * above. Lombok's `@Data` supplies the getters and setters that the constructor and helper call.
 * The static helper saves a list of letters as a category under a constant id, and `isValid`
 * reports whether Realm still considers this object valid.
 */
package com.velvara.velvara.object;

import com.velvara.velvara.global.VelvaraApplication;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_velvara_velvara_object_FeedCategoryRealmProxy;

import java.util.List;

import lombok.Data;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

/**
 * Listing the Realm proxy class under `implementations` lets proxied instances returned by Realm
 * be parceled with the same field logic.
 */
@RealmClass
@Parcel(implementations = {com_velvara_velvara_object_FeedCategoryRealmProxy.class}, value = Parcel.Serialization.FIELD, analyze = {FeedCategory.class})
@Data
public class FeedCategory implements RealmModel {
    @PrimaryKey
    public String _id;
    public String uri;
    public String objectsUri;
    public String name;
    public String shortCaption;
    public String caption;
    public String objectType;
    public String filterName;
    public String filterValue;
    public String orderName;

    // Each list's converter here must match the one the generated Parcelable calls for that field.
    @ParcelPropertyConverter(ParcelConverter.Letter.class)
    public RealmList<Letter> letters;

    @ParcelPropertyConverter(ParcelConverter.Stamp.class)
    public RealmList<Stamp> stamps;

    @ParcelPropertyConverter(ParcelConverter.User.class)
    public RealmList<User> users;

    @ParcelPropertyConverter(ParcelConverter.Ad.class)
    public RealmList<Ad> ads;

    public int page;
    public int onFeed;
    public int position;
    public int scrollPosition;
    public int totalPages;
    public int price;
    public int feedType;

    public boolean isLoading, premium;

    // Zero and false are already Java defaults; `isLoading` starting as true is the one real
    // change. Note that `read` builds through this constructor, then overwrites every field.
    public FeedCategory() {
        setPage(0);
        setOnFeed(0);
        setPosition(0);
        setScrollPosition(0);
        setTotalPages(0);
        setPrice(0);
        setFeedType(0);
        setLoading(true);
        setPremium(false);
    }

    // Stores the letters as a feed under the fixed deep-link id and returns that id.
    public static String getFeedWithRandomId(List<Letter> received, int startingPosition) {

        // The id is the same constant on every call, not a random value, so each call targets the
        // same primary key.
        FeedCategory category = new FeedCategory();
        category.set_id("is_deep_link_flag");

        // An empty `received` yields an empty RealmList rather than null.
        Letter[] array = new Letter[received.size()];
        RealmList<Letter> list = new RealmList<>(received.toArray(array));
        category.setLetters(list);
        category.setPosition(startingPosition);

        // The id is taken from the object returned by `saveToRealm`, not from `category`.
        FeedCategory saved = VelvaraApplication.getInstance().feedHelper().saveToRealm(category, FeedCategory.class);
        return saved.get_id();
    }

    public boolean isValid() {
        return RealmObject.isValid(this);
    }
}
