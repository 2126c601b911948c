/*
 * Checks the two Version parsers. XsdSchemaVersionParser reads the version attribute from a
 * schema's root element, and NameVersionParser takes the version from the vN-N part of an artefact
 * name. Both return null rather than throwing when there is no usable version.
 */
package com.jallevel.util.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class VersionParserTest {

    @Test
    public void schemaVersionComesFromTheVersionAttribute() throws Exception {
        InputStream in = new FileInputStream("example/rimArtefacts/order-v1-0.xsd");
        // The second argument, a name, is not needed to read a schema version and is passed as
        // null.
        Version parsed = new XsdSchemaVersionParser().parse(in, null);
        in.close();
        assertEquals(new Version(new int[] {1, 0}), parsed);
        // equal versions find each other in hashed collections
        assertTrue(new HashSet<Version>(Arrays.asList(new Version(new int[] {1, 0}))).contains(parsed));
        // A missing version attribute and a non-numeric one both give null.
        assertNull(parseSchema("<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'/>"));
        assertNull(parseSchema("<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema' version='draft'/>"));
        // Three parts are kept, and a multi-digit part such as 10 is kept whole.
        assertEquals("2.10.3", parseSchema("<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema' version='2.10.3'/>").toString());
    }

    @Test
    public void nameVersionComesFromTheArtefactNamingRule() {
        // The stream is not needed and is null; only the name is read, so "v2-1" becomes 2.1.
        assertEquals("2.1", new NameVersionParser().parse(null, "abc-2013-v2-1-vx.sch").toString());
        // A name with no version part gives null.
        assertNull(new NameVersionParser().parse(null, "rules.sch"));
    }

    private static Version parseSchema(String text) throws Exception {
        return new XsdSchemaVersionParser().parse(new ByteArrayInputStream(text.getBytes("UTF-8")), null);
    }
}
