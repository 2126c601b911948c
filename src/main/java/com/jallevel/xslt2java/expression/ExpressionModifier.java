package com.jallevel.xslt2java.expression;

/**
 * Applied bottom-up by Expression.modify. The flag, reset() and pass limit let a driver repeat
 * passes until nothing changes or the limit is reached.
 */
public interface ExpressionModifier {
    /**
     * Returns either a replacement or the same expression.
     */
    Expression modify(Expression expression);

    /**
     * Returns true if the ExpressionModifier has modified at least one 
     * Expression since either its creation or the last call of <code>reset()</code>
     * @see #reset()
     */
    boolean expressionWasModified();

    /**
     * Returns the maximum number of passes that may be required to
     * complete the transformation
     */
    int getMaxPassCount();

    /**
     * Resets the modifier so the next call of 
     * <code>expressionWasModified()</code> will 
     * return false.
     * @see #expressionWasModified()
     */
    void reset();
}
