/*
 * A map whose values are looked up by a pair of keys.
 */
package com.jallevel.util.collections;

public interface TwoKeyMap<K1, K2, V> {

    V get(K1 key1, K2 key2);

    V put(K1 key1, K2 key2, V value);

    void clear();
}
