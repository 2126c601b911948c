package com.jallevel.schematron.support.util.ops;

public class SUBTRACT extends AbstractBinaryArithmeticOp {

    private static final SUBTRACT instance = new SUBTRACT();

    public static SUBTRACT instance() {
        return instance;
    }

    @Override
    public double op(double lhs, double rhs) {
        if (Double.isNaN(lhs) || Double.isNaN(rhs))
            return Double.NaN;
        else
            return lhs - rhs;
    }

    @Override
    public double op(long lhs, long rhs) {
        // Longs are converted first, so a difference beyond the long range does not wrap.
        return op((double) lhs, (double) rhs);
    }
}
