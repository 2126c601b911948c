/*
 * Two-key map built as nested HashMaps: put creates the inner map on the first use of key1 and
 * returns the value it replaces for that pair.
 */
package com.jallevel.util.collections;

import java.util.HashMap;
import java.util.Map;

/**
 * A map of maps; not synchronized.
 */
public class NestedHashMapTwoKeyMap<K1, K2, V> implements TwoKeyMap<K1, K2, V> {

    private final Map<K1, Map<K2, V>> map = new HashMap<K1, Map<K2, V>>();

    public V get(K1 key1, K2 key2) {
        Map<K2, V> inner = map.get(key1);
        // Null here means either key is unknown or null was stored; the two cases look the same.
        return inner == null ? null : inner.get(key2);
    }

    public V put(K1 key1, K2 key2, V value) {
        Map<K2, V> inner = map.get(key1);
        if (inner == null) {
            inner = new HashMap<K2, V>();
            map.put(key1, inner);
        }
        return inner.put(key2, value);
    }

    public void clear() {
        map.clear();
    }
}
