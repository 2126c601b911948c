/*
 * Holds the per-schema state shared by the collecting and processing steps. The owning
 * transformer, the ordinal and the parameters are fixed at construction. The schema info, pattern
 * and diagnostic definitions arrive later through setters. Problems raised through this object are
 * forwarded to the transformer's context with this object passed along.
 */
package com.jallevel.schematron.transformer;

import com.jallevel.schematron.transformer.def.DiagnosticDef;
import com.jallevel.schematron.transformer.def.PatternDef;
import com.jallevel.schematron.transformer.def.SchemaInfoDef;

import java.util.List;

/**
 * Represents a context within definition process
 */
public class DefinitionContext {

    private final SchematronTransformer transformer;
    private final int ordinal;
    private final SchematronTransformerParams params;

    private SchemaInfoDef schemaInfoDef;
    private List<PatternDef> patternDefs;
    private List<DiagnosticDef> diagnosticDefs;
    private String servicePackageName;

    public DefinitionContext(SchematronTransformer transformer, int ordinal, SchematronTransformerParams params, String servicePackageName) {
        this.transformer = transformer;
        this.ordinal = ordinal;
        this.params = params;
        this.servicePackageName = servicePackageName;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public SchematronTransformer getTransformer() {
        return transformer;
    }

    public SchematronTransformerParams getParams() {
        return params;
    }

    public String getServicePackageName() {
        return servicePackageName;
    }

    public SchemaInfoDef getSchemaInfoDef() {
        return schemaInfoDef;
    }

    public void setSchemaInfoDef(SchemaInfoDef schemaInfoDef) {
        this.schemaInfoDef = schemaInfoDef;
    }

    public List<PatternDef> getPatternDefs() {
        return patternDefs;
    }

    /**
     * getPatternDefs returns null until this is called, and DefinitionProcessor iterates over that
     * list, so patterns must be stored before processing runs.
     */
    public void setPatternDefs(List<PatternDef> patternDefs) {
        this.patternDefs = patternDefs;
    }

    public List<DiagnosticDef> getDiagnosticDefs() {
        return diagnosticDefs;
    }

    public void setDiagnosticDefs(List<DiagnosticDef> diagnosticDefs) {
        this.diagnosticDefs = diagnosticDefs;
    }

    /**
     * Text form of the ordinal, produced by SchematronTransformerUtil.toCharOrd.
     */
    public String getOrdinalId() {
        return SchematronTransformerUtil.toCharOrd(getOrdinal());
    }
    
    public void raiseProblem(CompilerProblem.Category category, String message) {
        getTransformer().getContext().raiseProblem(this, category, message);
    }
    
    public void raiseProblem(CompilerProblem.Category category, String message, Throwable cause) {
        getTransformer().getContext().raiseProblem(this, category, message, cause);
    }
}
