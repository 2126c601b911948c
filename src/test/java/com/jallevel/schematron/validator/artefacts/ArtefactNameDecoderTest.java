/*
 * Checks how ArtefactNameDecoder splits an artefact file name into a service, an optional
 * four-digit year, major and minor version numbers, and an optional variant. Absent parts come
 * back as null, and a name that does not follow the hyphenated pattern is refused when the decoder
 * is constructed.
 */
package com.jallevel.schematron.validator.artefacts;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ArtefactNameDecoderTest {

    @Test
    public void decodesServiceYearVersionAndVariant() {
        assertDecoded("vat-return-v1-0.xsd", "vat-return", null, "1", "0", null);
        assertDecoded("vat-return-2012-v1-0.xsd", "vat-return", "2012", "1", "0", null);
        assertDecoded("abc-2013-v2-1-vx.sch", "abc", "2013", "2", "1", "vx");
        // A variant may follow an underscore as well as a hyphen.
        assertDecoded("mov-v1-0_test.sch", "mov", null, "1", "0", "test");
        // A dotted suffix before the extension is not taken as a variant.
        assertDecoded("mov-v1-0.rules.sch", "mov", null, "1", "0", null);
    }

    @Test(expected = IllegalArgumentException.class)
    public void undecodableNameIsRefused() {
        // Underscores in place of hyphens make the constructor throw IllegalArgumentException.
        new ArtefactNameDecoder("mov_v1_0.sch");
    }

    private static void assertDecoded(String name, String service, String year, String major, String minor,
            String variant) {
        ArtefactNameDecoder decoder = new ArtefactNameDecoder(name);
        assertEquals(service, decoder.getService());
        assertEquals(year, decoder.getYear());
        assertEquals(major, decoder.getMajor());
        assertEquals(minor, decoder.getMinor());
        assertEquals(variant, decoder.getVariant());
    }
}
