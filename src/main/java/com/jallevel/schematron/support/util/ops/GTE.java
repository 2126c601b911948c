/*
 * Tests whether the left value is greater than or equal to the right, through a shared instance.
 */
package com.jallevel.schematron.support.util.ops;

public class GTE extends AbstractComparisonOp {

    private static final GTE instance = new GTE();

    public static GTE op() {
        return instance;
    }

    @Override
    public boolean compare(double lhs, double rhs) {
        // NaN compares false, so NaN >= NaN is false.
        return lhs >= rhs;
    }

    @Override
    public boolean compare(long lhs, long rhs) {
        return lhs >= rhs;
    }
}
