package com.jallevel.util.cache;

/**
 * Counts the hits and misses of a cache.
 */
public abstract class AbstractCache {

    private long hits;
    private long misses;

    protected void hit() {
        hits++;
    }

    protected void miss() {
        misses++;
    }
}
