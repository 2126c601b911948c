/*
 * Builds PatternDef, RuleDef and AssertDef objects from a Schematron document as element events
 * arrive. Values of pattern, rule, assert and report elements are registered under names matching
 * the set methods here, which create the current def. End-element events attach each finished def
 * to its parent and reset the field. Because the current pattern and rule are held in fields, a
 * rule must sit inside a pattern and an assert or report inside a rule. Finished patterns
 * accumulate in the list from getPatternDefs.
 */
package com.jallevel.schematron.transformer;

import bizrules.AbstractElementProcessor;
import bizrules.registry.DocumentEventDetail;

import com.jallevel.schematron.transformer.def.AssertDef;
import com.jallevel.schematron.transformer.def.PatternDef;
import com.jallevel.schematron.transformer.def.RuleDef;

import java.util.ArrayList;
import java.util.List;

import xmldoc.Attribute;
import xmldoc.AttributeHelper;
import xmldoc.DocumentEventType;

/**
 * Scans an XML schematron file, collects pattern, rule and assertion defs
 */
public class DefinitionCollector extends AbstractElementProcessor {

    private final DefinitionContext context;

    private final List<PatternDef> patternDefs = new ArrayList<PatternDef>();

    private PatternDef patternDef;
    private RuleDef ruleDef;
    private AssertDef assertDef;

    public DefinitionCollector(DefinitionContext context) {
        this.context = context;
    }

    public List<PatternDef> getPatternDefs() {
        return patternDefs;
    }

    @Override
    protected String[] getApplicableNamespaces() {
        return null;
    }

    @Override
    protected void initializeValueBindings() {
        getValueBinder().add(SchematronParser.NAMESPACE_SCHEMATRON, "/schema/pattern", "patternInfo");
        getValueBinder().add(SchematronParser.NAMESPACE_SCHEMATRON, "/schema/pattern/rule", "ruleInfo");
        getValueBinder().add(SchematronParser.NAMESPACE_SCHEMATRON, "/schema/pattern/rule/assert", "assertInfo");
        getValueBinder().add(SchematronParser.NAMESPACE_SCHEMATRON, "/schema/pattern/rule/report", "reportInfo");
    }

    @Override
    protected void initializeEventBindings() {
        getEventBinder().add(SchematronParser.NAMESPACE_SCHEMATRON, "/schema/pattern", "endPattern", DocumentEventType.endElement);
        getEventBinder().add(SchematronParser.NAMESPACE_SCHEMATRON, "/schema/pattern/rule", "endRule", DocumentEventType.endElement);
        getEventBinder().add(SchematronParser.NAMESPACE_SCHEMATRON, "/schema/pattern/rule/assert", "endAssert", DocumentEventType.endElement);
        getEventBinder().add(SchematronParser.NAMESPACE_SCHEMATRON, "/schema/pattern/rule/report", "endReport", DocumentEventType.endElement);
    }

    public void setPatternInfo(Attribute[] attrs) {
        patternDef = new PatternDef();
        patternDef.setId(AttributeHelper.getAttributeValue(attrs, "id"));
        patternDef.setContext(context);
    }
    
    public void setRuleInfo(Attribute[] attrs) {
        ruleDef = new RuleDef();
        // The context XPath is the key that DefinitionProcessor groups rules by within a pattern.
        // The pattern id is read here, so setPatternInfo must already have run.
        ruleDef.setContext(AttributeHelper.getAttributeValue(attrs, "context"));
        ruleDef.setPatternDefId(patternDef.getId());
    }
    
    public void setAssertInfo(String message, Attribute[] attrs) {
        assertDef = new AssertDef();
        assertDef.setId(AttributeHelper.getAttributeValue(attrs, "id"));
        assertDef.setTest(AttributeHelper.getAttributeValue(attrs, "test"));
        assertDef.setDiagnostics(AttributeHelper.getAttributeValue(attrs, "diagnostics"));        
        assertDef.setDefaultMessage(message);
        // An assert fires when its test fails, so its result is negated. setReportInfo reuses this
        // method and then clears the flag, because a report fires when its test holds.
        assertDef.setNegate(true);
    }

    public void setReportInfo(String message, Attribute[] attrs) {
        setAssertInfo(message, attrs);
        assertDef.setNegate(false);
    }

    public void endAssert(DocumentEventDetail event) {
        // A report ends the same way through endReport, adding the finished def to the current
        // rule.
        ruleDef.addAssertDef(assertDef);
        assertDef = null;
    }

    public void endReport(DocumentEventDetail event) {
        endAssert(event);
    }

    public void endRule(DocumentEventDetail event) {
        patternDef.addRuleDef(ruleDef);
        ruleDef = null;
    }

    public void endPattern(DocumentEventDetail event) {
        patternDefs.add(patternDef);
        // The ordinal is the pattern's 1-based position in document order, set after the add: the
        // first pattern gets 1, the second 2.
        patternDef.setOrdinal(patternDefs.size());
        patternDef = null;
    }
}
