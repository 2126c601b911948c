/*
 * Models a call of a named function with an optional scope prefix and a list of argument
 * expressions. Everything the call needs from the tree, namely path descriptors, location paths
 * and supporting statements, is gathered by merging what each argument reports, and modify
 * rewrites the arguments into a new list. The result type starts unknown and changes only through
 * setReturnType, which clone carries over.
 */
package com.jallevel.xslt2java.expression;

import com.jallevel.xslt2java.LocationPathDescriptor;
import com.jallevel.xslt2java.QName;
import com.jallevel.xslt2java.expression.types.ExpressionType;
import com.jallevel.xslt2java.statement.Statement;
import com.jallevel.xslt2java.xpath.LocationPath;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FunctionCall extends AbstractExpression implements Atom, Call {
    /**
     * A null or empty scope means no scope, and toString then prints the bare name.
     */
    private String scope;
    private final String name;
    private List<Expression> parameters;
    private ExpressionType returnType = ExpressionType.UnknownType;

    public FunctionCall(String scope, String name, List<Expression> parameters) {
        this.scope = scope;
        this.name = name;
        this.parameters = parameters;
    }

    /**
     * The prefix of the qualified name becomes the scope, and the local name becomes the function
     * name.
     */
    public FunctionCall(QName name, List<Expression> parameters) {
        this(name.getPrefix(), name.getLocalName(), parameters);
    }

    public FunctionCall(String name, List<Expression> parameters) {
        this(null, name, parameters);
    }

    public ExpressionType type() {
        return returnType;
    }


    /**
     * Uses the shared immutable empty list; modifyChildren builds a new list rather than editing
     * the existing one in place.
     */
    public FunctionCall(String name) {
        this(null, name, Collections.EMPTY_LIST);
    }

    /**
     * Collects only the arguments' statements, in argument order, into a new list on each call;
     * statements installed with setSupportingStatements are not included.
     */
    public List<Statement> getSupportingStatements() {
        List<Statement> supportingStatements =  new ArrayList<Statement>();
        for (Expression e : parameters) {
            supportingStatements.addAll(e.getSupportingStatements());
        }
        return supportingStatements;
    }

    /**
     * Deep copy: each argument is cloned, and the return type is copied because a new instance
     * starts with the unknown type.
     */
    public Expression clone() {
        FunctionCall clone = new FunctionCall(scope, name, cloneParameters(getParameters()));
        clone.setReturnType(getReturnType());
        return clone;
    }

    protected void modifyChildren(ExpressionModifier modifier) {
        List<Expression>modifiedParams = new ArrayList<Expression>();
        for (Expression param : parameters) {
            modifiedParams.add(param.modify(modifier));
        }
        parameters = modifiedParams;
    }

    public Set<LocationPathDescriptor> requiredLocationPathDescriptors() {
        Set<LocationPathDescriptor> requiredXPaths = new HashSet<LocationPathDescriptor> ();

        for (Expression param : parameters) {
            requiredXPaths.addAll(param.requiredLocationPathDescriptors());
        }

        return requiredXPaths;
    }

    public Set<LocationPath> requiredLocationPaths() {
        Set<LocationPath> requiredXPaths = new HashSet<LocationPath> ();

        for (Expression param : parameters) {
            requiredXPaths.addAll(param.requiredLocationPaths());
        }

        return requiredXPaths;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getName() {
        return name;
    }

    public List<Expression> getParameters() {
        return parameters;
    }

    public String getScope() {
        return scope;
    }

    public void accept(ExpressionVisitor v) {
        v.atFunctionCall(this);
    }

    public ExpressionType getReturnType() {
        return returnType;
    }

    public void setReturnType(ExpressionType returnType) {
        this.returnType = returnType;
    }

    /**
     * For scope "m", name "max" and arguments a and b, this yields "FunctionCall m.max(a, b)";
     * with no arguments, the result ends in "()".
     */
    public String toString() {
        String result = "FunctionCall ";
        if (scope != null && !scope.equals("")) {
            result += scope + ".";
        }
        result += name + "(";
        boolean first = true;
        for (Expression param : getParameters()){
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
