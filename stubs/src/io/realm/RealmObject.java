/*
 * Stand-in for Realm Java's io.realm.RealmObject (Realm's native core cannot load on this JVM):
 * the static helpers the app calls on its models.
 */
package io.realm;

import java.util.Collections;

public abstract class RealmObject implements RealmModel {

    /**
     * True for an unmanaged object. A managed object is valid until it is deleted or every
     * instance of its Realm is closed.
     */
    public static <E extends RealmModel> boolean isValid(E object) {
        RealmStore store = RealmStore.owning(object);
        if (store != null) {
            return store.isOpen();
        }
        return !RealmStore.wasDeleted(object);
    }

    /**
     * Deletes a managed object from its Realm; needs a write transaction.
     */
    public static <E extends RealmModel> void deleteFromRealm(E object) {
        RealmStore store = RealmStore.owning(object);
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.checkWrite();
        store.remove(Collections.singletonList(object));
    }
}
