/*
 * Tests equality through one shared instance returned by op().
 */
package com.jallevel.schematron.support.util.ops;

public class EQ extends AbstractComparisonOp {

    private static final EQ instance = new EQ();

    public static EQ op() {
        return instance;
    }

    /**
     * Strings are compared as text, not as numbers, so "1" and "1.0" are unequal. A null lhs
     * throws NullPointerException.
     */
    @Override
    public boolean compare(String lhs, String rhs) {
        return lhs.equals(rhs);
    }

    @Override
    public boolean compare(double lhs, double rhs) {
        return lhs == rhs;
    }

    @Override
    public boolean compare(long lhs, long rhs) {
        return lhs == rhs;
    }
}
