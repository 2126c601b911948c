/*
 * Tests whether the left value is less than or equal to the right, through a shared instance.
 */
package com.jallevel.schematron.support.util.ops;

public class LTE extends AbstractComparisonOp {

    private static final LTE instance = new LTE();

    public static LTE op() {
        return instance;
    }

    @Override
    public boolean compare(double lhs, double rhs) {
        // NaN compares false, so NaN <= NaN is false.
        return lhs <= rhs;
    }

    @Override
    public boolean compare(long lhs, long rhs) {
        return lhs <= rhs;
    }
}
