package com.velvara.velvara.util;

import com.google.common.collect.Multimaps;
import com.google.common.collect.SetMultimap;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Multimap from a key to a set of values that are held weakly: a value that nothing else refers
 * to any more is dropped from its set by the garbage collector. The key itself stays until
 * removeAll, so containsKey keeps answering true for a key whose values have all gone.
 * Backed by a Guava SetMultimap whose value sets are weak.
 */
public class WeakSetMultimap<K, V> {

    private final SetMultimap<K, V> multimap = Multimaps.newSetMultimap(
            new HashMap<K, Collection<V>>(),
            () -> Collections.newSetFromMap(new WeakHashMap<V, Boolean>()));

    public boolean put(K key, V value) {
        return multimap.put(key, value);
    }

    /**
     * The live set of values for the key; empty, never null, when the key is absent.
     */
    public Set<V> get(K key) {
        return multimap.get(key);
    }

    public boolean containsKey(K key) {
        return multimap.containsKey(key);
    }

    public Set<V> removeAll(K key) {
        return multimap.removeAll(key);
    }
}
