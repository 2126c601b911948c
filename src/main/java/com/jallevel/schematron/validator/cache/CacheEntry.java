package com.jallevel.schematron.validator.cache;

/**
 * Used to generically keep a key and value pair.
 *
 */
public interface CacheEntry<K, V> {
    /**
     * Used as a HashMap key by the rules cache, so implementations need consistent equals and
     * hashCode.
     */
    K getCacheKey();
    V getCacheValue();
}
