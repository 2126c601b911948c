/*
 * Tests expression nodes directly rather than through rule files. It checks the string each
 * emitter writes for given translated input, and that a rule-driven modifier rewrites the location
 * inside count and sum nodes. One translator instance builds every input, so property names such
 * as getA0 come from it. The rules helper compiles rule text into an ExpressionTransformer, which
 * both tests feed parsed expressions.
 */
package com.jallevel.xslt2java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jallevel.xslt2java.expression.CountExpression;
import com.jallevel.xslt2java.expression.Current;
import com.jallevel.xslt2java.expression.ExpressionModifier;
import com.jallevel.xslt2java.expression.IfExpression;
import com.jallevel.xslt2java.expression.Position;
import com.jallevel.xslt2java.expression.StringLiteral;
import com.jallevel.xslt2java.expression.SumExpression;
import com.jallevel.xslt2java.expression.emitter.NumberEmitter;
import com.jallevel.xslt2java.expression.emitter.XPathEmitter;
import com.jallevel.xslt2java.transformer.ExpressionTransformer;

import java.io.ByteArrayInputStream;

import org.junit.Test;

/**
 * Expression nodes that the shipped rule files do not build, used through the public calls.
 */
public class ExpressionNodesTest {

    private final XPathToJavaTranslator translator = new XPathToJavaTranslator();

    @Test
    public void emittersWriteTheValueTheyAreGiven() {
        // The condition is a translated comparison, and both branches are string literals whose
        // text already carries its quotes, so the ternary shows them unchanged.
        assertEquals("EQ.op().compare(getA0(), 1) ? \"x\" : \"y\"", new IfExpression(translator.translate("ord:A = 1"),
                new StringLiteral("\"x\""), new StringLiteral("\"y\"")).asJavaExpression());
        assertEquals("ValueUtil.asNumber(getA0())", NumberEmitter.asNumber(translator.translate("ord:A")));
        assertEquals("current()", XPathEmitter.asXPath(new Current()));
    }

    @Test
    public void rulesReachCountAndSumLocationsAndSeeIntegerCasts() {
        // The rule rewrites any call to f() into a Position node; modify on count and sum must
        // reach their location operand for the two checks below to pass.
        ExpressionModifier modifier = new TransformingModifier(rules("{ FunctionCall f() -> Position }"));
        CountExpression count = new CountExpression(translator.parseExpression("f()"));
        SumExpression sum = new SumExpression(translator.parseExpression("f()"));
        count.modify(modifier);
        sum.modify(modifier);
        assertTrue(count.getLocation() instanceof Position);
        assertTrue(sum.getLocation() instanceof Position);

        // Two chained rules: i(x) becomes IntegerCast of x, and anything typed integer becomes
        // Position, so a Position result shows the second rule matched the cast the first rule
        // produced.
        ExpressionTransformer integers = rules("{ FunctionCall i({x}) -> IntegerCast($x) } { <integer> -> Position }");
        assertTrue(integers.transform(translator.parseExpression("i(ord:A)")).expression instanceof Position);
    }

    /**
     * Text is converted with the platform default charset, which leaves the ASCII rule text used
     * here unchanged.
     */
    private static ExpressionTransformer rules(String text) {
        return new ExpressionTransformer(new ByteArrayInputStream(text.getBytes()));
    }
}
