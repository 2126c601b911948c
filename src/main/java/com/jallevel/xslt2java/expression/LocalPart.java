/*
 * Pairs a step name with an optional predicate expression; the one-argument constructor leaves the
 * predicate null, and getPredicate then returns null.
 */
package com.jallevel.xslt2java.expression;

public class LocalPart {
    private final String name;

    private Expression predicate;

    public LocalPart(final String name) {
        this.name = name;
    }

    public LocalPart(final String name, final Expression predicate) {
        this.name = name;
        this.predicate = predicate;
    }

    public Expression getPredicate() {
        return predicate;
    }

    public String getName() {
        return name;
    }
}
