/*
 * Matches a MethodCall whose target object matches one child pattern, whose method name is equal,
 * and whose arguments match the argument patterns position by position. All parts are fixed at
 * construction.
 */
package com.jallevel.xslt2java.transformer.pattern;

import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.expression.MethodCall;

import java.util.List;

public class MethodCallPattern implements PatternNode {

    private final PatternNode object;
    private final String name;
    private final List<PatternNode> parameters;

    /**
     * The list is stored as passed, so later changes the caller makes to it also change what this
     * pattern matches.
     */
    public MethodCallPattern(PatternNode object, String name, List<PatternNode> paramList) {
        this.object = object;
        this.name = name;
        this.parameters = paramList;
    }

    @Override
    public boolean matches(Expression e) {

        boolean result = false;

        if (MethodCall.class.isAssignableFrom(e.getClass())) {

            MethodCall mc = (MethodCall) e;

            // The object pattern runs first, before the name and arity checks, so a binding inside
            // it records the target even when the call then fails on name or argument count.
            if (object.matches(mc.getObject()) && name.equals(mc.getMethodName())
                    && mc.getParameters().size() == getParameters().size()) {

                boolean matches = true;

                // Argument counts are already equal here, so indexing both lists by i stays in
                // range. The loop stops at the first argument that fails to match.
                for (int i = 0; i < getParameters().size() && matches; i++) {

                    Expression expressionParam = mc.getParameters().get(i);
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

    public String getName() {
        return name;
    }

    public PatternNode getObject() {
        return object;
    }

    public List<PatternNode> getParameters() {
        return parameters;
    }

}
