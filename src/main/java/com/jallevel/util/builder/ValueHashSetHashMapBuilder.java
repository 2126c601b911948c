/*
 * The set for a key is created on its first add, and adding the same value twice keeps only one
 * copy.
 */
package com.jallevel.util.builder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Collects the values of each key in a HashSet.
 */
public class ValueHashSetHashMapBuilder<K, V> implements MapBuilder<K, V> {

    private final Map<K, Set<V>> map = new HashMap<K, Set<V>>();

    public void add(K key, V value) {
        Set<V> values = map.get(key);
        if (values == null) {
            values = new HashSet<V>();
            map.put(key, values);
        }
        values.add(value);
    }

    /**
     * Returns the live map, so later adds show through and callers' edits change the builder's
     * contents.
     */
    public Map<K, Set<V>> getMap() {
        return map;
    }
}
