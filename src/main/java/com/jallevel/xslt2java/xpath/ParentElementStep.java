package com.jallevel.xslt2java.xpath;

/**
 * The parent step ".."; also inserted before a preceding-sibling step in an effective path.
 */
public class ParentElementStep extends AbstractPathStep {

    @Override
    public String asString() {

        return "..";
    }

    public String getName() {

        return "..";
    }

    public String getQualifiedPathName() {

        return "..";
    }

    @Override
    public boolean equals(final Object obj) {

        // All instances are equal, so hashCode is a constant.
        return obj != null && obj.getClass() == this.getClass();
    }

    @Override
    public int hashCode() {

        return "ParentElementStep".hashCode();
    }

    @Override
    public ParentElementStep clone() {

        final ParentElementStep clone = new ParentElementStep();
        super.clone(clone);
        return clone;
    }
}
