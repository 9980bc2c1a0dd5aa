/*
 * Stand-in for Realm Java's io.realm.RealmList (Realm's native core cannot load on this JVM).
 * Unmanaged, it is a plain list. A list held by a stored object is managed: changing it needs a
 * write transaction, and an object added to it is stored first (updating the stored object with
 * the same primary key), as with Realm.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class RealmList<E> extends ArrayList<E> {

    /** The store of the object holding this list; null while unmanaged. */
    transient RealmStore store;

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        if (objects == null) {
            throw new IllegalArgumentException("The objects argument cannot be null");
        }
        super.addAll(Arrays.asList(objects));
    }

    @Override
    public boolean add(E object) {
        return super.add(managed(object));
    }

    @Override
    public void add(int index, E object) {
        super.add(index, managed(object));
    }

    @Override
    public E set(int index, E object) {
        return super.set(index, managed(object));
    }

    @Override
    public boolean addAll(Collection<? extends E> objects) {
        return super.addAll(managed(objects));
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> objects) {
        return super.addAll(index, managed(objects));
    }

    @Override
    public E remove(int index) {
        checkWrite();
        return super.remove(index);
    }

    @Override
    public boolean remove(Object object) {
        checkWrite();
        return super.remove(object);
    }

    @Override
    public void clear() {
        checkWrite();
        super.clear();
    }

    private void checkWrite() {
        if (store != null) {
            store.checkWrite();
        }
    }

    @SuppressWarnings("unchecked")
    private E managed(E object) {
        return store == null ? object : (E) store.manageElement(object);
    }

    private List<E> managed(Collection<? extends E> objects) {
        List<E> items = new ArrayList<>(objects.size());
        for (E object : objects) {
            items.add(managed(object));
        }
        return items;
    }

    /** Replaces the contents with elements that are already stored. */
    void setItems(Collection<? extends E> items) {
        super.clear();
        super.addAll(items);
    }

    /** Drops the elements deleted from the store. */
    void dropDeleted(Map<Object, Boolean> deleted) {
        super.removeIf(deleted::containsKey);
    }
}
