/*
 * Matches a FunctionCall by exact scope, name and argument count, then matches each argument
 * against the pattern at the same position. All fields come from setters. scope has a non-null
 * default, while name and parameters must be set before matching or printing.
 */
package com.jallevel.xslt2java.transformer.pattern;

import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.expression.FunctionCall;

import java.util.List;

public class FunctionCallPattern implements PatternNode {

    /**
     * This default applies unless setScope is called; it is compared with equals against the
     * call's scope.
     */
    private String scope = "";
    private String name;
    /**
     * matches reads the size of this list and toString iterates it, so it must be set before
     * either runs.
     */
    private List<PatternNode> parameters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PatternNode> getParameters() {
        return parameters;
    }

    public void setParameters(List<PatternNode> parameters) {
        this.parameters = parameters;
    }


    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    @Override
    public boolean matches(Expression e) {

        boolean result = false;

        if (FunctionCall.class.isAssignableFrom(e.getClass())) {

            FunctionCall f = (FunctionCall) e;

            // The arity check comes before the loop, so indexing both lists by i stays in range.
            // For example, a call with two arguments against a pattern with three fails here, and
            // the loop never runs.
            if (f.getScope().equals(getScope())
                    && f.getName().equals(getName()) && f.getParameters().size() == getParameters().size()) {

                boolean matches = true;

                // The loop stops at the first failing argument, so later argument patterns,
                // including any bindings inside them, are not visited.
                for (int i = 0; i < getParameters().size() && matches; i++) {

                    Expression expressionParam = f.getParameters().get(i);
                    PatternNode patternParam = getParameters().get(i);

                    if (!patternParam.matches(expressionParam)) {
                        matches = false;
                    }
                }

                result = matches;
            }
        }
        return result;
    }

    @Override
    public String toString() {

        // The scope is left out of the printed form. For example, name normalizeSpace with one
        // ContextNodeValuePattern child prints "FunctionCall normalizeSpace(ContextNodeValue)".
        String result = "FunctionCall " + this.name + "(";
        boolean first = true;

        for (PatternNode param : this.getParameters()) {
            // Commas go only between arguments; an empty list prints as "()".
            if(!first){
                result += ",";
            }
            result = result + param.toString();
            first = false;
        }

        return result + ")";
    }


}
