/*
 * Builds tiny schemas in the namespaces urn:a and urn:b as temporary files, registering each with
 * an entity resolution map and a namespace prefix mapper. It then asks XsdSchemaModelFactory for a
 * model rooted at a path and checks whether the descriptor found for a path is repeating. The
 * builder and mapper are shared, so every xsd call must come before model, which reads the
 * registrations at that moment.
 */
package com.jallevel.xs.impl;

import static org.junit.Assert.assertEquals;

import com.jallevel.io.core.stream.FileStreamable;
import com.jallevel.xs.SchemaModel;
import com.jallevel.xs.XLocator;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import xmldoc.sax.SimpleNamespacePrefixMapper;
import xmldoc.util.CachingFileSystemEntityResolver;
import xmldoc.util.EntityResolutionMapBuilder;

public class XsdSchemaModelTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Collects the namespace-to-file mappings that each model's entity resolver reads.
     */
    private final EntityResolutionMapBuilder builder = new EntityResolutionMapBuilder();
    private final SimpleNamespacePrefixMapper mapper = new SimpleNamespacePrefixMapper();

    @Test
    public void childrenOfARepeatingParticleRepeat() throws Exception {
        // A is declared once inside a sequence with unbounded maxOccurs, so it repeats through its
        // parent even though it has no maxOccurs of its own. S holds only an unbounded wildcard.
        xsd("a", "<xs:element name='R'><xs:complexType><xs:sequence maxOccurs='unbounded'>"
                + "<xs:element name='A'/></xs:sequence></xs:complexType></xs:element>"
                + "<xs:element name='S'><xs:complexType><xs:sequence><xs:any maxOccurs='unbounded'/></xs:sequence>"
                + "</xs:complexType></xs:element>");
        // B lives in its own namespace so that it can only be reached through S's wildcard.
        xsd("b", "<xs:element name='B'/>");

        // The descriptor for A must be repeating because its enclosing sequence repeats.
        assertEquals(true, model("/a:R").findPathDescriptor(XLocator.create("/a:R/a:A")).isRepeating());
        // a wildcard's content, read from the grammar of the path's next step
        assertEquals(true, model("/a:S/b:B").findPathDescriptor(XLocator.create("/a:S/b:B")).isRepeating());
    }

    private void xsd(String prefix, String content) throws IOException {
        File file = folder.newFile(prefix + ".xsd");
        // elementFormDefault='qualified' puts local elements in the target namespace, so paths
        // must use the prefix for every step.
        Files.write(file.toPath(), ("<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema' targetNamespace='urn:" + prefix
                + "' elementFormDefault='qualified'>" + content + "</xs:schema>").getBytes(StandardCharsets.UTF_8));
        builder.add("urn:" + prefix, new FileStreamable(file.getPath()));
        // The prefix matches the namespace's suffix, so locators written with a:, b: resolve to
        // these schemas.
        mapper.addMapping("urn:" + prefix, prefix);
    }

    private SchemaModel model(String path) {
        // Each call builds a new factory over a resolver made from the mappings registered so far.
        return new XsdSchemaModelFactory(new CachingFileSystemEntityResolver(builder.makeEntityResolutionMap()))
                .createModel(mapper, XLocator.create(path));
    }
}
