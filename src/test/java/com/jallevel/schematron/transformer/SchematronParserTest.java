/*
 * Runs SchematronTransformerImpl over a small Schematron schema written to a temporary file and
 * inspects the CompilableResult it returns. The definition context is reached through a
 * RuleClassDef among the compilables; errors come from the compiler problem map. The shared SCH
 * text holds one namespace, one pattern with an assert and a report, and two diagnostics. The
 * other tests damage it by string replacement, to show how parse errors and XPath errors are
 * reported and that a ValidatorInitialiserClassDef is still produced.
 */
package com.jallevel.schematron.transformer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jallevel.schematron.transformer.def.AssertDef;
import com.jallevel.schematron.transformer.def.DiagnosticDef;
import com.jallevel.schematron.transformer.def.NSDeclDef;
import com.jallevel.schematron.transformer.def.PatternDef;
import com.jallevel.schematron.transformer.def.RuleClassDef;
import com.jallevel.schematron.transformer.def.RuleDef;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import xmldoc.DocumentError;

public class SchematronParserTest {

    /**
     * The assert names two diagnostics by id. The errorCode one has spaces around its value and
     * the transactional one contains an emph element, so the test can check trimming and the
     * flattening of mixed content. The assert's test uses an escaped greater-than sign, which
     * arrives unescaped.
     */
    private static final String SCH = "<sch:schema xmlns:sch='http://purl.oclc.org/dsdl/schematron'>"
            + "<sch:ns prefix='o' uri='urn:order'/>"
            + "<sch:pattern id='items'><sch:rule context='/o:Order/o:Item'>"
            + "<sch:assert id='A1' test='o:Qty &gt; 0' diagnostics='errorCode.A1 transactional.A1'>Qty must be positive</sch:assert>"
            + "<sch:report id='R1' test=\"o:Code = 'X'\">Code is X</sch:report>"
            + "</sch:rule></sch:pattern>"
            + "<sch:diagnostics><sch:diagnostic id='errorCode.A1'> 5001 </sch:diagnostic>"
            + "<sch:diagnostic id='transactional.A1'>Quantity must be <sch:emph>positive</sch:emph>.</sch:diagnostic>"
            + "</sch:diagnostics></sch:schema>";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void transformFillsTheDefinitionContext() throws IOException {
        Collection<Compilable> compilables = transform(SCH).getCompilables();
        DefinitionContext context = null;
        // The loop keeps the context of the last RuleClassDef. If none is produced, context stays
        // null and the next line ends the test with a NullPointerException.
        for (Compilable compilable : compilables) {
            if (compilable instanceof RuleClassDef) {
                context = ((RuleClassDef) compilable).getContext();
            }
        }
        NSDeclDef ns = context.getSchemaInfoDef().getNsDecls().get(0);
        assertEquals("o urn:order", ns.getPrefix() + " " + ns.getUri());
        assertEquals(1, context.getPatternDefs().size());
        PatternDef pattern = context.getPatternDefs().get(0);
        assertEquals("items", pattern.getId());
        RuleDef rule = pattern.getRuleDefs().get(0);
        assertEquals("/o:Order/o:Item", rule.getContext());
        AssertDef assertion = rule.getAssertDefs().get(0);
        AssertDef report = rule.getAssertDefs().get(1);
        // The expected text joins the id, the unescaped test and the diagnostics attribute exactly
        // as written.
        assertEquals("A1 o:Qty > 0 errorCode.A1 transactional.A1", assertion.getId() + " " + assertion.getTest() + " "
                + assertion.getDiagnostics());
        // An assert raises an error when its test is false, so it is marked negated; the report
        // below is not.
        assertTrue(assertion.isNegate());
        // The error code is the errorCode diagnostic with its spaces trimmed. The message is the
        // transactional diagnostic with the emph markup reduced to its text.
        assertEquals("5001 Quantity must be positive.", assertion.getErrorCode() + " " + assertion.getMessage());
        assertEquals("R1 o:Code = 'X'", report.getId() + " " + report.getTest());
        assertFalse(report.isNegate());
        // A report with no diagnostics attribute gives null, not an empty string.
        assertNull(report.getDiagnostics());
        List<String> diagnostics = new ArrayList<String>();
        for (DiagnosticDef diagnostic : context.getDiagnosticDefs()) {
            diagnostics.add(diagnostic.getId() + "=" + diagnostic.getText());
        }
        // Diagnostics come back in document order, each with its text trimmed and flattened.
        assertEquals("[errorCode.A1=5001, transactional.A1=Quantity must be positive.]", diagnostics.toString());
    }

    @Test
    public void aSchematronThatIsNotWellFormedGivesAnError() throws IOException {
        // Removing the closing rule tag leaves the schema not well-formed.
        CompilableResult result = transform(SCH.replace("</sch:rule>", ""));
        // the problem is raised on the parse result, which holds the parser's error
        SchematronParserResult parse = (SchematronParserResult) result.getCompilerProblemMap().keySet().iterator().next();
        assertTrue(parse.getProcessingErrors().get(0) instanceof DocumentError);
        // With the parse failed, no RuleClassDef is produced; the single compilable left is the
        // initialiser, which carries this error code.
        assertEquals(1, result.getCompilables().size());
        assertEquals("9999", ((ValidatorInitialiserClassDef) result.getCompilables().iterator().next()).getValidatorErrorCode());
    }

    @Test
    public void anAssertionWhoseTranslationThrowsIsDropped() throws IOException {
        // "o:Qty = " is an incomplete XPath expression, so translating this assertion throws.
        CompilableResult result = transform(SCH.replace("o:Qty &gt; 0", "o:Qty = "));
        List<String> errors = new ArrayList<String>();
        // Collects messages from every problem list, keeping only the ERROR category so warnings
        // do not affect the comparison.
        for (List<CompilerProblem> problems : result.getCompilerProblemMap().values()) {
            for (CompilerProblem problem : problems) {
                if (problem.getCategory() == CompilerProblem.Category.ERROR) {
                    errors.add(problem.getMessage());
                }
            }
        }
        // the rule goes on with its other assertion, so binding raises no second error
        assertEquals("[exception occurred compiling xpath expression: 'o:Qty = ']", errors.toString());
        // This relies on the initialiser being the first compilable in the result's iteration
        // order.
        assertEquals("9999", ((ValidatorInitialiserClassDef) result.getCompilables().iterator().next()).getValidatorErrorCode());
    }

    /**
     * Each test may call this only once, because newFile refuses the existing order.sch. The file
     * path is passed as a one-element array with default params.
     */
    private CompilableResult transform(String sch) throws IOException {
        File file = folder.newFile("order.sch");
        Files.write(file.toPath(), sch.getBytes(StandardCharsets.UTF_8));
        return new SchematronTransformerImpl().transform(new String[] {file.getPath()}, new SchematronTransformerParams());
    }
}
