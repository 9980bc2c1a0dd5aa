/*
 * Stand-in for Realm Java's io.realm.Realm (Realm's native core cannot load on this JVM, and the
 * committed generated proxies need a Realm version that is not served).
 *
 * Data lives in memory, one data set per configuration name, for the life of the JVM process: two
 * instances opened with the same name see the same objects, and closing every instance keeps the
 * data, as a file on disk would. Copying an object into a Realm stores a copy of it (and of every
 * object it links to); the stored ("managed") instances are plain model objects that queries hand
 * back. Writes need a write transaction; as with Realm, instances are cached per name and counted,
 * so an instance is closed when each getInstance has been matched by a close.
 */
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Realm {

    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    final RealmStore store;
    private boolean closed;

    Realm(RealmConfiguration configuration, RealmStore store) {
        this.configuration = configuration;
        this.store = store;
    }

    /**
     * Must run before the default instance is asked for; sets the default configuration
     * ("default.realm") unless one is set already.
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return RealmStore.forName(configuration.getName()).acquire(configuration);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkOpen();
        if (store.inTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + configuration.getName());
        }
        store.begin();
    }

    public void commitTransaction() {
        checkOpen();
        if (!store.inTransaction()) {
            throw new IllegalStateException("Changes cannot be committed because the Realm is not in a write transaction.");
        }
        store.commit();
    }

    /**
     * Undoes the rows added and deleted since beginTransaction. Field values set directly on
     * stored objects are not rolled back.
     */
    public void cancelTransaction() {
        checkOpen();
        if (!store.inTransaction()) {
            throw new IllegalStateException("Changes cannot be cancelled because the Realm is not in a write transaction.");
        }
        store.rollback();
    }

    public boolean isInTransaction() {
        return !closed && store.inTransaction();
    }

    /**
     * Runs the transaction inside beginTransaction/commitTransaction; an exception cancels it and
     * is thrown on.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /**
     * Stores a copy of the object and of all objects it links to; a stored object with the same
     * primary key is an error.
     */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkWrite(object);
        return store.copyIn(object, false);
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copyToRealm(object));
        }
        return stored;
    }

    /**
     * Like copyToRealm, but an object whose primary key is already stored updates the stored one,
     * which is returned.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkWrite(object);
        return store.copyIn(object, true);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copyToRealmOrUpdate(object));
        }
        return stored;
    }

    /**
     * Returns an unmanaged copy of a stored object and of everything it links to.
     */
    public <E extends RealmModel> E copyFromRealm(E object) {
        checkOpen();
        if (object == null || !store.isManaged(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return store.copyOut(object);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyFromRealm(object));
        }
        return copies;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkOpen();
        store.checkWrite();
        store.remove(new ArrayList<>(store.rows(clazz)));
    }

    public void deleteAll() {
        checkOpen();
        store.checkWrite();
        Collection<RealmModel> all = new ArrayList<>();
        for (List<RealmModel> rows : store.tables()) {
            all.addAll(rows);
        }
        store.remove(all);
    }

    public void close() {
        if (!closed) {
            store.release(this);
        }
    }

    public boolean isClosed() {
        return closed;
    }

    void markClosed() {
        closed = true;
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkWrite(Object object) {
        checkOpen();
        store.checkWrite();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
