/*
 * Translates XPath assertions to Java and checks the result both as text and by compiling it. For
 * each case the simple-mode expression is compared with its expected text. The supporting
 * statements are gathered in simple and complex form, and method bodies for both modes go into one
 * buffer that is compiled inside a generated abstract Rule class. Further checks cover shared
 * translation contexts, the non-simple count form, effective location paths, and the partial tree
 * left by a missing operand. Compilation needs the system Java compiler and writes classes into a
 * temporary folder.
 */
package com.jallevel.xslt2java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jallevel.xslt2java.expression.AbstractExpression;
import com.jallevel.xslt2java.statement.PredicateClassDefinition;
import com.jallevel.xslt2java.statement.Statement;
import com.jallevel.xslt2java.statement.StringStatement;

import java.io.StringWriter;
import java.net.URI;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XPathToJavaTranslatorTest {

    /**
     * JUnit creates this folder for each test and removes it afterwards; the compiler writes its
     * class files there.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each test with its simple-mode Java; predicate numbers are written as K. The last five check
     * that casts and method calls keep their predicate classes, text() steps can be
     * compared, "=" after "!=" stays "=", method call arguments are rewritten throughout, and a
     * predicate filters only its own step in complex mode.
     */
    private static final String[][] CASES = {
        {"count(ord:Item) > 1", "GT.op().compare(getItem0Count(), 1)"},
        {"sum(ord:Item/ord:Amount) = ord:Total", "EQ.op().compare(getAmount0Sum(), getTotal0())"},
        {"string-length(normalize-space(ord:Name)) > 0",
            "GT.op().compare(StringUtil.normalizeSpace(ValueUtil.asString(getName0())).length(), 0)"},
        {"-ord:A < 0", "LT.op().compare(SUBTRACT.instance().op(0, ValueUtil.asNumber(getA0())), 0)"},
        {"concat(ord:A, '-', ord:B) = 'x-y'", "((ValueUtil.asString(getA0()) + \"-\") + ValueUtil.asString(getB0())).equals(\"x-y\")"},
        {"ord:Item[position() = 1]", "!getItem0(predicateK).isEmpty()"},
        {"count(preceding-sibling::ord:Item[ord:Id = current()/ord:Id]) = 0", "EQ.op().compare(matchCount, 0)"},
        {"string-length(ord:Item[position() = 2]) = 1", "(ValueUtil.asString(getItem0(predicateK)).length() == 1)"},
        {"ord:A/text() = 'x' or ord:A/text() = 'y'", "EQ.op().compare(getA0(), \"x\") || EQ.op().compare(getA0(), \"y\")"},
        {"ord:A != 1 = false()", "(NEQ.op().compare(getA0(), 1) == Boolean.parseBoolean(\"false\"))"},
        {"starts-with(ord:A, count(ord:B))", "ValueUtil.asString(getA0()).startsWith(ValueUtil.asString(getB0Count()))"},
        {"ord:Item[ord:A/ord:B[ord:C = 1] = 'x']", "!getItem0(predicateK).isEmpty()"},
    };

    @Test
    public void translatesAssertionsIntoJavaThatCompiles() throws Exception {
        StringBuilder methods = new StringBuilder();
        for (int i = 0; i < CASES.length; i++) {
            // The result is cast to AbstractExpression to reach the Java emitters.
            AbstractExpression e = (AbstractExpression) XPathToJavaTranslator.translateExpression(CASES[i][0]);
            String simple = e.asBooleanJavaExpression();
            // Predicate class numbers vary, so each predicateN is normalised to predicateK before
            // comparing; the XPath serves as the failure message.
            assertEquals(CASES[i][0], CASES[i][1], simple.replaceAll("predicate\\d+", "predicateK"));
            // Every case reads at least one location path.
            assertTrue(CASES[i][0], !e.requiredLocationPathDescriptors().isEmpty());
            StringBuilder simpleBody = new StringBuilder();
            StringBuilder complexBody = new StringBuilder();
            for (Statement s : e.getSupportingStatements()) {
                simpleBody.append(s).append('\n');
                // Supporting statements must be a StringStatement or a PredicateClassDefinition,
                // or the cast fails; each supplies its complex form for the complex method body.
                complexBody.append(s instanceof StringStatement ? ((StringStatement) s).toComplexString()
                        : ((PredicateClassDefinition) s).toComplexString()).append('\n');
            }
            // A simple method is emitted only when the expression has no complex paths, while a
            // complex method is emitted for every case.
            if (!e.hasComplexPaths()) {
                methods.append("boolean simple" + i + "() {\n" + simpleBody + "return " + simple + ";\n}\n");
            }
            methods.append("boolean complex" + i + "() {\n" + complexBody + "return "
                    + e.asComplexBooleanJavaExpression() + ";\n}\n");
        }
        // The position() = 1 predicate must yield this check method among the gathered statements.
        assertTrue(methods.toString().contains("checkPredicate(Node contextNode, long position) { return EQ.op().compare(position, 1); }"));
        // The nested predicate must filter only the ord:B step in complex mode.
        assertTrue(methods.toString().replaceAll("predicate\\d+", "predicateK").contains(
                "EQ.op().compare(contextNode.element(\"ord\", \"A\").element(\"ord\", \"B\").applyPredicate(predicateK), \"x\")"));
        assertCompiles(methods.toString());

        // one context keeps property names unique across a rule's assertions
        TranslationContext context = XPathToJavaTranslator.makeContext();
        // Both translators share the context, so the second ord:A gets index 1 rather than 0.
        assertEquals("EQ.op().compare(getA0(), 1)",
                ((AbstractExpression) new XPathToJavaTranslator(context).translate("ord:A = 1")).asBooleanJavaExpression());
        assertEquals("EQ.op().compare(getA1(), \"x\")",
                ((AbstractExpression) new XPathToJavaTranslator(context).translate("ord:B/ord:A = 'x'")).asBooleanJavaExpression());
        // Built with false, count goes through ValueUtil.count over the node list instead of a
        // Count getter.
        assertEquals("GT.op().compare(ValueUtil.count(getItem0()), 1)",
                ((AbstractExpression) new XPathToJavaTranslator(false).translate("count(ord:Item) > 1")).asBooleanJavaExpression());
        // preceding-sibling becomes .. and the trailing text() step is dropped from the effective
        // path.
        assertEquals("/a/../b", XPathToJavaTranslator.parseLocationPath("/a/preceding-sibling::b/text()").getEffectivePathString());
    }

    /**
     * A missing operand is reported and leaves a partial tree.
     */
    @Test
    public void parsesAMissingOperandIntoAPartialTree() {
        // The parse reports the error but still returns Equals with a null right operand.
        assertEquals("Equals(ord:A, null)", new XPathToJavaTranslator().parseExpression("ord:A = ").toString());
    }

    /**
     * Compiles the methods at source level 7 in a class that declares what a generated rule class
     * supplies: a getter family for each property the Java calls, the context getters, and
     * the complex-mode fields.
     */
    private void assertCompiles(String methods) throws Exception {
        // A TreeSet keeps the names sorted and without duplicates, so each getter is declared
        // once.
        Set<String> properties = new TreeSet<String>();
        // Matches get calls not preceded by a dot or a word character, which skips
        // contextNode.getX() chains and words like forget(; for example getItem0Count( yields
        // Item0Count.
        Matcher m = Pattern.compile("(?<![.\\w])get(\\w+)\\(").matcher(methods);
        while (m.find()) {
            properties.add(m.group(1));
        }
        // These getters are declared explicitly in the Rule header below.
        properties.removeAll(Arrays.asList("ContextNodeValue", "ContextNode", "ContextElement", "MemberVars"));
        StringBuilder source = new StringBuilder("import java.util.*; import com.jallevel.schematron.support.*;"
                + " import com.jallevel.schematron.support.nodes.*; import com.jallevel.schematron.support.util.*;"
                + " import com.jallevel.schematron.support.util.ops.*;\n"
                + "abstract class Rule {\nNode contextNode, currentNode;\nabstract Map<String, Object> getMemberVars();\n"
                + "abstract String getContextNodeValue();\nabstract Node getContextNode();\nabstract Node getContextElement();\n");
        // The return type follows the suffix: Count gives long, Sum gives double, and anything
        // else gets four NodeList overloads taking nothing, an index, a predicate or a node.
        for (String p : properties) {
            if (p.endsWith("Count")) {
                source.append("abstract long get" + p + "();\n");
            } else if (p.endsWith("Sum")) {
                source.append("abstract double get" + p + "();\n");
            } else {
                for (String parameter : new String[] {"", "int i", "Predicate<Node> p", "Node n"}) {
                    source.append("abstract NodeList<Node> get" + p + "(" + parameter + ");\n");
                }
            }
        }
        source.append(methods).append("}\n");
        final String text = source.toString();
        // Serves the assembled source text from memory instead of a file.
        JavaFileObject file = new SimpleJavaFileObject(URI.create("string:///Rule.java"), JavaFileObject.Kind.SOURCE) {
            @Override
            public CharSequence getCharContent(boolean ignoreEncodingErrors) {
                return text;
            }
        };
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        StringWriter errors = new StringWriter();
        // Source and target 7 hold the generated code to Java 7, and the test class path lets it
        // resolve the schematron support classes; call returns false on any compile error.
        boolean compiled = compiler.getTask(errors, null, null, Arrays.asList("-source", "7", "-target", "7", "-nowarn",
                "-Xlint:-options", "-proc:none", "-cp", System.getProperty("java.class.path"), "-d",
                folder.getRoot().getPath()), null, Arrays.asList(file)).call();
        // The failure message holds the compiler errors followed by the full source.
        assertTrue(errors + text, compiled);
    }
}
