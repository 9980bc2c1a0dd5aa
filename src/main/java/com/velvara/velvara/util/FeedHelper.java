package com.velvara.velvara.util;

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
