/*
 * Models a call of a named method on a receiver expression with a list of argument expressions. It
 * also carries a scope string and a return type, which stay null and UnknownType until they are
 * set. Cloning, rewriting, supporting-statement collection and location-path collection all visit
 * the receiver first and then the arguments in order. While it collects path descriptors, it also
 * tags the receiver's descriptors with a maximum-length hint when the call is startsWith on a path
 * or text with one string literal.
 */
package com.jallevel.xslt2java.expression;

import com.jallevel.xslt2java.LocationPathDescriptor;
import com.jallevel.xslt2java.LocationPathHintType;
import com.jallevel.xslt2java.LocationPathUseHint;
import com.jallevel.xslt2java.expression.types.ExpressionType;
import com.jallevel.xslt2java.statement.Statement;
import com.jallevel.xslt2java.xpath.LocationPath;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Represents a method call in source (& target) Java code.
 */
public class MethodCall extends AbstractExpression implements Atom, Call {

    /**
     * the Java object on which to call the method.
     */
    private Expression object;

    /**
     * The name of the method to be called.
     */
    private final String methodName;

    /**
     * The parameters used in the call.
     */
    private List<Expression> parameters;

    /**
     * The scope of the call.
     */
    private String scope = null;

    /**
     * The type of the value returned from the function.
     */
    private ExpressionType returnType = ExpressionType.UnknownType;

    public MethodCall(final Expression object, final String methodName, final List<Expression> parameters) {
        this.object = object;
        this.methodName = methodName;
        this.parameters = parameters;
    }

    /**
     * Uses the shared empty list for a call with no arguments; modifyChildren later swaps it for a
     * fresh ArrayList.
     */
    public MethodCall(final Expression object, final String methodName) {
        this.object = object;
        this.methodName = methodName;
        parameters = Collections.EMPTY_LIST;
    }

    /**
     * Returns whatever setReturnType stored, or UnknownType if it was never called.
     */
    @Override
    public ExpressionType type() {
        return returnType;
    }

    /**
     * Copies the receiver and the arguments through clone, then carries over the scope and return
     * type, which the constructor does not take.
     */
    @Override
    public Expression clone() {
        final MethodCall clone = new MethodCall(object.clone(), methodName, cloneParameters(getParameters()));
        clone.setScope(scope);
        clone.setReturnType(getReturnType());
        return clone;
    }

    /**
     * Builds a new argument list instead of editing the current one, so a list handed to the
     * constructor is not changed here.
     */
    @Override
    protected void modifyChildren(final ExpressionModifier modifier) {
        object = object.modify(modifier);
        final List<Expression> modifiedParams = new ArrayList<Expression>();
        for (final Expression param : parameters) {
            modifiedParams.add(param.modify(modifier));
        }
        parameters = modifiedParams;
    }

    /**
     * Starts from a copy of the receiver's statements and appends each argument's statements in
     * turn; the receiver's own list is not altered.
     */
    @Override
    public List<Statement> getSupportingStatements() {
        final List<Statement> supportingStatements = new ArrayList<Statement>(object.getSupportingStatements());
        for (final Expression param : parameters) {
            supportingStatements.addAll(param.getSupportingStatements());
        }
        return supportingStatements;
    }

    /**
     * The receiver's descriptors are kept in their own set so that the startsWith hint is added
     * only to them and not to argument descriptors. The hint changes descriptor objects that are
     * already in the result.
     */
    @Override
    public Set<LocationPathDescriptor> requiredLocationPathDescriptors() {
        final Set<LocationPathDescriptor> requiredXPaths = new HashSet<LocationPathDescriptor>();
        final Set<LocationPathDescriptor> objectLocationPathDescriptors = object.requiredLocationPathDescriptors();
        requiredXPaths.addAll(objectLocationPathDescriptors);
        for (final Expression param : parameters) {
            requiredXPaths.addAll(param.requiredLocationPathDescriptors());
        }
        setHintForStartsWith(objectLocationPathDescriptors);
        return requiredXPaths;
    }

    @Override
    public Set<LocationPath> requiredLocationPaths() {
        final Set<LocationPath> requiredXPaths = new HashSet<LocationPath>();
        requiredXPaths.addAll(object.requiredLocationPaths());
        for (final Expression param : parameters) {
            requiredXPaths.addAll(param.requiredLocationPaths());
        }
        return requiredXPaths;
    }

    /**
     * For startsWith with a single string-literal argument on a path or text receiver, the
     * literal's length becomes a MaxLengthRequired hint; for example, startsWith of abc adds a
     * hint of 3 to each receiver descriptor. Any other call adds nothing.
     */
    private void setHintForStartsWith(final Set<LocationPathDescriptor> objectLocationPathDescriptors) {
        if (methodName.equals("startsWith") && (object instanceof LocationPathExpression || object instanceof TextExpression) && parameters.size() == 1 && parameters.get(0) instanceof StringLiteral) {
            final StringLiteral param = (StringLiteral) parameters.get(0);
            final LocationPathUseHint hint = new LocationPathUseHint(LocationPathHintType.MaxLengthRequired, param.getValue().length());
            for (final LocationPathDescriptor descriptor : objectLocationPathDescriptors) {
                descriptor.addUseHint(hint);
            }
        }
    }

    @Override
    public void setScope(final String scope) {
        this.scope = scope;
    }

    /**
     * @return the methodName
     */
    public String getMethodName() {
        return methodName;
    }

    /**
     * @return the object
     */
    public Expression getObject() {
        return object;
    }

    /**
     * @return the parameters
     */
    public List<Expression> getParameters() {
        return parameters;
    }

    /**
     * @return the scope
     */
    public String getScope() {
        return scope;
    }

    @Override
    public void accept(final ExpressionVisitor v) {
        v.atMethodCall(this);
    }

    /**
     * @return the returnType
     */
    public ExpressionType getReturnType() {
        return returnType;
    }

    /**
     * @param returnType the returnType to set
     */
    public void setReturnType(final ExpressionType returnType) {
        this.returnType = returnType;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Arguments are joined with a comma and a space, for example MethodCall x.f(a, b).
        String result = "MethodCall " + object + "." + methodName + "(";

        boolean first = true;
        for (final Expression param : getParameters()) {
            if (!first) {
                result += ", ";
            }

            result += param.toString();
            first = false;
        }
        result += ")";
        return result;
    }

}
