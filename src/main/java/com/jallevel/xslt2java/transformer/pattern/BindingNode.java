/*
 * Records the expression it is matched against in a shared binding table under its name, then
 * optionally defers to a sub-pattern. The name and the table must be set through setters before
 * matching.
 */
package com.jallevel.xslt2java.transformer.pattern;

import com.jallevel.xslt2java.expression.Expression;

import java.util.Map;

public class BindingNode implements PatternNode {


    private String name = null;
    private Map<String, Expression> bindingTable;
    private PatternNode subPattern = null;

    @Override
    public boolean matches(Expression e) {

        boolean result = true;

        // The binding is stored before the sub-pattern is checked, so the entry stays even when
        // the match then fails. A later binding under the same name replaces it, and an unset
        // table throws NullPointerException here.
        bindingTable.put(getName(), e);

        // With no sub-pattern, this node matches any expression.
        if(subPattern != null){
            result = subPattern.matches(e);
        }

        return result;

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PatternNode getSubPattern() {
        return subPattern;
    }

    public void setSubPattern(PatternNode subPattern) {
        this.subPattern = subPattern;
    }

    public Map<String, Expression> getBindingTable() {
        return bindingTable;
    }

    public void setBindingTable(Map<String, Expression> bindingTable) {
        this.bindingTable = bindingTable;
    }

    @Override
    public String toString() {
        return "Binding(" + name + ", " + subPattern + ")";
    }


}
