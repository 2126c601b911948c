/*
 * Checks the EQ, NEQ, GT, LT and GTE comparators and the ADD, SUBTRACT, DIVIDE, MOD and MULTIPLY
 * operators, using nodes() from ValueUtilTest.
 */
package com.jallevel.schematron.support.util.ops;

import static com.jallevel.schematron.support.util.ValueUtilTest.nodes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * XPath 1.0 comparison and arithmetic through the ops classes and ValueUtil.
 */
public class OpsTest {

    @Test
    public void nodeListComparisonsAreExistential() {
        assertTrue(EQ.op().compare(nodes("a", "b"), "b"));
        // Both hold at once: one node equals "b" and another differs from it.
        assertTrue(NEQ.op().compare(nodes("a", "b"), "b"));
        // An empty list has no node to compare, so both EQ and NEQ are false.
        assertFalse(EQ.op().compare(nodes(), ""));
        assertFalse(NEQ.op().compare(nodes(), ""));
        assertTrue(GT.op().compare(nodes("x", "3"), 2L));
        assertFalse(LT.op().compare(nodes("x"), 2.0));
        assertTrue(EQ.op().compare(nodes("1", "2"), nodes("3", "2")));
    }

    @Test
    public void equalityComparesStringsRelationsCompareNumbers() {
        // Two strings compare as text, but a number against a string compares numerically.
        assertFalse(EQ.op().compare("1.0", "1"));
        assertTrue(EQ.op().compare(1.0, "1"));
        // Relational operators convert to numbers, so 10 < 9 is false even though "10" sorts
        // before "9" as text.
        assertFalse(LT.op().compare("10", "9"));
        assertFalse(EQ.op().compare(Double.NaN, Double.NaN));
        assertTrue(NEQ.op().compare(Double.NaN, Double.NaN));
        assertTrue(GTE.op().compare(true, 1L));
    }

    @Test
    public void arithmeticConvertsThroughNumber() {
        // A node list converts through its first node, so 2 + 3 gives 5 and "9" is ignored.
        assertEquals(5, ADD.instance().op(nodes("2", "9"), 3L), 0);
        assertTrue(Double.isNaN(ADD.instance().op(nodes(), 1L)));
        assertTrue(Double.isNaN(SUBTRACT.instance().op("x", 1L)));
        assertEquals(0.5, DIVIDE.instance().op(1L, 2L), 0);
        assertEquals(Double.POSITIVE_INFINITY, DIVIDE.instance().op(1.0, 0.0), 0);
        // The result keeps the sign of the dividend: -5 mod 3 gives -2.
        assertEquals(-2, MOD.instance().op(-5L, 3L), 0);
        assertEquals(6, MULTIPLY.instance().op(true, 6.0), 0);
    }
}
