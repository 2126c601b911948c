/*
 * Tests XPath 1.0-style conversions in ValueUtil to number, string and boolean, plus functions of
 * NumberUtil and StringUtil, over node lists of TextNodes built by nodes().
 */
package com.jallevel.schematron.support.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jallevel.schematron.support.nodes.Node;
import com.jallevel.schematron.support.nodes.NodeList;
import com.jallevel.schematron.support.nodes.TextNode;

import org.junit.Test;

public class ValueUtilTest {

    /**
     * Public and static so OpsTest can import it; each string becomes one TextNode in order, and
     * no arguments give an empty list.
     */
    public static NodeList<Node> nodes(String... values) {
        NodeList<Node> result = new NodeList<Node>();
        for (String value : values) {
            result.add(new TextNode(value));
        }
        return result;
    }

    @Test
    public void numberFollowsXPathNumberSyntax() {
        // Surrounding whitespace, including a newline, is ignored, and digits may be missing on
        // either side of the point.
        assertEquals(12.5, ValueUtil.asNumber(" 12.5\n"), 0);
        assertEquals(-0.5, ValueUtil.asNumber("-.5"), 0);
        assertEquals(3, ValueUtil.asNumber("3."), 0);
        // Exponents, a leading plus, inner spaces, commas, hex and the empty string all give NaN.
        for (String notNumeric : new String[] {"", "abc", "1e3", "+1", "- 1", "1,5", "0x1"}) {
            assertTrue(notNumeric, Double.isNaN(ValueUtil.asNumber(notNumeric)));
        }
        assertEquals(1, ValueUtil.asNumber(true), 0);
        // a node list converts through its first node; an empty one is NaN
        assertEquals(7, ValueUtil.asNumber(nodes("7", "8")), 0);
        assertTrue(Double.isNaN(ValueUtil.asNumber(nodes())));
        // asInteger truncates, so "7.9" gives 7.
        assertEquals(7, ValueUtil.asInteger("7.9"));
    }

    @Test
    public void stringAndBooleanFollowXPath() {
        assertEquals("NaN", ValueUtil.asString(Double.NaN));
        assertEquals("-Infinity", ValueUtil.asString(Double.NEGATIVE_INFINITY));
        // Integral doubles print without ".0", and neither large nor tiny values use exponent
        // notation.
        assertEquals("2", ValueUtil.asString(2.0));
        assertEquals("0.5", ValueUtil.asString(0.5));
        assertEquals("100000000000000000000", ValueUtil.asString(1e20));
        assertEquals("0.0000001", ValueUtil.asString(1e-7));
        assertEquals("a", ValueUtil.asString(nodes("a", "b")));
        assertEquals("", ValueUtil.asString(nodes()));

        assertFalse(ValueUtil.asBoolean(Double.NaN));
        assertFalse(ValueUtil.asBoolean(0.0));
        assertTrue(ValueUtil.asBoolean(-0.1));
        // A string's truth depends only on being non-empty, so "false" is true; likewise any
        // non-empty node list is true, even if its only node is empty.
        assertTrue(ValueUtil.asBoolean("false"));
        assertFalse(ValueUtil.asBoolean(""));
        assertTrue(ValueUtil.asBoolean(nodes("")));
        assertFalse(ValueUtil.asBoolean(nodes()));
    }

    @Test
    public void numberAndStringFunctions() {
        assertEquals(3.5, NumberUtil.sum(nodes("1", " 2.5 ")), 0);
        assertEquals(0, NumberUtil.sum(nodes()), 0);
        assertTrue(Double.isNaN(NumberUtil.sum(nodes("1", "x"))));
        // Halves round toward positive infinity: 2.5 gives 3 and -2.5 gives -2.
        assertEquals(3, NumberUtil.round(2.5), 0);
        assertEquals(-2, NumberUtil.round(-2.5), 0);
        // a boolean is compared with the number as a boolean; a node list when any node matches
        assertTrue(NumberUtil.equals(5, true));
        // "x" does not match, but "2.0" read as a number equals 2.
        assertTrue(NumberUtil.equals(nodes("x", "2.0"), 2));
        // NaN equals nothing, not even the string "NaN".
        assertFalse(NumberUtil.equals(Double.NaN, "NaN"));

        assertEquals("a b", StringUtil.normalizeSpace(" \ta \r\n b "));
        // Positions start at 1 and arguments are rounded: start 1.5 becomes 2 and length 2.6
        // becomes 3, giving characters 2 to 4, "234"; with start 0 and length 3, only positions 1
        // and 2 fall in range.
        assertEquals("234", StringUtil.substring("12345", 1.5, 2.6));
        assertEquals("12", StringUtil.substring("12345", 0, 3));
        assertEquals("", StringUtil.substring("12345", Double.NaN));
        assertEquals("2345", StringUtil.substring("12345", 2));
        assertEquals("1999", StringUtil.substringBefore("1999/04/01", "/"));
        assertEquals("04/01", StringUtil.substringAfter("1999/04/01", "/"));
        // When the separator is absent, the text after it is empty.
        assertEquals("", StringUtil.substringAfter("1999", "/"));
        // a, b and c map to A, B and C; "-" has no counterpart in "ABC", so it is removed.
        assertEquals("AAA", StringUtil.translate("--aaa--", "abc-", "ABC"));
    }
}
