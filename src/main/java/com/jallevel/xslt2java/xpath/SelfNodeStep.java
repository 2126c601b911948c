package com.jallevel.xslt2java.xpath;

/**
 * The self step "."; also what a leading text() or * becomes in an effective path.
 */
public class SelfNodeStep extends AbstractPathStep {

    @Override
    public String asString() {

        return ".";
    }

    public String getName() {

        return ".";
    }

    public String getQualifiedPathName() {

        return ".";
    }

    @Override
    public boolean equals(final Object obj) {

        // All instances are equal, so hashCode is a constant.
        return obj != null && obj.getClass() == this.getClass();
    }

    @Override
    public int hashCode() {

        return "SelfNodeStep".hashCode();
    }

    @Override
    public SelfNodeStep clone() {

        final SelfNodeStep clone = new SelfNodeStep();
        super.clone(clone);
        return clone;
    }
}
