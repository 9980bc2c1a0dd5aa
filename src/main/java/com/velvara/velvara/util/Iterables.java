package com.velvara.velvara.util;

import java.util.Iterator;
import java.util.function.Predicate;

public class Iterables {

    /**
     * Returns null when nothing matches. A matching null item therefore looks the same as no
     * match.
     */
    public static <T> T find(Iterable<T> iterable, Predicate<T> pred) {
        return find(iterable, pred, null);
    }

    /**
     * The first match in iteration order wins. If no item matches, empty is returned.
     */
    public static <T> T find(Iterable<T> iterable, Predicate<T> pred, T empty) {
        for (T item : iterable) {
            if (pred.test(item)) {
                return item;
            }
        }
        return empty;
    }

    /**
     * A match that is itself null counts as no match.
     */
    public static <T> boolean any(Iterable<T> iterable, Predicate<T> pred) {
        return find(iterable, pred) != null;
    }
    
    /**
     * Removes all items that match the predicate from the iterable.
     * The iterator must support remove for this to work.
     * 
     * @param iterable the iterable to remove items from
     * @param pred the predicate to test on each item
     */
    public static <T> void removeIf(Iterable<T> iterable, Predicate<T> pred) {
        Iterator<T> ite = iterable.iterator();
        while (ite.hasNext()) {
            T item = ite.next();
            if (pred.test(item)) {
                ite.remove();
            }
        }
    }
}
