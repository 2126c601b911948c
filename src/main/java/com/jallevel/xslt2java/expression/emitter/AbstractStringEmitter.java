/*
 * Collects generated Java text in a private buffer: subclasses append with emit while visiting an
 * expression tree, and callers read the result with getString. The complex flag picks which of two
 * output styles a subclass produces. It is read both by subclasses and by asJava, which renders a
 * subexpression through a fresh JavaEmitter in the matching style. Static helpers reduce a
 * location path to a bare property name and turn that name into a getter name.
 */
package com.jallevel.xslt2java.expression.emitter;

import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.expression.ExpressionVisitor;
import com.jallevel.xslt2java.xpath.LocationPath;

public abstract class AbstractStringEmitter implements ExpressionVisitor {

    private final StringBuilder stringBuilder = new StringBuilder();

    /**
     * Package-private and false by default; it stays false unless setComplex(true) is called.
     */
    boolean complex = false;

    public String getString() {
        return stringBuilder.toString();
    }


    protected void emit(String string) {
        stringBuilder.append(string);
    }

    protected String getLastElementOfPath(LocationPath path) {
        return getLastElementOfPath(path.toString());
    }
    public void setComplex(boolean complex) {
        this.complex = complex;
    }

    public boolean isComplex() {
        return complex;
    }

    private static String getLastElementOfPath(String pathString) {
        int lastSlash = pathString.lastIndexOf('/');
        final String elementName;
        if(lastSlash >=0) {
            elementName = pathString.substring(lastSlash + 1);
        } else {
            elementName = pathString;
        }
        int colon = elementName.lastIndexOf(':');
        String result;
        if(colon >=0) {
            result = elementName.substring(colon + 1);
        } else {
            result = elementName;
        }
        //Attributes
        int at = result.indexOf('@');
        if(at>=0) {
            result = result.substring(at + 1);
        }
        //Predicates
        int sq = result.indexOf('[');
        if(sq>=0) {
            result = result.substring(0, sq);
        }
        return result;
    }

    /**
     * The text is returned and not appended to this emitter's buffer, so the caller has to emit
     * it.
     */
    public String asJava(Expression expression) {
        if(isComplex()) {
            return JavaEmitter.asComplexJava(expression);
        } else {
            return JavaEmitter.asSimpleJava(expression);
        }
    }

    /**
     * The name must be non-empty, or substring(0, 1) throws. Example: "item" gives "getItem", and
     * "class" gives "getClazz".
     */
    protected static String convertNameToGetter(String elementName) {
        String firstCharacter = elementName.substring(0, 1).toUpperCase();
        elementName = firstCharacter + elementName.substring(1);
        if(elementName.equals("Class")) {
            // getClass() is taken by java.lang.Object
            elementName = "Clazz";
        }
        return  "get" + elementName;
    }


}
