/*
 * Checks how SchematronCompilerArgParser maps command-line arguments to its directory, JAR and
 * compile settings, and the exact messages of SchematronCompilerArgParseException for bad input.
 */
package com.jallevel.schematron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Test;

public class SchematronCompilerArgParserTest {

    /**
     * The system temp directory is used because the artefact path must be an existing directory,
     * as the last case in argumentErrors shows.
     */
    private static final String DIR = System.getProperty("java.io.tmpdir");

    @Test
    public void unnamedValuesFillArtefactOutputAndSourceInTurn() throws Exception {
        // A fourth unnamed value, "extra", raises no error here.
        SchematronCompilerArgParser parser = new SchematronCompilerArgParser(DIR, "out", "src", "extra");
        assertEquals(DIR, parser.getArtefactDirpath());
        assertEquals("out", parser.getOutputDirpath());
        assertEquals("src", parser.getSourceDirpath());
        // -jar is never taken from an unnamed value
        assertFalse(parser.isJarRequested());
        assertTrue(parser.shouldCompile());

        // Named options may come in any order, so "-a" given last still sets the artefact path.
        parser = new SchematronCompilerArgParser("-source", "src", "-jar", "x.jar", "-a", DIR);
        assertEquals(DIR, parser.getArtefactDirpath());
        assertEquals("x.jar", parser.getJarFilepath());
        assertEquals("src", parser.getSourceDirpath());
        // no -o: a temporary output folder, and -source alone does not compile
        assertTrue(parser.getOutputDirpath().endsWith(File.separator));
        assertFalse(parser.isOutputRequested());
        assertFalse(parser.shouldCompile());
    }

    @Test
    public void argumentErrors() {
        assertError("Value for option \"-a\" is missing.", "-a");
        // "-o" directly after "-a" is not taken as its value, so the message matches that for a
        // trailing "-a".
        assertError("Value for option \"-a\" is missing.", "-a", "-o", "out");
        assertError("Artefact dirpath must be specified.", "-o", "out");
        assertError("The artefact path is not a valid directory", "-a", new File(DIR, "no-such-dir-42").getPath());
    }

    /**
     * Fails the test if construction succeeds, and otherwise compares the exception message
     * exactly, so wording changes break these cases.
     */
    private static void assertError(String message, String... args) {
        try {
            new SchematronCompilerArgParser(args);
            fail("no error for " + String.join(" ", args));
        } catch (SchematronCompilerArgParseException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
