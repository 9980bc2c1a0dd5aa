package com.velvara.velvara.util;

import java.util.ArrayList;

/**
 * List factories, backed by Guava's {@link com.google.common.collect.Lists}. The lists returned
 * are mutable.
 */
public class Lists {

    public static <E> ArrayList<E> newArrayList() {
        return com.google.common.collect.Lists.newArrayList();
    }

    public static <E> ArrayList<E> newArrayList(Iterable<? extends E> elements) {
        return com.google.common.collect.Lists.newArrayList(elements);
    }

    @SafeVarargs
    public static <E> ArrayList<E> newArrayList(E... elements) {
        return com.google.common.collect.Lists.newArrayList(elements);
    }
}
