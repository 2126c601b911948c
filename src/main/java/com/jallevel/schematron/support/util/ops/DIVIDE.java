/*
 * Divides two values as doubles through one shared instance. Mixed-type operands reach op(double,
 * double) through the base class.
 */
package com.jallevel.schematron.support.util.ops;

import com.jallevel.schematron.support.util.ValueUtil;

public class DIVIDE extends AbstractBinaryArithmeticOp {

    private static final DIVIDE instance = new DIVIDE();

    public static DIVIDE instance() {
        return instance;
    }

    @Override
    public double op(double lhs, double rhs) {
        double result = Double.NaN;
        if (Double.isNaN(lhs) || Double.isNaN(rhs))
            result = Double.NaN;
        else {
            try {
                // Division follows IEEE floating rules: 1.0 / 0.0 gives Infinity, -1.0 / 0.0 gives
                // -Infinity and 0.0 / 0.0 gives NaN.
                result = lhs / rhs;
            } catch (ArithmeticException e) {
                result = Double.NaN;
            }
        }
        return result;
    }

    @Override
    public double op(long lhs, long rhs) {
        return op(ValueUtil.asNumber(lhs), ValueUtil.asNumber(rhs));
    }
}
