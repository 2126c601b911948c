/*
 * Checks XLocator parsing, normalising and the edge cases of its path operations. Paths are split
 * into steps with prefix, name and predicate; single dot steps are removed; and operations that
 * leave nothing return the shared DOT or ROOT constants.
 */
package com.jallevel.xs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class XLocatorTest {

    @Test
    public void parsesStepsAndPredicates() {
        // The single-dot step is removed, leaving the two parent steps.
        assertEquals("../../a", XLocator.create(".././../a").toString());

        XLocatorStep step = XLocator.create("/ord:Item[@ord:id='1']").getStep(0);
        assertEquals("ord", step.getPrefix());
        assertEquals("Item", step.getName());
        // The predicate text is stored without its square brackets.
        assertEquals("@ord:id='1'", step.getPredicate().getPredicate());
    }

    @Test
    public void emptyResultsAreDotOrRoot() {
        // The binding string leaves out a trailing attribute step. A path holding only an
        // attribute therefore becomes "." when relative and "/" when absolute.
        assertEquals(".", XLocator.create("@id").toBindingString());
        assertEquals("/", XLocator.create("/@id").toBindingString());
        // assertSame shows that dropping the only step returns the shared constants, not new equal
        // objects.
        assertSame(XLocator.DOT, XLocator.create("*").dropLastStep());
        assertSame(XLocator.ROOT, XLocator.create("/*").dropLastStep());
        // Resolving a relative path against ROOT makes it absolute, both by equality and in its
        // text.
        assertEquals(XLocator.create("/a/b"), XLocator.create("a/b").relativeTo(XLocator.ROOT));
        assertEquals("/a/b", XLocator.create("a/b").relativeTo(XLocator.ROOT).toString());
    }
}
