/*
 * Accumulates key-value pairs into a map from each key to its set of values.
 */
package com.jallevel.util.builder;

import java.util.Map;
import java.util.Set;

public interface MapBuilder<K, V> {

    void add(K key, V value);

    Map<K, Set<V>> getMap();
}
