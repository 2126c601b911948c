package com.jallevel.util;

import java.util.Comparator;

/**
 * A comparator whose implementations take a sort direction.
 */
public interface ReversibleComparator<T> extends Comparator<T> {
}
