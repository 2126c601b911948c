/*
 * Tests whether the left value is strictly greater than the right, through a shared instance.
 */
package com.jallevel.schematron.support.util.ops;

public class GT extends AbstractComparisonOp {

    private static final GT instance = new GT();

    public static GT op() {
        return instance;
    }

    @Override
    public boolean compare(double lhs, double rhs) {
        // Any comparison involving NaN is false.
        return lhs > rhs;
    }

    @Override
    public boolean compare(long lhs, long rhs) {
        return lhs > rhs;
    }
}
