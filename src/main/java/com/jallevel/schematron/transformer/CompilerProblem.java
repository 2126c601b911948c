/*
 * A compiler diagnostic carrying a severity and the object it concerns. It extends Throwable so a
 * cause can be chained, and only code in this package can create one.
 */
package com.jallevel.schematron.transformer;

/**
 * Represents a problem raised during compilation process
 */
public final class CompilerProblem extends Throwable {

    public enum Category {
        INFO, WARNING, ERROR
    }
    
    private final Category category;
    private final Object target;
    
    CompilerProblem(Category category, String message, Object target) {
        this(category, message, target, null);
    }

    CompilerProblem(Category category, String message, Object target, Throwable cause) {
        super(message, cause);
        this.category = category;
        this.target = target;
    }
    
    public Category getCategory() {
        return category;
    }

    public Object getTarget() {
        return target;
    }

    /**
     * Example output: "Schematron Compiler WARNING: no assertions (RuleClassDef)". The part in
     * parentheses is the target's simple class name and is left out when there is no target.
     */
    @Override
    public String toString() {
        return "Schematron Compiler " + category + ": " + getMessage() +
                (target != null ? " (" + target.getClass().getSimpleName() + ")" : "");
    }
}
