/*
 * Builds one rule class definition for each distinct rule context in each collected pattern and
 * registers it with the transformer context for compilation. In each group, assertion tests are
 * translated from XPath into expressions; assertions that fail are dropped, and so are rules left
 * without assertions. The remaining rules get error code and message texts from the diagnostics. A
 * group that keeps a rule then gets a binding context, either from the v1 generator or, for
 * complex paths, chain points or renamed structure bindings, from BindingGenerator2. Problems in
 * the definitions are raised on the context instead of thrown.
 */
package com.jallevel.schematron.transformer;

import com.jallevel.schematron.transformer.def.AssertDef;
import com.jallevel.schematron.transformer.def.DiagnosticDef;
import com.jallevel.schematron.transformer.def.ElementBindingDef;
import com.jallevel.schematron.transformer.def.ElementBindingUseDef;
import com.jallevel.schematron.transformer.def.PatternDef;
import com.jallevel.schematron.transformer.def.RuleClassDef;
import com.jallevel.schematron.transformer.def.RuleDef;
import com.jallevel.xs.XLocator;
import com.jallevel.xslt2java.TranslationContext;
import com.jallevel.xslt2java.XPathToJavaTranslator;
import com.jallevel.xslt2java.expression.Expression;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Takes the parsed and collected definitions, and builds rule class definitions
 */
public class DefinitionProcessor {

    private final DefinitionContext context;

    public DefinitionProcessor(DefinitionContext context) {
        this.context = context;
    }

    public void processDefinitions() throws Exception {
        processRules();
    }

    private void processRules() {
        // Created once and handed to every rule class build, across all patterns.
        DiagnosticsCollator diagnosticsCollator = new DiagnosticsCollator(context);

        for (PatternDef patternDef : context.getPatternDefs()) {
            // split defs by context, may generate several classes for each pattern

            Map<String, List<RuleDef>> contextToRuleDefMap = new HashMap<String, List<RuleDef>>();
            // Rules sharing a context string are grouped in document order. The groups sit in a
            // HashMap, so the order in which groups become classes need not follow first
            // appearance.
            for (RuleDef ruleDef : patternDef.getRuleDefs()) {
                List<RuleDef> ruleDefList = contextToRuleDefMap.get(ruleDef.getContext());
                if (ruleDefList == null) {
                    ruleDefList = new LinkedList<RuleDef>();
                    contextToRuleDefMap.put(ruleDef.getContext(), ruleDefList);
                }
                ruleDefList.add(ruleDef);
            }

            // for each context map, verify rules, build diagnostics, build rule class def

            for (String contextString : contextToRuleDefMap.keySet()) {
                List<RuleDef> ruleDefList = contextToRuleDefMap.get(contextString);
                // buildRuleClassDef removes rules without assertions from ruleDefList itself. The
                // emptiness check below therefore sees only surviving rules, and a group whose
                // rules all drop out is reported and yields no class.
                RuleClassDef ruleClassDef = buildRuleClassDef(patternDef, ruleDefList, diagnosticsCollator);
                if (!ruleDefList.isEmpty()) {
                    // determine bindings

                    BindingContext bindingContext;

                    if (ruleClassDef.hasComplexPaths()) {
                        // complex paths: use the v2 binding generator directly
                        ruleClassDef.setUseNewClassTemplate(true);
                        bindingContext = BindingGenerator2.generateBindings(ruleClassDef, XLocator.create(contextString));
                    } else {
                        // use v1: binding generator
                        bindingContext = BindingGenerator.generateBindings(context, ruleClassDef, XLocator.create(contextString));

                        // The v1 result is discarded when it has a chain point or a structure use
                        // bound under another name. Problems already raised on the rule class are
                        // cleared before the INFO notice is added, so they do not survive the
                        // switch.
                        if (bindingContext.getChainPoint() != null || hasStructuresBoundViaAnotherName(bindingContext)) {
                            // chain point or structures bound via another name, switch to the v2 binding generator
                            ruleClassDef.clearProblems();
                            ruleClassDef.raiseProblem(CompilerProblem.Category.INFO,
                                    "Found a chain point in pattern " + ruleClassDef.getPatternDef().getId() + " for artefacts " + context.getServicePackageName() + ", switching to rule3.vm");
                            ruleClassDef.setUseNewClassTemplate(true);
                            bindingContext = BindingGenerator2.generateBindings(ruleClassDef, XLocator.create(contextString));
                        }
                    }

                    ruleClassDef.setBindingContext(bindingContext);
                    // The major class name is the name of the step that getStep(-1) returns from
                    // the binding context's locator.
                    ruleClassDef.setJavaClassNameMajor(bindingContext.getContextXLocator().getStep(-1).getName());
                    ruleClassDef.setJavaPackageName(SchematronTransformerUtil.findJavaPackage(context, ruleClassDef));
                    // Only rule classes that kept at least one rule reach the compilable list.
                    context.getTransformer().getContext().addCompilable(ruleClassDef);
                } else {
                    context.raiseProblem(CompilerProblem.Category.WARNING, "no rule class definition, discarding: pattern='" +
                            patternDef.getId() + "', context='" + contextString + "'");
                }
            }
        }
    }

    /**
     * Returns true if any structure use outside a predicate is bound via a name other than its
     * own, for example a use named Item bound via Line. Uses with no boundVia value are ignored,
     * and once a match is found the result stays true.
     */
    private boolean hasStructuresBoundViaAnotherName(BindingContext bindingContext) {
        boolean result = false;

        for (ElementBindingDef binding : bindingContext.getElementBindings()) {
            for (final ElementBindingUseDef use : binding.getUses()) {
                if (use.isStructureUsage() && use.getBoundVia() != null && !use.isInAPredicate()) {
                    if (!use.getName().equals(use.getBoundVia())) {
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Each rule is parsed and kept only if at least one assertion translated. Kept rules get their
     * diagnostics built and join the class. The rest are removed from the caller's list through
     * the iterator, which the caller depends on.
     */
    private RuleClassDef buildRuleClassDef(PatternDef patternDef, List<RuleDef> ruleDefList,
                                           DiagnosticsCollator diagnosticsCollator) {
        RuleClassDef ruleClassDef = new RuleClassDef();
        ruleClassDef.setPatternDef(patternDef);

        for (Iterator<RuleDef> ruleDefIterator = ruleDefList.iterator(); ruleDefIterator.hasNext();) {
            RuleDef ruleDef = ruleDefIterator.next();
            
            parseAssertions(ruleDef);

            if (!ruleDef.getAssertDefs().isEmpty()) {
                buildDiagnostics(ruleDef, diagnosticsCollator);
                ruleClassDef.addRuleDef(ruleDef);
            } else {
                // no assertions for rule, discard
                context.raiseProblem(CompilerProblem.Category.WARNING, "no assertions for rule, discarding: pattern='" +
                        patternDef.getId() + "', context='" + ruleDef.getContext() + "'");
                ruleDefIterator.remove();
            }
        }

        return ruleClassDef;
    }

    /**
     * A single translation context is shared by all assertions of the rule, while each assertion
     * gets a new translator. An assertion whose test yields no expression is reported as an ERROR
     * and removed, so later steps see only translated assertions.
     */
    private void parseAssertions(RuleDef ruleDef) {
        TranslationContext translationContext = XPathToJavaTranslator.makeContext();

        for (Iterator<AssertDef> assertionIterator = ruleDef.getAssertDefs().iterator(); assertionIterator.hasNext();) {
            AssertDef assertDef = assertionIterator.next();
            String test = assertDef.getTest();

            try {
                XPathToJavaTranslator translator = new XPathToJavaTranslator(translationContext);
                Expression expression = translator.translate(test);
                if (expression != null) {
                    assertDef.setExpression(expression);
                } else {
                    context.raiseProblem(CompilerProblem.Category.ERROR,
                            "failed to compile xpath expression: '" + test + "'");
                    assertionIterator.remove();
                }
            } catch (Exception e) {
                context.raiseProblem(CompilerProblem.Category.ERROR,
                        "exception occurred compiling xpath expression: '" + test + "'", e);
                // A translation that throws removes the assertion too.
                assertionIterator.remove();
            }
        }
    }   
    
    /**
     * Fills the error code, message and debug text of each assertion from the diagnostics it
     * references. A missing error code or message falls back to text built from the assertion id:
     * id a12 with no diagnostics gets "a12: ERROR CODE NOT FOUND" and "a12: MESSAGE TEXT NOT
     * FOUND". A missing debug text stays null.
     */
    private void buildDiagnostics(RuleDef ruleDef, DiagnosticsCollator diagnosticsCollator) {
        for (AssertDef assertDef : ruleDef.getAssertDefs()) {
            String errorCodeText = null;
            String messageText = null;
            String debugText = null;

            if (assertDef.getDiagnostics() != null) {
                DiagnosticsCollator.Diagnostics diagnostics = diagnosticsCollator.getDiagnostics(assertDef.getDiagnostics());

                DiagnosticDef errorCodeDiagnostic = diagnostics.getErrorCode();
                DiagnosticDef messageDiagnostic = diagnostics.getTransactionalMessage();
                DiagnosticDef debugDiagnostic = diagnostics.getDebugMessage();

                // A warning is raised when either required part is missing. The debug message is
                // optional, and its absence raises no warning.
                if (errorCodeDiagnostic == null || messageDiagnostic == null) {
                    context.raiseProblem(CompilerProblem.Category.WARNING, "diagnostics info not found for assertion: diagnostics='" +
                            assertDef.getDiagnostics() + "', context='" + ruleDef.getContext() + "'");
                }

                if (errorCodeDiagnostic != null) {
                    errorCodeText = errorCodeDiagnostic.getText();
                }
                if (messageDiagnostic != null) {
                    messageText = messageDiagnostic.getText();
                }
                if (debugDiagnostic != null) {
                    debugText = debugDiagnostic.getText();
                }
            } else {
                context.raiseProblem(CompilerProblem.Category.WARNING, "no diagnostics reference for assertion: default message='" +
                        assertDef.getDebugMessage() + "', context='" + ruleDef.getContext() + "'");
            }

            if (errorCodeText == null) {
                errorCodeText = assertDef.getId() + ": ERROR CODE NOT FOUND";
            }
            if (messageText == null) {
                messageText = assertDef.getId() + ": MESSAGE TEXT NOT FOUND";
            }

            assertDef.setErrorCode(errorCodeText);
            assertDef.setMessage(messageText);
            assertDef.setDebugMessage(debugText);
        }
    }
}
