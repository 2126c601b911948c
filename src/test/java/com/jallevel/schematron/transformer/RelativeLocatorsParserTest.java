/*
 * Checks that RelativeLocatorsParser.parseRelativeLocators merges locator files written to a
 * temporary folder. It keeps the roots and XPaths of a well-formed, schema-valid file and drops
 * files that fail schema validation or are not well-formed, without failing the whole parse. Each
 * file is built by wrapping Locator elements in a namespaced root and is passed on as a
 * FileStreamable.
 */
package com.jallevel.schematron.transformer;

import static org.junit.Assert.assertEquals;

import com.jallevel.io.core.stream.FileStreamable;
import com.jallevel.io.core.stream.Streamable;
import com.jallevel.xs.XLocator;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RelativeLocatorsParserTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void parsesLocatorsAndDropsFilesWithErrors() throws IOException {
        // A HashSet has no fixed iteration order, so the result must not depend on which file the
        // parser reads first.
        Set<Streamable> rlocs = new HashSet<Streamable>();
        rlocs.add(rloc("good.rloc", "<Locator><Root>/a:Order</Root><XPath>a:Id</XPath><XPath>../a:Ref</XPath></Locator>"
                + "<Locator><Root>/a:Order/a:Item</Root><XPath>a:Code</XPath></Locator>"));
        // not valid against /rloc.xsd
        rlocs.add(rloc("invalid.rloc", "<Locator><Root>/b</Root><XPath>c</XPath><Other/></Locator>"));
        // not well-formed
        rlocs.add(rloc("broken.rloc", "<Locator><Root>/d</Root><XPath>e</XPath>"));

        RelativeLocators locators = RelativeLocatorsParser.parseRelativeLocators(rlocs);

        // Only the two roots from good.rloc appear; /b and /d from the rejected files are absent.
        assertEquals(new HashSet<XLocator>(Arrays.asList(XLocator.create("/a:Order"), XLocator.create("/a:Order/a:Item"))),
                locators.getRoots());
        // Set equality ignores order, so this checks which XPaths belong to the root /a:Order, not
        // the order they were declared in.
        assertEquals(new LinkedHashSet<XLocator>(Arrays.asList(XLocator.create("a:Id"), XLocator.create("../a:Ref"))),
                locators.getXPaths(XLocator.create("/a:Order")));
        assertEquals(Collections.singleton(XLocator.create("a:Code")), locators.getXPaths(XLocator.create("/a:Order/a:Item")));
    }

    /**
     * TemporaryFolder.newFile throws if the name already exists, so each call in one test needs a
     * distinct name; the markup is written as UTF-8.
     */
    private Streamable rloc(String name, String locators) throws IOException {
        File file = folder.newFile(name);
        Files.write(file.toPath(), ("<RelativeLocators xmlns='http://rloc'>" + locators + "</RelativeLocators>")
                .getBytes(StandardCharsets.UTF_8));
        return new FileStreamable(file.getPath());
    }
}
