/*
 * Adapts an ExpressionTransformer to ExpressionModifier passes, recording whether any transform
 * call matched a pattern since the last reset.
 */
package com.jallevel.xslt2java;

import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.expression.ExpressionModifier;
import com.jallevel.xslt2java.transformer.ExpressionTransformer;

public class TransformingModifier implements ExpressionModifier {
    private final ExpressionTransformer transformer;
    private boolean expressionModified = false;

    public TransformingModifier(ExpressionTransformer transformer) {
        this.transformer = transformer;
    }

    public Expression modify(Expression expression) {
        ExpressionTransformer.TransformationResult result = this.transformer.transform(expression);
        // The OR keeps the flag set across several calls within one pass until reset clears it.
        this.expressionModified |= result.patternMatched;
        return result.expression;
    }

    public boolean expressionWasModified() {
        return this.expressionModified;
    }

    public void reset() {
        this.expressionModified = false;
    }

    public int getMaxPassCount() {
        // Callers stop after at most 10 passes even if transforms keep matching.
        return 10;
    }
}
