/*
 * Builds a static compiling validator from an artefacts directory, validates a file from
 * example/submissions, and compares each processing error formatted as "code location message".
 * Some tests use example/rimArtefacts; others copy the example schema into a fresh folder beside a
 * generated one-assertion .sch, whose error code is always 7. Cases cover escaped messages, an
 * assertion that fails to translate and so reports code 9999, references that the schema does not
 * resolve, and reuse of a JDTByteCodeGenerator after a compile error.
 */
package com.jallevel.schematron.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.jallevel.schematron.generator.javac.JDTByteCodeGenerator;
import com.jallevel.schematron.generator.javac.SourceCode;

import com.jallevel.schematron.validator.api.SchematronValidatorFactories;
import com.jallevel.schematron.validator.api.SchematronValidatorParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import processingError.ProcessingError;

/**
 * The rule classes rendered from rule.vm, rule3.vm and initialiser.vm, run over submissions.
 */
public class GeneratedRulesTest {

    /**
     * Each validate and artefacts call takes its own new folder from this rule, so runs never
     * share generated files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void exampleRulesRaiseTheirDiagnostics() throws Exception {
        // List equality makes the order of the diagnostics part of the expectation, not just their
        // presence.
        assertEquals(Arrays.asList(
                "5003 /ord:Order/ord:Header Currency should be GBP.",
                "5001 /ord:Order/ord:Item Quantity must be greater than zero.",
                "5002 /ord:Order/ord:Item LineTotal must equal \"Quantity x UnitPrice\".",
                // rule3.vm
                "5005 /ord:Order/ord:Item Item ids must be unique.",
                // a sum, and a count over a predicate
                "5004 /ord:Order Total must equal the sum of the line totals.",
                "5006 /ord:Order No item may have a quantity above 100."),
                validate("example/rimArtefacts", "business-errors.xml"));
        assertEquals(Arrays.asList(), validate("example/rimArtefacts", "valid.xml"));
    }

    @Test
    public void messagesKeepBackslashesAndQuotes() throws Exception {
        // The Java literal "\\w" is one backslash; the reported message must keep it and the
        // double quotes, which artefacts writes as &quot; inside the diagnostic.
        assertEquals(Arrays.asList("7 /ord:Order/ord:Header Currency must match \\w{3}, \"GBP\"."),
                validate(artefacts("/ord:Order/ord:Header", "ord:Currency = 'GBP'", "Currency must match \\w{3}, \"GBP\"."), "business-errors.xml"));
    }

    @Test
    public void assertionThatDoesNotTranslateGivesError9999() throws Exception {
        // The test expression is cut off, so even valid.xml yields one 9999 error; the double
        // space shows the location is an empty string.
        assertEquals(Arrays.asList("9999  errors encountered during artifact compilation, please consult the logs for more info"),
                validate(artefacts("/ord:Order/ord:Header", "ord:Currency = ", "no message"), "valid.xml"));
    }

    /**
     * The timeout of two minutes fails the test instead of letting a run go on unbounded.
     */
    @Test(timeout = 120000)
    public void rulesWithUnresolvedOrNonRepeatingReferencesStillRun() throws Exception {
        // The line expected each time the Item-context rule fires with the shared code 7.
        String item = "7 /ord:Order/ord:Item no message";
        // forward of the repeating item, beside a reference the schema does not resolve
        String rules = artefacts("/ord:Order/ord:Item", "../ord:Total > 20 and not(ord:Nothing)", "no message");
        // Three errors are expected for business-errors.xml, each reported at /ord:Order rather
        // than at the item.
        assertEquals(Arrays.asList("7 /ord:Order no message", "7 /ord:Order no message", "7 /ord:Order no message"),
                validate(rules, "business-errors.xml"));
        assertEquals(Arrays.asList(), validate(rules, "valid.xml"));
        // a predicate on a path that does not resolve
        assertEquals(Arrays.asList(item, item),
                validate(artefacts("/ord:Order/ord:Item", "count(../ord:Header[ord:Nothing = 'x']) = 1", "no message"), "valid.xml"));
        // a predicate on a path with no repeating step stays bound for every item
        rules = artefacts("/ord:Order/ord:Item", "count(../ord:Header[ord:Currency = 'GBP']) = 1", "no message");
        // Every item is expected to fire on business-errors.xml, three times, while valid.xml
        // raises nothing.
        assertEquals(Arrays.asList(item, item, item), validate(rules, "business-errors.xml"));
        assertEquals(Arrays.asList(), validate(rules, "valid.xml"));
    }

    @Test
    public void generatorCompilesAfterAFailedRun() throws Exception {
        SchematronValidatorParams params = new SchematronValidatorParams();
        params.setTemporaryDirpath(folder.newFolder().getPath());
        JDTByteCodeGenerator generator = new JDTByteCodeGenerator(params);
        try {
            // The map key must be the fully qualified name that matches the source's package and
            // class.
            generator.generate(Collections.singletonMap("p.Bad", source("p", "Bad", "class Bad { int x = ; }")));
            fail("compile error not reported");
        } catch (ByteCodeGenerationException expected) {
        }
        // The same generator instance must compile again after the exception, returning "p.Good"
        // as its first byte code.
        ByteCode byteCode = generator.generate(Collections.singletonMap("p.Good", source("p", "Good", "public class Good {}")))
                .getByteCodes().iterator().next();
        assertEquals("p.Good", byteCode.getName());
    }

    private static SourceCode source(String packageName, String className, String text) {
        // The package declaration is prefixed to the text so the class compiles in the package
        // named in the map key.
        SourceCode sourceCode = new SourceCode(packageName, className);
        sourceCode.setText("package " + packageName + "; " + text);
        return sourceCode;
    }

    private List<String> validate(String artefacts, String submission) throws Exception {
        SchematronValidatorParams params = new SchematronValidatorParams();
        params.setRIMArtefactsDirectory(artefacts);
        params.setTemporaryDirpath(folder.newFolder().getPath());
        // Submissions are read from example/submissions relative to the working directory, and the
        // stream is closed in finally even when validation throws.
        InputStream in = new FileInputStream("example/submissions/" + submission);
        List<String> errors = new ArrayList<String>();
        try {
            for (ProcessingError error : SchematronValidatorFactories.createStaticCompilingValidatorFactory(params)
                    .createValidator().validateSubmission(in, null).getProcessingErrors()) {
                errors.add(error.getErrorCode() + " " + error.getXPathLocation() + " " + error.getMessage());
            }
        } finally {
            in.close();
        }
        return errors;
    }

    /** The example schema with a one-assertion .sch on the given context. */
    private String artefacts(String context, String test, String message) throws Exception {
        File dir = folder.newFolder();
        // The schema is copied so that paths in the generated rule resolve against the same types
        // as the example.
        Files.copy(new File("example/rimArtefacts/order-v1-0.xsd").toPath(), new File(dir, "order-v1-0.xsd").toPath());
        OutputStream out = new FileOutputStream(new File(dir, "order-v1-0.sch"));
        // The test expression goes into a double-quoted attribute unescaped, so it may hold
        // single-quoted literals such as 'GBP' but no double quote; only the message has its
        // quotes escaped.
        out.write(("<schema xmlns='http://purl.oclc.org/dsdl/schematron'><ns prefix='ord' uri='http://example.com/order/1'/>"
                + "<pattern id='p'><rule context='" + context + "'><assert id='A' test=\"" + test
                + "\" diagnostics='errorCode.A transactional.A'/></rule></pattern><diagnostics>"
                + "<diagnostic id='errorCode.A'>7</diagnostic><diagnostic id='transactional.A'>"
                + message.replace("\"", "&quot;") + "</diagnostic></diagnostics></schema>").getBytes("UTF-8"));
        out.close();
        return dir.getPath();
    }
}
