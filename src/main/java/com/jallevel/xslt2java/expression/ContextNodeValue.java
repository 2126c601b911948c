/*
 * Represents the string value of the context node, built on a location path that has a single
 * current step.
 */
package com.jallevel.xslt2java.expression;

import com.jallevel.xslt2java.LocationPathDescriptor;
import com.jallevel.xslt2java.LocationPathUseType;
import com.jallevel.xslt2java.expression.types.ExpressionType;
import com.jallevel.xslt2java.xpath.XSLTCurrentStep;

import java.util.HashSet;
import java.util.Set;

public class ContextNodeValue extends LocationPathExpression implements Atom {
    public ContextNodeValue(LocationPathCatalog lpc) {
        super(new XSLTCurrentStep(), lpc);
    }

    /**
     * Always reports one descriptor for "." under the property name contextNodeValue with Value
     * use, without consulting the catalog.
     */
    public Set<LocationPathDescriptor> requiredLocationPathDescriptors() {
        Set<LocationPathDescriptor> descriptors = new HashSet<LocationPathDescriptor>();
        descriptors.add(new LocationPathDescriptor(".", "contextNodeValue", LocationPathUseType.Value));
        return descriptors;
    }

    public ExpressionType type() {
        return ExpressionType.StringType;
    }

    /**
     * Dispatches to atContextElementValue, whose name differs from this class's name.
     */
    public void accept(ExpressionVisitor v) {
        v.atContextElementValue(this);
    }

    
    public String toString() {
        return "contextNodeValue";
    }
}
