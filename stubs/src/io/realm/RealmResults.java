/*
 * Stand-in for Realm Java's io.realm.RealmResults (Realm's native core cannot load on this JVM):
 * the stored objects a query found, in a read-only list taken when the query ran.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> rows;

    RealmResults(Realm realm, Class<E> clazz, List<E> rows) {
        this.realm = realm;
        this.clazz = clazz;
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public E first() {
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return rows.get(0);
    }

    /**
     * Returns new, sorted results; these results keep their order.
     */
    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        realm.checkOpen();
        List<E> sorted = new ArrayList<>(rows);
        Collections.sort(sorted, RealmQuery.comparator(RealmQuery.path(clazz, fieldName), sortOrder));
        return new RealmResults<>(realm, clazz, sorted);
    }

    /**
     * Deletes every object in these results from the Realm; needs a write transaction. Returns
     * false when there was nothing to delete.
     */
    public boolean deleteAllFromRealm() {
        realm.checkOpen();
        realm.store.checkWrite();
        if (rows.isEmpty()) {
            return false;
        }
        realm.store.remove(new ArrayList<>(rows));
        rows.clear();
        return true;
    }
}
