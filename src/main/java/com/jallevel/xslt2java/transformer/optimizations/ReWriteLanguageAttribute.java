/*
 * Detects an equality between StringUtil.normalizeSpace applied to the context node value and the
 * quoted literal "en", and replaces it with a boolean OR. The OR holds when the language attribute
 * is absent, or when the attribute's normalized value equals "en". matches gates apply. apply
 * builds the new tree from scratch and reads only the location path catalog from its input.
 */
package com.jallevel.xslt2java.transformer.optimizations;

import com.jallevel.xslt2java.expression.ContextNodeValue;
import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.expression.FunctionCall;
import com.jallevel.xslt2java.expression.LocationPathExpression;
import com.jallevel.xslt2java.expression.StringLiteral;
import com.jallevel.xslt2java.expression.UnaryExpression;
import com.jallevel.xslt2java.expression.binary.BooleanBinaryExpression;
import com.jallevel.xslt2java.expression.binary.EqualsExpression;
import com.jallevel.xslt2java.transformer.Transformation;
import com.jallevel.xslt2java.xpath.AttributeStep;
import com.jallevel.xslt2java.xpath.LocationPath;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Will re-write
 *
 * normalize-space(.) = 'en'
 *
 * As:
 *
 * not(@language) or normalizeSpace(@language) = 'en'
 *
 *
 */
public class ReWriteLanguageAttribute implements Transformation {


    @Override
    public Expression apply(Expression e) {

        // not(@language) or normalizeSpace(@language) = 'en'

        LocationPath languageAttributePath = new LocationPath();
        // The same single-step path object is passed to both LocationPathExpression nodes built
        // below.
        languageAttributePath.appendStep(new AttributeStep("language"));

        List<Expression> params = new ArrayList<>();
        params.add(new LocationPathExpression(languageAttributePath, e.getLocationPathCatalog()));
        // The literal keeps its surrounding double quotes, the same quoted form that matches
        // compares against.
        EqualsExpression rhs = new EqualsExpression(new FunctionCall("StringUtil", "normalizeSpace", params), new StringLiteral("\"en\""));
        // The negated attribute path is the left operand of the OR, and the normalized comparison
        // is the right.
        UnaryExpression lhs = new UnaryExpression(UnaryExpression.NOT, new LocationPathExpression(languageAttributePath, e.getLocationPathCatalog()));
        return new BooleanBinaryExpression("||", lhs, rhs);
    }

    @Override
    public boolean matches(Expression e) {

        boolean result = false;

        if (e instanceof EqualsExpression) {
            EqualsExpression ee = (EqualsExpression) e;

            // Operand order is fixed: the function call must be on the left and the literal on the
            // right, so 'en' = normalize-space(.) is not matched.
            if (ee.getRhs() instanceof StringLiteral && ee.getLhs() instanceof FunctionCall) {

                StringLiteral sl = (StringLiteral) ee.getRhs();
                FunctionCall fc = (FunctionCall) ee.getLhs();

                // All five conditions must hold: the quoted value "\"en\"", scope "StringUtil",
                // name "normalizeSpace", exactly one parameter, and that parameter a
                // ContextNodeValue. For example, a single attribute-path argument fails only the
                // last check.
                if (sl.getValue().equals("\"en\"") && fc.getScope().equals("StringUtil")
                        && fc.getName().equals("normalizeSpace") && fc.getParameters().size() == 1
                        && fc.getParameters().get(0) instanceof ContextNodeValue) {

                    result = true;
                }

            }
        }

        return result;

    }
}
