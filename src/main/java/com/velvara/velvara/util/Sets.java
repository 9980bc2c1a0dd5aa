package com.velvara.velvara.util;

import java.util.HashSet;

/**
 * Set factories, backed by Guava's {@link com.google.common.collect.Sets}. The sets returned are
 * mutable.
 */
public class Sets {

    @SafeVarargs
    public static <E> HashSet<E> newHashSet(E... elements) {
        return com.google.common.collect.Sets.newHashSet(elements);
    }
}
