/*
 * Holds the settings of one validation run. These are an error limit; sub-parameter objects for
 * business rules, parsing and logging; and flags for xpath prefixes, developer messages and
 * schema-location errors. Every field starts at its Java default or a new sub-object, so a new
 * instance has no error limit and all flags false. clone gives the copy its own sub-parameter
 * objects, so the copy can be changed without touching the original.
 */
package com.jallevel.docValidator;

import bizrules.BizruleParams;

import com.jallevel.logging.LoggingParams;

import java.util.Date;

import xmldoc.ParserParams;

/**
 * The parameters of one validation.
 */
public class ValidationParams implements Cloneable {

    private int maxErrors;
    /**
     * Created eagerly, so getBizruleParams never returns null, which addBusinessRule relies on.
     */
    private BizruleParams bizruleParams = new BizruleParams();
    private ParserParams parserParams = new ParserParams();
    private LoggingParams loggingParams = new LoggingParams();
    private boolean includePrefixesInXPaths;
    private boolean outputDeveloperMessages;
    private boolean reportErrorLimitExceeded;
    private boolean suppressSchemaLocationHintErrors;
    private Date currentDate;

    /**
     * The key of the grammar pool; null means no pool.
     */
    public Object getVariant() {
        // Returns null in every case here; validate passes it straight to
        // XercesParserMaker.makeParser.
        return null;
    }

    /**
     * Copies the three sub-parameter objects too.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly, so without the lines below the three sub-objects
        // would be shared; the Date is still shared.
        ValidationParams clone = (ValidationParams) super.clone();
        clone.bizruleParams = (BizruleParams) bizruleParams.clone();
        clone.parserParams = (ParserParams) parserParams.clone();
        clone.loggingParams = (LoggingParams) loggingParams.clone();
        return clone;
    }

    /** 0 or less: no limit. */
    public int getMaxErrors() {
        return maxErrors;
    }

    public void setMaxErrors(int maxErrors) {
        this.maxErrors = maxErrors;
    }

    public BizruleParams getBizruleParams() {
        return bizruleParams;
    }

    public ParserParams getParserParams() {
        return parserParams;
    }

    public LoggingParams getLoggingParams() {
        return loggingParams;
    }

    public boolean getIncludePrefixesInXPaths() {
        return includePrefixesInXPaths;
    }

    public void setIncludePrefixesInXPaths(boolean includePrefixesInXPaths) {
        this.includePrefixesInXPaths = includePrefixesInXPaths;
    }

    public boolean getOutputDeveloperMessages() {
        return outputDeveloperMessages;
    }

    public void setOutputDeveloperMessages(boolean outputDeveloperMessages) {
        this.outputDeveloperMessages = outputDeveloperMessages;
    }

    public void setReportErrorLimitExceeded(boolean reportErrorLimitExceeded) {
        this.reportErrorLimitExceeded = reportErrorLimitExceeded;
    }

    public Date getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(Date currentDate) {
        this.currentDate = currentDate;
    }

    public boolean getSuppressSchemaLocationHintErrors() {
        return suppressSchemaLocationHintErrors;
    }

    public void setSuppressSchemaLocationHintErrors(boolean suppressSchemaLocationHintErrors) {
        this.suppressSchemaLocationHintErrors = suppressSchemaLocationHintErrors;
    }
}
