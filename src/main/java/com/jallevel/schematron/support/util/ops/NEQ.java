/*
 * Tests inequality through a shared instance, negating EQ for strings, doubles and longs.
 */
package com.jallevel.schematron.support.util.ops;

public class NEQ extends AbstractComparisonOp {

    private static final NEQ instance = new NEQ();

    public static NEQ op() {
        return instance;
    }

    @Override
    public boolean compare(String lhs, String rhs) {
        return !lhs.equals(rhs);
    }

    @Override
    public boolean compare(double lhs, double rhs) {
        // NaN differs from everything, including itself, so NaN != NaN is true.
        return lhs != rhs;
    }

    @Override
    public boolean compare(long lhs, long rhs) {
        return lhs != rhs;
    }
}
