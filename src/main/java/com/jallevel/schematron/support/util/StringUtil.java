package com.jallevel.schematron.support.util;

import com.jallevel.schematron.support.nodes.Node;

import java.util.List;

/**
 * XPath 1.0 string functions used by the generated rule classes. Positions are 1-based and
 * rounded, as XPath substring() has them.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * Strips leading and trailing whitespace and turns each inner run into one space.
     */
    public static String normalizeSpace(String value) {
        return value.replaceAll("[ \t\r\n]+", " ").trim();
    }

    public static String normalizeSpace(List<? extends Node> nodes) {
        return normalizeSpace(ValueUtil.asString(nodes));
    }

    public static String substring(String value, double start) {
        return substring(value, start, Double.POSITIVE_INFINITY);
    }

    /**
     * The characters at positions p with round(start) &lt;= p &lt; round(start) + round(length); NaN
     * selects nothing.
     */
    public static String substring(String value, double start, double length) {
        double first = NumberUtil.round(start);
        double end = first + NumberUtil.round(length);
        StringBuilder result = new StringBuilder();
        for (int p = 1; p <= value.length(); p++) {
            if (p >= first && p < end) {
                result.append(value.charAt(p - 1));
            }
        }
        return result.toString();
    }

    public static String substringBefore(String value, String match) {
        int index = value.indexOf(match);
        return index < 0 ? "" : value.substring(0, index);
    }

    public static String substringAfter(String value, String match) {
        int index = value.indexOf(match);
        return index < 0 ? "" : value.substring(index + match.length());
    }

    /**
     * Each character found in from is replaced by the one at the same place in to, or dropped
     * when to is shorter.
     */
    public static String translate(String value, String from, String to) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            int index = from.indexOf(c);
            if (index < 0) {
                result.append(c);
            } else if (index < to.length()) {
                result.append(to.charAt(index));
            }
        }
        return result.toString();
    }
}
