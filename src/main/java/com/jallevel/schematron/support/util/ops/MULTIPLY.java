package com.jallevel.schematron.support.util.ops;

import com.jallevel.schematron.support.util.ValueUtil;

public class MULTIPLY extends AbstractBinaryArithmeticOp {

    private static final MULTIPLY instance = new MULTIPLY();

    public static MULTIPLY instance() {
        return instance;
    }

    @Override
    public double op(double lhs, double rhs) {
        double result = Double.NaN;

        if (Double.isNaN(lhs) || Double.isNaN(rhs)) {
            result = Double.NaN;
        } else {
            // For example, -2 * 0 yields -0.0 here before the step below.
            result = lhs * rhs;
            // turns negative zero into positive zero
            if (result == 0)
                result = 0;
        }

        return result;
    }

    @Override
    public double op(long lhs, long rhs) {
        // Longs are converted first, so a product beyond the long range does not wrap.
        return op(ValueUtil.asNumber(lhs), ValueUtil.asNumber(rhs));
    }
}
