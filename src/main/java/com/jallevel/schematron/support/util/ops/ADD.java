package com.jallevel.schematron.support.util.ops;

import com.jallevel.schematron.support.util.ValueUtil;

public class ADD extends AbstractBinaryArithmeticOp {

    private static final ADD instance = new ADD();

    public static ADD instance() {
        return instance;
    }

    @Override
    public double op(double lhs, double rhs) {
        // NaN in either operand yields NaN; otherwise plain IEEE addition.
        if (Double.isNaN(lhs) || Double.isNaN(rhs))
            return Double.NaN;
        else
            return lhs + rhs;
    }

    @Override
    public double op(long lhs, long rhs) {
        // Longs are converted first, so a sum beyond the long range does not wrap.
        return op(ValueUtil.asNumber(lhs), ValueUtil.asNumber(rhs));
    }
}
