package com.jallevel.schematron.support.util;

import com.jallevel.schematron.support.nodes.Node;

import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Pattern;

/**
 * XPath 1.0 conversions used by the generated rule classes and the ops classes. A node list
 * converts through the string value of its first node; an empty list is "" as a string and NaN as
 * a number.
 */
public final class ValueUtil {

    /**
     * XPath Number with an optional minus sign and surrounding whitespace; anything else is NaN.
     */
    private static final Pattern NUMBER = Pattern.compile("[ \t\r\n]*-?([0-9]+(\\.[0-9]*)?|\\.[0-9]+)[ \t\r\n]*");

    private ValueUtil() {
    }

    public static double asNumber(String value) {
        return NUMBER.matcher(value).matches() ? Double.parseDouble(value.trim()) : Double.NaN;
    }

    public static double asNumber(double value) {
        return value;
    }

    public static double asNumber(long value) {
        return value;
    }

    public static double asNumber(boolean value) {
        return value ? 1 : 0;
    }

    public static double asNumber(Node node) {
        return asNumber(node.stringValue());
    }

    public static double asNumber(List<? extends Node> nodes) {
        return nodes.isEmpty() ? Double.NaN : asNumber(nodes.get(0));
    }

    /**
     * For calls the translator leaves untyped, such as the normalizeSpace of
     * ReWriteLanguageAttribute.
     */
    public static String asString(String value) {
        return value;
    }

    public static String asString(Node node) {
        return node.stringValue();
    }

    public static String asString(List<? extends Node> nodes) {
        return nodes.isEmpty() ? "" : asString(nodes.get(0));
    }

    /**
     * NaN and the infinities by name, whole numbers without a fraction, never an exponent.
     */
    public static String asString(double value) {
        if (Double.isNaN(value)) {
            return "NaN";
        }
        if (Double.isInfinite(value)) {
            return value > 0 ? "Infinity" : "-Infinity";
        }
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    public static String asString(long value) {
        return Long.toString(value);
    }

    public static String asString(boolean value) {
        return Boolean.toString(value);
    }

    public static boolean asBoolean(String value) {
        return !value.isEmpty();
    }

    /**
     * False for zero and NaN.
     */
    public static boolean asBoolean(double value) {
        return value != 0 && !Double.isNaN(value);
    }

    public static boolean asBoolean(long value) {
        return value != 0;
    }

    public static boolean asBoolean(boolean value) {
        return value;
    }

    public static boolean asBoolean(List<? extends Node> nodes) {
        return !nodes.isEmpty();
    }

    /**
     * The number truncated towards zero; NaN gives 0.
     */
    public static long asInteger(double value) {
        return (long) value;
    }

    public static long asInteger(long value) {
        return value;
    }

    public static long asInteger(String value) {
        return asInteger(asNumber(value));
    }

    public static long asInteger(boolean value) {
        return value ? 1 : 0;
    }

    public static long asInteger(List<? extends Node> nodes) {
        return asInteger(asNumber(nodes));
    }

    public static long count(List<? extends Node> nodes) {
        return nodes.size();
    }
}
