package com.jallevel.schematron.support.util;

import com.jallevel.schematron.support.nodes.Node;

import java.util.List;

/**
 * XPath 1.0 number functions used by the generated rule classes.
 */
public final class NumberUtil {

    private NumberUtil() {
    }

    /**
     * Sum of the nodes' string values as numbers: 0 for an empty list, NaN if any is not numeric.
     */
    public static double sum(List<? extends Node> nodes) {
        double result = 0;
        for (Node node : nodes) {
            result += ValueUtil.asNumber(node);
        }
        return result;
    }

    /**
     * The closest integer, halves rounded up; NaN and the infinities stay as they are.
     */
    public static double round(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value) || Math.abs(value) >= 0x1p52) {
            return value;
        }
        return Math.round(value);
    }

    // XPath "=" with a number on one side; long operands widen to double

    public static boolean equals(double lhs, double rhs) {
        return lhs == rhs;
    }

    public static boolean equals(double lhs, String rhs) {
        return lhs == ValueUtil.asNumber(rhs);
    }

    public static boolean equals(String lhs, double rhs) {
        return equals(rhs, lhs);
    }

    /**
     * A boolean compares with the number converted to a boolean.
     */
    public static boolean equals(double lhs, boolean rhs) {
        return ValueUtil.asBoolean(lhs) == rhs;
    }

    public static boolean equals(boolean lhs, double rhs) {
        return equals(rhs, lhs);
    }

    /**
     * True when some node's value equals the number; false for an empty list.
     */
    public static boolean equals(double lhs, List<? extends Node> rhs) {
        for (Node node : rhs) {
            if (lhs == ValueUtil.asNumber(node)) {
                return true;
            }
        }
        return false;
    }

    public static boolean equals(List<? extends Node> lhs, double rhs) {
        return equals(rhs, lhs);
    }
}
