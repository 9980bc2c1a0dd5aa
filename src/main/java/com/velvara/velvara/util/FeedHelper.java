package com.velvara.velvara.util;

import com.squareup.otto.Produce;
import com.velvara.velvara.event.CachedEvent;
import com.velvara.velvara.object.FeedCategory;

import io.realm.Realm;
import io.realm.RealmModel;

import java.util.List;

/**
 * Realm-backed reads and writes for the Explore feeds: categories with their letters, stamps,
 * users and ads. Every call uses the one Realm given at construction, so it must run on that
 * Realm's thread.
 */
public class FeedHelper {

    private Realm realm;

    public FeedHelper(Realm realm) {
        this.realm = realm;
    }

    public <T extends RealmModel> T getWithId(Class<T> clazz, String id) {
        // Returns null when no row has this "_id".
        return realm.where(clazz).equalTo("_id", id).findFirst();
    }

    /**
     * The stored categories of one feed type (1 main feeds, 2 letter, 3 stamp, 4 user filters).
     */
    private List<FeedCategory> categories(int feedType) {
        return realm.where(FeedCategory.class).equalTo("feedType", feedType).findAll();
    }

    @Produce
    public CachedEvent.CachedMainFeed cachedMainFeed() {
        return new CachedEvent.CachedMainFeed(categories(1));
    }

    @Produce
    public CachedEvent.CachedLettersFeed cachedLettersFeed() {
        return new CachedEvent.CachedLettersFeed(categories(2));
    }

    @Produce
    public CachedEvent.CachedStampsFeed cachedStampsFeed() {
        return new CachedEvent.CachedStampsFeed(categories(3));
    }

    @Produce
    public CachedEvent.CachedUsersFeed cachedUsersFeed() {
        return new CachedEvent.CachedUsersFeed(categories(4));
    }

    /**
     * Returns the managed copy stored in Realm. Callers should use it instead of the argument,
     * which stays unmanaged.
     */
    public <T extends RealmModel> T saveToRealm(T object, Class<T> clazz) {
        realm.beginTransaction();
        T realmObj = realm.copyToRealmOrUpdate(clazz.cast(object));
        realm.commitTransaction();
        return realmObj;
    }

    /**
     * Stores all items in one transaction and returns their managed copies, in order.
     */
    public <T extends RealmModel> List<T> saveListToRealm(List<T> objList) {
        realm.beginTransaction();
        List<T> realmObjList = realm.copyToRealmOrUpdate(objList);
        realm.commitTransaction();
        return realmObjList;
    }

    /**
     * Runs the changes in one transaction of the feeds Realm; managed feed objects may only change
     * inside one.
     */
    public void transact(Realm.Transaction transaction) {
        realm.executeTransaction(transaction);
    }

    /**
     * Deletes everything stored for the feeds, e.g. on logout.
     */
    public void clearAllFeeds() {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.deleteAll();
            }
        });
    }
}
