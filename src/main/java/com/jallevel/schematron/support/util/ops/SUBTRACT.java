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
        // The long difference wraps on overflow before being widened to double.
        return lhs - rhs;
    }
}
