package com.jallevel.xslt2java.expression;

/**
 * <code>Call</code> is the common interface of all expressions
 * that involve a method or function call, e.g. 
 * <code>FunctionCall</code> 
 * and <code>CountExpression</code>.
 */
public interface Call extends Atom, Expression {
    /**
     * Updates the scope of the call
     *
     * @param scope the new scope
     */
    void setScope(String scope);
}
