package com.jallevel.xslt2java.xpath;

/**
 * The XSLT current() node at the start of a path. It is not a name test, so a lone current() maps to "." in the catalog.
 */
public class XSLTCurrentStep extends AbstractPathStep {

    @Override
    public String asString() {

        return "current()";
    }

    public String getName() {

        return "current()";
    }

    public String getQualifiedPathName() {

        return "current()";
    }

    @Override
    public boolean equals(final Object obj) {

        // All instances are equal, so hashCode is a constant.
        return obj != null && obj.getClass() == this.getClass();
    }

    @Override
    public int hashCode() {

        return "XSLTCurrentStep".hashCode();
    }

    @Override
    public XSLTCurrentStep clone() {

        final XSLTCurrentStep clone = new XSLTCurrentStep();
        super.clone(clone);
        return clone;
    }
}
