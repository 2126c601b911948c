/*
 * Null-tolerant equality and ordering: two nulls are equal and compare as 0, and for a non-null o1
 * its own equals decides.
 */
package com.jallevel.util;

public class ObjectUtil {

    public static boolean nullSafeEquals(Object o1, Object o2) {
        return o1 == null ? o2 == null : o1.equals(o2);
    }

    // null sorts first
    public static <T extends Comparable<? super T>> int nullSafeCompare(T o1, T o2) {
        if (o1 == null) {
            return o2 == null ? 0 : -1;
        }
        return o2 == null ? 1 : o1.compareTo(o2);
    }
}
