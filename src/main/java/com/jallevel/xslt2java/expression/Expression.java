package com.jallevel.xslt2java.expression;

import com.jallevel.xslt2java.LocationPathDescriptor;
import com.jallevel.xslt2java.expression.types.ExpressionType;
import com.jallevel.xslt2java.statement.Statement;
import com.jallevel.xslt2java.xpath.LocationPath;

import java.util.List;
import java.util.Set;

/**
 * A java expression
 */
public interface Expression extends Cloneable {

    /**
     * Returns the set of required location paths. A location path is one that starts
     * from the current node.
     */
    Set<LocationPathDescriptor> requiredLocationPathDescriptors();

    /**
     * Plain-path counterpart of requiredLocationPathDescriptors().
     */
    Set<LocationPath> requiredLocationPaths();

    LocationPathCatalog getLocationPathCatalog();

    void setLocationPathCatalog(LocationPathCatalog locationPathCatalog);

    /**
     * Returns statements that should be added to the BODY of the java method that is
     * common to all methods.
     */
    List<Statement> getSupportingStatements();

    /**
     * AbstractExpression answers UnknownType unless a subclass overrides it.
     */
    ExpressionType type();

    /**
     * Clones this expression and all subexpressions.
     * Implementing classes may declare clone() to return their own type, e.g.
     * <pre>
     * Expression clone {
     *   return new MyExpression(subexpressions.clone);
     * }
     * </pre>
     */
    Expression clone();

    /**
     * Applies the modifier to the subexpressions and then to this expression,
     * returning the resulting expression.
     * @param modifier
     */
    Expression modify(ExpressionModifier modifier);


    /**
     * Invokes the concrete <code>atXXX</code> method of the visitor that
     * distinguishes between different implementation classes of
     * <code>Expression</code>.
     * @param v
     */
    void accept(ExpressionVisitor v);


    /**
     * Prints this expression in list notation.
     * @param complex
     */
    String asList(boolean complex);

    /**
     * AbstractExpression throws UnsupportedOperationException, so only subclasses that override
     * this accept a predicate.
     */
    void setPredicate(Expression predicateExpression);

    String asJavaExpression();

    /**
     * AbstractExpression computes this from requiredLocationPathDescriptors(); it is false when
     * there are none.
     */
    boolean hasComplexPaths();

    boolean hasPredicates();

    /**
     * AbstractExpression returns the expression itself.
     */
    Expression getMainExpression();
}
