package com.jallevel.util;

public class HashCode {

    /**
     * Combines a running hash with a value; null values count as 0.
     */
    public static int hash(int seed, Object value) {
        return 37 * seed + (value == null ? 0 : value.hashCode());
    }
}
