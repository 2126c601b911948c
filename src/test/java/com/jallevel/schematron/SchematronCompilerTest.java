/*
 * Runs SchematronCompiler end to end over example/rimArtefacts and checks the console lines and
 * the files it writes: class files, a classes.properties list, Java sources and a JAR. Output
 * paths lie under a fresh temporary folder, so each test starts empty. One test checks that
 * "-source" without "-o" writes only sources. Another starts a child JVM with this test's class
 * path, merges stdout and stderr into a file, and checks that an argument error prints the message
 * followed by the usage.
 */
package com.jallevel.schematron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;
import java.util.TreeSet;
import java.util.jar.JarFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SchematronCompilerTest {

    /**
     * Slash-separated path under the output root; it is turned into a dotted package name when
     * building the expected class-list keys.
     */
    private static final String PACKAGE = "schematron/_generated_/order/v1_0/";
    /**
     * The rule classes expected for the example artefacts; their count is also the number of files
     * expected in the source package folder.
     */
    private static final String[] CLASSES = {"HeaderRule", "ItemRule1", "ItemRule2", "OrderRule", "ValidatorInitialiserImpl"};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesClassesClassListSourcesAndJar() throws Exception {
        File out = new File(folder.getRoot(), "out");
        File src = new File(folder.getRoot(), "src");
        File jar = new File(folder.getRoot(), "order.jar");
        String console = compile("-a", "example/rimArtefacts", "-o", out.getPath(), "-source", src.getPath(), "-jar", jar.getPath());
        // The expected order is classes, then sources, then JAR, then "Complete.".
        assertEquals("Compiling rule classes and writing to output directory (" + out + ")...\n"
                + "Compiling rule sources and writing to output directory (" + src + ")...\n"
                + "Building JAR...\nComplete.\n", console);

        Properties classList = new Properties();
        InputStream in = new FileInputStream(new File(out, "schematron/_generated_/classes.properties"));
        classList.load(in);
        in.close();
        TreeSet<String> names = new TreeSet<String>();
        for (String name : CLASSES) {
            names.add(PACKAGE.replace('/', '.') + name);
            assertTrue(name, new File(out, PACKAGE + name + ".class").isFile());
            assertTrue(name, new File(src, PACKAGE + name + ".java").isFile());
        }
        // The key set must equal the names exactly, so classes.properties lists no class beyond
        // these five; TreeSet equality ignores order.
        assertEquals(names, new TreeSet<Object>(classList.keySet()));
        // the predicate of OrderRule is an inner class
        assertTrue(new File(out, PACKAGE + "OrderRule$1.class").isFile());

        JarFile jarFile = new JarFile(jar);
        assertTrue(jarFile.getEntry("schematron/_generated_/classes.properties") != null);
        assertTrue(jarFile.getEntry(PACKAGE + "ItemRule2.class") != null);
        jarFile.close();
    }

    @Test
    public void sourceWithoutOutputWritesSourcesOnly() throws Exception {
        File src = new File(folder.getRoot(), "src");
        String console = compile("-a", "example/rimArtefacts", "-source", src.getPath());
        assertFalse(console, console.contains("Compiling rule classes"));
        assertTrue(console.endsWith("Complete.\n"));
        // The package folder must hold exactly one entry per expected class, here five .java
        // files.
        assertEquals(CLASSES.length, new File(src, PACKAGE).list().length);
    }

    @Test
    public void argumentErrorPrintsTheUsage() throws Exception {
        File output = folder.newFile();
        // Uses the java binary under java.home so the child runs on the same runtime as the test.
        Process process = new ProcessBuilder(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), SchematronCompiler.class.getName(), "-o", "out"))
                .redirectErrorStream(true).redirectOutput(output).start();
        process.waitFor();
        String console = new String(Files.readAllBytes(output.toPath()), "UTF-8");
        // Note the two spaces after "Error:" and "Usage:", and the blank line between them.
        assertTrue(console, console.startsWith("Error:  Artefact dirpath must be specified.\n\nUsage:  "));
    }

    /**
     * Swaps System.out for a UTF-8 buffer and restores it in finally, so a failing run does not
     * leave output redirected for later tests.
     */
    private static String compile(String... args) throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true, "UTF-8"));
        try {
            SchematronCompiler.main(args);
        } finally {
            System.setOut(stdout);
        }
        // Platform line separators become "\n" so the expected strings match on every OS.
        return console.toString("UTF-8").replace(System.lineSeparator(), "\n");
    }
}
