/*
 * Synchronized registry keyed by the string id + ":" + direction, so id 3 with direction -1 gives
 * "3:-1"; get returns null for an unregistered pair, and add replaces an existing one.
 */
package com.jallevel.util;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Comparators kept by id and direction.
 */
public class ComparatorMap<T> {

    private final Map<String, Comparator<T>> comparators = new HashMap<String, Comparator<T>>();

    public synchronized Comparator<T> get(int id, int direction) {
        return comparators.get(id + ":" + direction);
    }

    public synchronized void add(int id, int direction, Comparator<T> comparator) {
        comparators.put(id + ":" + direction, comparator);
    }
}
