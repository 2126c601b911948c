/*
 * End-to-end tests of the validator factories against the artefacts in example/rimArtefacts and
 * the submissions in example/submissions, both relative to the working directory. Factories from
 * SchematronValidatorFactories compile rules once, load compiled rules from the class path, or
 * recompile when artefact files change. Each test builds params with a fresh temporary directory,
 * creates one-shot validators and submits files. describe reduces the resulting ProcessingErrors
 * to "code kind location message" strings for comparison. Compiled classes written into
 * target/test-classes are removed after every test, and the Sample program is run in a separate
 * JVM.
 */
package com.jallevel.schematron.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jallevel.docValidator.ValidationException;
import com.jallevel.docValidator.ValidationParams;
import com.jallevel.schematron.SchematronCompiler;
import com.jallevel.schematron.support.InvalidValidatorError;
import com.jallevel.schematron.support.ValidatorInitialiser;
import com.jallevel.schematron.validator.api.SchematronValidator;
import com.jallevel.schematron.validator.api.SchematronValidatorFactories;
import com.jallevel.schematron.validator.api.SchematronValidatorFactory;
import com.jallevel.schematron.validator.api.SchematronValidatorParams;
import com.jallevel.schematron.validator.api.ValidationType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import processingError.ProcessingError;
import validationResponse.output.ErrorResponseLoader;
import validationResponse.output.ValidationResult;

public class ValidatorFactoriesTest {

    private static final String EXAMPLE = "example/rimArtefacts";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The compiler's output goes here, on the test class path, so that the class-path factory can
     * find the generated classes.
     */
    private final File testClasses = new File("target/test-classes");

    @After
    public void removeGeneratedClasses() throws Exception {
        // Without this cleanup, classes generated by one test would stay on the class path. The
        // first check in the class-path test, that no rules are found, would then fail in later
        // tests or runs.
        delete(new File(testClasses, "schematron"));
    }

    @Test
    public void compileOnceWritesTheValidationResponse() throws Exception {
        SchematronValidatorFactory factory = SchematronValidatorFactories.createStaticCompilingValidatorFactory(params(EXAMPLE));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The validation response is written into out, so its text can be checked below.
        ValidationResult result = validate(factory.createValidator(), "valid.xml", out);
        assertTrue(result.getProcessingErrors().isEmpty());
        String response = out.toString("UTF-8");
        // A clean submission gives an error count of zero, and the response declares the XML
        // Schema instance namespace and a schemaLocation naming validationResponse.xsd.
        assertTrue(response, response.contains("<rim:ErrorCount xmlns:rim=\"http://www.govtalk.gov.uk/taxation/common/validation-MIS/1\">0</rim:ErrorCount>"));
        assertTrue(response, response.contains("xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""));
        assertTrue(response, response.contains("xsi:schemaLocation=\"http://www.hmrc.gov.uk/internal/validation/1 validationResponse.xsd\""));
        assertEquals(factory.getVersionManifest(), result.getVersionManifest());
        // The manifest lists the schematron, schema and rloc artefacts in brackets, each with a
        // parenthesised part, separated by " : ".
        assertTrue(result.getVersionManifest().toString().matches(
                "\\[ .*order-v1-0.sch \\(.*\\) : .*order-v1-0.xsd \\(.*\\) : .*order.rloc \\(.*\\) \\]"));
        // a response that cannot be written fails the validation
        try {
            // A stream whose flush throws means the response can never be fully written.
            validate(factory.createValidator(), "valid.xml", new ByteArrayOutputStream() {
                @Override
                public void flush() throws IOException {
                    throw new IOException("disk full");
                }
            });
            fail("unwritten response reported as written");
        } catch (ValidationException e) {
            // The IOException is two levels down: the ValidationException's cause has the stream's
            // exception as its own cause.
            assertEquals("disk full", e.getCause().getCause().getMessage());
        }

        // a schema error: mapped number and text, the value, and the raw Xerces text for developers
        out = new ByteArrayOutputStream();
        result = validate(factory.createValidator(), "schema-error.xml", out);
        // One bad value yields two schema errors at the same path, each carrying a mapped code and
        // text.
        assertEquals(Arrays.asList("4020 schema /ord:Order/ord:Item/ord:Quantity Invalid value 'ten'",
                "4065 schema /ord:Order/ord:Item/ord:Quantity Invalid content found at element 'Quantity'"),
                describe(result.getProcessingErrors()));
        response = out.toString("UTF-8");
        // The response keeps the offending value as ErrorData and the parser's raw message as
        // DeveloperMessage.
        assertTrue(response, response.contains("<err:ErrorData>ten</err:ErrorData>"));
        assertTrue(response, response.contains("<val:DeveloperMessage>cvc-datatype-valid.1.2.1: 'ten' is not a valid value for 'integer'.</val:DeveloperMessage>"));
        // read back by ErrorResponseLoader
        assertEquals(describe(result.getProcessingErrors()),
                describe(new ErrorResponseLoader(new ByteArrayInputStream(out.toByteArray())).getErrorList()));

        out = new ByteArrayOutputStream();
        result = validate(factory.createValidator(), "business-errors.xml", out);
        // This file has six business errors; the first concerns the header currency.
        assertEquals(6, result.getProcessingErrors().size());
        assertEquals("5003 business /ord:Order/ord:Header Currency should be GBP.", describe(result.getProcessingErrors()).get(0));
        assertEquals(describe(result.getProcessingErrors()),
                describe(new ErrorResponseLoader(new ByteArrayInputStream(out.toByteArray())).getErrorList()));
    }

    @Test
    public void validationTypeAndMaxErrorsChooseTheErrors() throws Exception {
        SchematronValidatorParams params = params(EXAMPLE);
        // With SCHEMA_ONLY, the business-errors file passes and the schema-error file still gives
        // its two schema errors.
        params.setValidationType(ValidationType.SCHEMA_ONLY);
        SchematronValidatorFactory factory = SchematronValidatorFactories.createStaticCompilingValidatorFactory(params);
        assertEquals(0, validate(factory.createValidator(), "business-errors.xml", null).getProcessingErrors().size());
        assertEquals(2, validate(factory.createValidator(), "schema-error.xml", null).getProcessingErrors().size());

        // The same params object is changed and then given to a new factory.
        params.setValidationType(ValidationType.BUSINESS_ONLY);
        // A limit of 2 cuts business-errors.xml from six errors down to two.
        params.setMaxErrors(2);
        factory = SchematronValidatorFactories.createStaticCompilingValidatorFactory(params);
        // 'ten' is not checked against the schema, so the quantity rules fail instead
        assertEquals(Arrays.asList("5001 business /ord:Order/ord:Item Quantity must be greater than zero.",
                "5002 business /ord:Order/ord:Item LineTotal must equal \"Quantity x UnitPrice\"."),
                describe(validate(factory.createValidator(), "schema-error.xml", null).getProcessingErrors()));
        assertEquals(2, validate(factory.createValidator(), "business-errors.xml", null).getProcessingErrors().size());
    }

    @Test
    public void aValidatorValidatesOneSubmission() throws Exception {
        SchematronValidator validator = SchematronValidatorFactories.createStaticCompilingValidatorFactory(params(EXAMPLE))
                .createValidator();
        validate(validator, "valid.xml", null);
        try {
            validate(validator, "valid.xml", null);
            fail("second submission accepted");
        } catch (IllegalStateException e) {
            // one-shot
        }
    }

    @Test
    public void classpathLoadingFindsTheCompiledRules() throws Exception {
        SchematronValidatorParams params = params(EXAMPLE);
        try {
            // Before anything is compiled, the class-path factory finds no rules and says so.
            SchematronValidatorFactories.createClasspathLoadingValidatorFactory(params);
            fail("no rules on the class path");
        } catch (IllegalStateException e) {
            assertEquals("no schematron rules found", e.getMessage());
        }

        // the compiler's output on the class path, with an initialiser that reports the current date
        compile("-a", EXAMPLE, "-o", testClasses.getPath());
        // Opens the generated class list in append mode and adds DateInitialiser as a key with an
        // empty value, so it is loaded with the compiled initialisers.
        FileWriter classList = new FileWriter(new File(testClasses, "schematron/_generated_/classes.properties"), true);
        classList.write(DateInitialiser.class.getName() + "=\n");
        classList.close();

        // Date(7) is 7 ms after the epoch. DateInitialiser reports it with code "date" and message
        // "7"; its XPath location is null, so describe gives "date business  7" with two spaces.
        params.setCurrentDate(new Date(7));
        SchematronValidatorFactory factory = SchematronValidatorFactories.createClasspathLoadingValidatorFactory(params);
        assertEquals(Arrays.asList("date business  7"), describe(validate(factory.createValidator(), "valid.xml", null).getProcessingErrors()));
        SchematronValidator validator = factory.createValidator();
        // A date set on one validator overrides the factory's date for that validator.
        validator.setCurrentDate(new Date(42));
        assertEquals(Arrays.asList("date business  42"), describe(validate(validator, "valid.xml", null).getProcessingErrors()));
        assertEquals(factory.getVersionManifest(), validator.getVersionManifest());

        // found by walking the package instead, which leaves the date initialiser out
        params.setForceDynamicClassCollection(true);
        factory = SchematronValidatorFactories.createClasspathLoadingValidatorFactory(params);
        assertEquals(6, validate(factory.createValidator(), "business-errors.xml", null).getProcessingErrors().size());

        // the classpath factories left generation on in the caller's params
        assertEquals(6, validate(SchematronValidatorFactories.createStaticCompilingValidatorFactory(params).createValidator(),
                "business-errors.xml", null).getProcessingErrors().size());
    }

    @Test
    public void recompilingFactoryFollowsChangedArtefacts() throws Exception {
        // The artefacts are copies in a temporary directory, so the test can change them between
        // validations.
        File dir = folder.newFolder();
        File xsd = new File(dir, "order-v1-0.xsd");
        Files.copy(new File(EXAMPLE, "order-v1-0.xsd").toPath(), xsd.toPath());
        File sch = new File(dir, "order-v1-0.sch");
        // The rule's error code comes from the code argument; "7" shows up as the error code
        // below.
        writeSch(sch, "7");
        SchematronValidatorFactory factory = SchematronValidatorFactories.createDynamicCompilingValidatorFactory(params(dir.getPath()));
        assertEquals(Arrays.asList("7 business /ord:Order/ord:Header GBP only"),
                describe(validate(factory.createValidator(), "business-errors.xml", null).getProcessingErrors()));

        writeSch(sch, "8");
        // Moves the timestamp forward so the rewritten file does not share the earlier
        // modification time.
        sch.setLastModified(sch.lastModified() + 2000);
        assertEquals(Arrays.asList("8 business /ord:Order/ord:Header GBP only"),
                describe(validate(factory.createValidator(), "business-errors.xml", null).getProcessingErrors()));

        // a changed schema reaches the parser: the grammar pool was flushed
        String schema = new String(Files.readAllBytes(xsd.toPath()), "UTF-8");
        // Changing Currency to an int type makes the submission's currency value a schema error.
        // That can only be reported if the factory parses against the changed schema.
        Files.write(xsd.toPath(), schema.replace("name=\"Currency\" type=\"xs:string\"", "name=\"Currency\" type=\"xs:int\"")
                .getBytes("UTF-8"));
        xsd.setLastModified(xsd.lastModified() + 4000);
        // This schema error has no mapped code, so describe prints "null" for it.
        assertEquals("null schema /ord:Order/ord:Header/ord:Currency cvc-datatype-valid.1.2.1: 'EUR' is not a valid value for 'integer'.",
                describe(validate(factory.createValidator(), "business-errors.xml", null).getProcessingErrors()).get(0));

        // a rule set that fails to generate fails again on the next call, with unchanged files
        Files.copy(xsd.toPath(), new File(dir, "order-v1-1.xsd").toPath());
        Files.copy(sch.toPath(), new File(dir, "order-v1-1.sch").toPath());
        // The loop calls twice to show that the failure repeats with unchanged files rather than
        // being remembered as success.
        for (int i = 0; i < 2; i++) {
            try {
                factory.createValidator();
                fail("two rule sets share a namespace");
            } catch (RuntimeException e) {
                assertTrue(e.getMessage(), e.getMessage().contains("declared in multiple schema/schematron pairs"));
            }
        }
    }

    @Test
    public void interruptStopsARunningValidation() throws Exception {
        final SchematronValidator validator = SchematronValidatorFactories.createStaticCompilingValidatorFactory(params(EXAMPLE))
                .createValidator();
        // The submission comes through a pipe, so validation is still running while the test calls
        // interrupt.
        final PipedOutputStream submission = new PipedOutputStream();
        final InputStream in = new PipedInputStream(submission);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // validateSubmission runs on another thread and blocks reading the pipe; null means no
        // response is written.
        Future<ValidationResult> running = executor.submit(() -> validator.validateSubmission(in, null));
        submission.write("<Order xmlns='http://example.com/order/1'><Header>".getBytes("UTF-8"));
        submission.flush();
        // Polls every 10 ms until interrupt returns true.
        while (!validator.interrupt()) {
            Thread.sleep(10);
        }
        // Completing and closing the document lets the reading thread reach the end of input, so
        // get returns rather than waiting.
        submission.write("<OrderDate>2026-12-01</OrderDate></Header></Order>".getBytes("UTF-8"));
        submission.close();
        try {
            running.get();
            fail("not interrupted");
        } catch (java.util.concurrent.ExecutionException e) {
            // The interruption surfaces as a ValidationException wrapped by the executor.
            assertTrue(e.getCause() instanceof ValidationException);
        } finally {
            executor.shutdown();
        }
    }

    @Test
    public void sampleValidatesEveryXmlFileOnEachPass() throws Exception {
        File dir = folder.newFolder();
        // Sample runs in the temporary directory, so the artefacts and submissions are copied into
        // it.
        copy(new File(EXAMPLE), new File(dir, "rimArtefacts"));
        File submissions = new File(dir, "submissions");
        submissions.mkdir();
        Files.copy(new File("example/submissions/valid.xml").toPath(), new File(submissions, "valid.xml").toPath());
        // A non-XML file in the submissions folder tests that only XML files are validated.
        Files.write(new File(submissions, "notes.txt").toPath(), "not a submission".getBytes("UTF-8"));

        String console = run(dir, "submissions");
        // Sample reports 100000 processed submissions, followed by a timing line.
        assertTrue(console, console.startsWith("Processed 100000 submissions in "));
        assertTrue(console, console.contains("\nThat's "));
        // With no argument, Sample prints its usage line.
        assertTrue(run(dir).contains("Usage: Sample <directory to process>"));
    }

    /** Reports the date it is given as an error, so a test can see it. */
    public static class DateInitialiser implements ValidatorInitialiser {

        public InvalidValidatorError initialiseValidator(ValidationParams params) {
            Date date = params.getCurrentDate();
            // A null date gives no error. Otherwise the error's code is "date" and its message is
            // the date in epoch milliseconds, e.g. "42" for Date(42).
            return date == null ? null : new InvalidValidatorError("date", String.valueOf(date.getTime()));
        }

        public String[][] getNamespacePrefixMappings() {
            // Declares no namespace prefix mappings.
            return new String[0][];
        }
    }

    /**
     * Each call creates a fresh temporary directory for the compiler's working files.
     */
    private SchematronValidatorParams params(String artefacts) throws Exception {
        SchematronValidatorParams params = new SchematronValidatorParams();
        params.setRIMArtefactsDirectory(artefacts);
        params.setTemporaryDirpath(folder.newFolder().getPath());
        return params;
    }

    /**
     * out may be null, and the tests pass null when they do not read the response. The submission
     * stream is closed even when validation throws.
     */
    private static ValidationResult validate(SchematronValidator validator, String submission, ByteArrayOutputStream out)
            throws Exception {
        InputStream in = new FileInputStream("example/submissions/" + submission);
        try {
            return validator.validateSubmission(in, out);
        } finally {
            in.close();
        }
    }

    /**
     * DocumentError counts as "schema" and anything else as "business". A null XPath becomes
     * empty, which leaves two spaces between the kind and the message.
     */
    private static List<String> describe(List<ProcessingError> errors) {
        List<String> result = new ArrayList<String>();
        for (ProcessingError error : errors) {
            result.add(error.getErrorCode() + " " + (error instanceof xmldoc.DocumentError ? "schema" : "business") + " "
                    + (error.getXPathLocation() == null ? "" : error.getXPathLocation()) + " " + error.getMessage());
        }
        return result;
    }

    /**
     * The assert has no text of its own; its error code and message come from the two diagnostics
     * it names, with code as the error code.
     */
    private static void writeSch(File sch, String code) throws Exception {
        FileWriter writer = new FileWriter(sch);
        writer.write("<schema xmlns='http://purl.oclc.org/dsdl/schematron'><ns prefix='ord' uri='http://example.com/order/1'/>"
                + "<pattern id='p'><rule context='/ord:Order/ord:Header'><assert id='A' test=\"ord:Currency = 'GBP'\""
                + " diagnostics='errorCode.A transactional.A'/></rule></pattern><diagnostics><diagnostic id='errorCode.A'>"
                + code + "</diagnostic><diagnostic id='transactional.A'>GBP only</diagnostic></diagnostics></schema>");
        writer.close();
    }

    /**
     * Silences the compiler's console output and restores System.out even if main throws.
     */
    private static void compile(String... args) {
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(new ByteArrayOutputStream()));
        try {
            SchematronCompiler.main(args);
        } finally {
            System.setOut(stdout);
        }
    }

    /**
     * Starts a JVM from the current java.home with this test's class path, working in dir.
     * Standard output and standard error are merged into console.txt, which is read once the
     * process ends.
     */
    private static String run(File dir, String... args) throws Exception {
        List<String> command = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), Sample.class.getName()));
        command.addAll(Arrays.asList(args));
        File output = new File(dir, "console.txt");
        Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).redirectOutput(output).start();
        process.waitFor();
        return new String(Files.readAllBytes(output.toPath()), "UTF-8");
    }

    /**
     * Copies only the direct entries of from; subdirectories are not descended into.
     */
    private static void copy(File from, File to) throws Exception {
        to.mkdirs();
        for (File file : from.listFiles()) {
            Files.copy(file.toPath(), new File(to, file.getName()).toPath());
        }
    }

    /**
     * Children are deleted first, because File.delete does not remove a non-empty directory.
     * listFiles returns null for a missing path or a plain file, which ends the recursion.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
