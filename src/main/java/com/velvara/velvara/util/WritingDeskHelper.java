/*
 * Wraps one Realm instance with helpers that look up, save and clear stored objects and build the
 * themes and stamp book lists the writing desk shows. Each write opens and commits its own
 * transaction on the shared Realm, so a caller must not already be inside one. stampBooks merges
 * the stored stamp collections with the user's book purchases, sorts purchased books first and
 * inserts placeholder entries. cachedThemes and cachedStampbooks let an Otto bus hand the current
 * lists to new subscribers.
 */
package com.velvara.velvara.util;

import com.squareup.otto.Produce;
import com.velvara.velvara.event.CachedEvent;
import com.velvara.velvara.global.UserSession;
import com.velvara.velvara.object.Purchase;
import com.velvara.velvara.object.Stamp;
import com.velvara.velvara.object.StampCollection;
import com.velvara.velvara.object.Theme;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WritingDeskHelper {

    private Realm realm;
    private final String DEFAULT = "isDefault";
    private final String CATEGORY = "category";

    public WritingDeskHelper(Realm realm) {
        this.realm = realm;
    }

    /**
     * Returns the first object whose "_id" field equals id, or null when none matches.
     */
    public <T extends RealmModel> T getWithId(Class<T> clazz, String id) {
        T object = realm.where(clazz).equalTo("_id", id).findFirst();
        return object;
    }

    /**
     * copyToRealmOrUpdate inserts the object or overwrites the stored one with the same primary
     * key, and returns the managed copy that later reads and edits go through.
     */
    public <T extends RealmModel> T saveToRealm(T object, Class<T> clazz) {
        realm.beginTransaction();
        T realmObj = realm.copyToRealmOrUpdate(clazz.cast(object));
        realm.commitTransaction();
        return realmObj;
    }

    public <T extends RealmModel> List<T> saveListToRealm(List<T> objList) {
        realm.beginTransaction();
        List<T> realmObjList = realm.copyToRealmOrUpdate(objList);
        realm.commitTransaction();
        return realmObjList;
    }

    public <T extends RealmModel> void clearAll(Class<T> clazz) {
        realm.beginTransaction();
        RealmResults<T> results = realm.where(clazz).findAll();
        results.deleteAllFromRealm();
        realm.commitTransaction();
    }

    public RealmResults<Theme> allThemes() {
        return realm.where(Theme.class).findAll();
    }

    /**
     * Replaces the whole contents of the book's managed stamp list inside one write transaction,
     * so observers never see it half cleared.
     */
    public void updateStampCollection(StampCollection book, List<Stamp> stamps) {
        realm.beginTransaction();
        book.getStamps().clear();
        book.getStamps().addAll(stamps);
        realm.commitTransaction();
    }

    /**
     * Prefers a theme flagged isDefault and otherwise falls back to any stored theme; returns null
     * only when no themes exist at all.
     */
    public Theme defaultTheme() {
        Theme defaultTheme = realm.where(Theme.class).equalTo(DEFAULT, true).findFirst();
        if (defaultTheme == null) {
            defaultTheme = realm.where(Theme.class).findFirst();
        }
        return defaultTheme;
    }

    /**
     * Otto calls these producers when a subscriber registers, so they rebuild their results from
     * Realm on each call.
     */
    @Produce
    public CachedEvent.CachedThemes cachedThemes() {
        return new CachedEvent.CachedThemes(allThemes());
    }

    @Produce
    public CachedEvent.CachedStampbooks cachedStampbooks() {
        return new CachedEvent.CachedStampbooks(stampBooks());
    }

    public Stamp defaultStamp() {
        return realm.where(Stamp.class).equalTo(DEFAULT, true).findFirst();
    }

    /**
     * Example with 3 unpurchased books and 2 book purchases p1, p2: adding each purchase at index
     * 0 gives [p2, p1, u1, u2, u3]; the marker with count -2 goes in at index 2, then the -1
     * marker at index 0, giving [-1, p2, p1, -2, u1, u2, u3]. With no purchases, only the -2
     * marker is added, at index 0.
     */
    public List<StampCollection> stampBooks() {
        RealmResults<StampCollection> resultBooks = realm.where(StampCollection.class).findAll();
        resultBooks = resultBooks.sort(CATEGORY, Sort.ASCENDING);

        List<StampCollection> stampBooks = new ArrayList<>();

        for (StampCollection book : resultBooks) {
            if (!Purchase.isPurchased(book)) {
                stampBooks.add(book);
            }
        }



        // Put purchased stamp collections at the beginning of list of stamp books
        List<Purchase> purchases = UserSession.getBookPurchases();

        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseableType().equals("Book")) {
                stampBooks.add(0, purchase.getBook());
            }
        }
        // Collections.sort is stable, so each group keeps the order built above.
        Collections.sort(stampBooks, new PurchaseComparator());

        StampCollection stampBook = new StampCollection();
        stampBook.setStampCount(-2);
        // The index is the size of the whole purchase list, counting purchases of every type, not
        // only "Book".
        stampBooks.add(purchases.size(), stampBook);

        if (purchases.size() > 0) {
            StampCollection stampBook2 = new StampCollection();
            stampBook2.setStampCount(-1);
            stampBooks.add(0, stampBook2);
        }

        return stampBooks;
    }

    /**
     * Orders collections that Purchase.isPurchased reports as purchased ahead of the rest and
     * treats any two in the same group as equal.
     */
    private class PurchaseComparator implements Comparator<StampCollection> {

        @Override
        public int compare(StampCollection lhs, StampCollection rhs) {

            if (Purchase.isPurchased(lhs) && Purchase.isPurchased(rhs)) {
                return 0;
            } else if (!Purchase.isPurchased(lhs) && Purchase.isPurchased(rhs)) {
                return 1;
            } else if (Purchase.isPurchased(lhs) && !Purchase.isPurchased(rhs)) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}
