/*
 * Derives names from location paths: a property name from a path's last name test or from two
 * single-step special cases, and a Java getter name from a property name.
 */
package com.jallevel.xslt2java.expression;

import com.jallevel.xslt2java.xpath.ChildElementsStep;
import com.jallevel.xslt2java.xpath.LocationPath;
import com.jallevel.xslt2java.xpath.LocationPathStep;

public abstract class AbstractLocationPathCatalog implements LocationPathCatalog {


    public String getPropertyNameOfPath(LocationPath path) {
        LocationPathStep lastNameTest = path.getLastNameTest();
        String elementName = null;
        if(lastNameTest != null) {
            elementName = lastNameTest.getName();
        } else if (path.stepCount() == 1 && path.usesCurrent()) {
            elementName = ".";
        } else if (path.stepCount() == 1 && path.getFirstStep() instanceof ChildElementsStep) {
            elementName = "childElements";
        }

        // When no case applies the assertion fails; with assertions disabled, null is returned.
        assert elementName != null : "Don't know how to convert " + path;
        return elementName;
    }

    /**
     * For example, "name" becomes "getName", and "class" becomes "getClazz" so the result never
     * collides with Object.getClass(). The name must be non-empty or substring throws.
     */
    protected String convertNameToGetter(String elementName) {
        String firstCharacter = elementName.substring(0, 1).toUpperCase();
        elementName = firstCharacter + elementName.substring(1);

        if (elementName.equals("Class")) {
            elementName = "Clazz";
        }
        return "get" + elementName;
    }

}
