package com.jallevel.xslt2java.xpath;

/**
 * The leading "/" of an absolute path. Its name is empty, so joined steps read "/a/b".
 */
public class RootStep extends AbstractPathStep {

    @Override
    public String asString() {

        return "";
    }

    public String getName() {

        return "";
    }

    public String getQualifiedPathName() {

        return "";
    }

    @Override
    public boolean equals(final Object obj) {

        // All instances are equal, so hashCode is a constant.
        return obj != null && obj.getClass() == this.getClass();
    }

    @Override
    public int hashCode() {

        return "RootStep".hashCode();
    }

    @Override
    public RootStep clone() {

        final RootStep clone = new RootStep();
        super.clone(clone);
        return clone;
    }
}
