/*
 * Holds the settings used to build Schematron validators: validation type, error limit, directory
 * paths, compiler classpath, output and logging flags, current date, and free-form extended
 * parameters whose names start with 'x_'. Values come from the setters or from a Properties object
 * through load. validate() must pass before a factory is built. createValidationParameters then
 * turns the current values into a new ValidationParams for each validation run.
 */
package com.jallevel.schematron.validator.api;

import com.jallevel.docValidator.ValidationParams;
import com.jallevel.schematron.RuleGeneratorParams;
import com.jallevel.util.PropertiesLoadableSupport;
import com.jallevel.util.properties.MutableParamProperties;
import com.jallevel.util.properties.ParamProperties;

import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.logging.Level;

public class SchematronValidatorParams extends PropertiesLoadableSupport implements RuleGeneratorParams, Cloneable {
    /**
     * Used both as the field's initial value and as the fallback when load finds no max_errors
     * entry.
     */
    private static final int DEFAULT_MAX_ERRORS = 100;
    private static final ValidationType DEFAULT_VALIDATION_TYPE = ValidationType.COMPLETE;
    /**
     * Returned by getGeneratorRootJavaPackage; no setter exists, so every instance reports this
     * same package.
     */
    private final static String GENERATOR_ROOT_JAVA_PACKAGE = "schematron._generated_";

    /**
     * Keys looked up by load. includePrefixesInXPaths, loggingLevel and
     * suppressSchemaLocationHintErrors have no key here, so they keep their default or setter
     * values across a load.
     */
    public static final String PROP_VALIDATION_TYPE = "validation_type";
    public static final String PROP_MAX_ERRORS = "max_errors";
    public static final String PROP_SCHEMATRON_FILE_DIRPATH = "schematron_file_dirpath";
    public static final String PROP_SCHEMA_FILE_DIRPATH = "schema_file_dirpath";
    public static final String PROP_TEMPORARY_DIRPATH = "temporary_dirpath";
    public static final String PROP_COMPILER_DEPENDENCY_CLASSPATH = "compiler_dependency_classpath";
    public static final String PROP_FORCE_DYNAMIC_CLASS_COLLECTION = "force_dynamic_class_collection";
    public static final String PROP_OUTPUT_DEVELOPER_MESSAGES = "output_developer_messages";
    public static final String PROP_SOURCE_DIRPATH = "source_dirpath";
 
    private ValidationType validationType = DEFAULT_VALIDATION_TYPE;
    private int maxErrors = DEFAULT_MAX_ERRORS;
    /**
     * Required: validate() throws if this is still null.
     */
    private String schematronFileDirpath;
    /**
     * May be left null; validate() then copies schematronFileDirpath into it.
     */
    private String schemaFileDirpath;
    /**
     * Required: validate() throws if this is still null.
     */
    private String temporaryDirpath;
    private String compilerDependencyClasspath = null;
    private boolean includePrefixesInXPaths = true;
    private boolean forceDynamicClassCollection = false;
    private boolean outputDeveloperMessages = true;
    private String sourceDirpath;
    private Level loggingLevel = Level.WARNING;
    /**
     * Starts as false, because no initializer is given.
     */
    private boolean suppressSchemaLocationHintErrors;
    
    /**
     * Null until setCurrentDate is called. createValidationParameters passes it on as it is.
     */
    private Date currentDate = null;
    
    public ValidationType getValidationType() {
        return validationType;
    }

    public void setValidationType(ValidationType validationType) {
        this.validationType = validationType;
    }

    public int getMaxErrors() {
        return maxErrors;
    }

    public void setMaxErrors(int maxErrors) {
        this.maxErrors = maxErrors;
    }

    /**
     * Sets the schema and schematron file directory.
     * @param RIMArtefactsDirectory -- Path to RIM Artefacts Directory
     */
    public void setRIMArtefactsDirectory(String RIMArtefactsDirectory) {
        // Both directories get the same path. A later setSchemaFileDirpath or
        // setSchematronFileDirpath call can make them differ again.
        setSchemaFileDirpath(RIMArtefactsDirectory);
        setSchematronFileDirpath(RIMArtefactsDirectory);
    }
    
    @Override
    public String getGeneratorRootJavaPackage() {
        return GENERATOR_ROOT_JAVA_PACKAGE;
    }

    @Override
    public String getCompilerDependencyClasspaths() {
        return compilerDependencyClasspath;
    }

    public void setCompilerDependencyClasspath(String compilerDependencyClasspath) {
        this.compilerDependencyClasspath = compilerDependencyClasspath;
    }

    @Override
    public String getSchemaFileDirpath() {
        return schemaFileDirpath;
    }

    public void setSchemaFileDirpath(String schemaFileDirpath) {
        this.schemaFileDirpath = schemaFileDirpath;
    }

    @Override
    public String getSchematronFileDirpath() {
        return schematronFileDirpath;
    }

    public void setSchematronFileDirpath(String schematronFileDirpath) {
        this.schematronFileDirpath = schematronFileDirpath;
    }

    @Override
    public String getTemporaryDirpath() {
        return temporaryDirpath;
    }

    public void setTemporaryDirpath(String temporaryDirpath) {
        this.temporaryDirpath = temporaryDirpath;
    }

    @Override
    public boolean isIncludePrefixesInXPaths() {
        return includePrefixesInXPaths;
    }

    public void setIncludePrefixesInXPaths(boolean includePrefixesInXPaths) {
        this.includePrefixesInXPaths = includePrefixesInXPaths;
    }

    public boolean isForceDynamicClassCollection() {
        return forceDynamicClassCollection;
    }

    public void setForceDynamicClassCollection(boolean forceDynamicClassCollection) {
        this.forceDynamicClassCollection = forceDynamicClassCollection;
    }

    public boolean getOutputDeveloperMessages() {
        return outputDeveloperMessages;
    }

    public void setOutputDeveloperMessages(boolean outputDeveloperMessages) {
        this.outputDeveloperMessages = outputDeveloperMessages;
    }

    @Override
    public String getSourceDirpath() {
        return sourceDirpath;
    }

    public void setSourceDirpath(String sourceDirpath) {
        this.sourceDirpath = sourceDirpath;
    }

    /**
     * Each call builds a new ValidationParams from the values held at that moment, so later setter
     * calls do not affect params already created. The anonymous subclass reports grammarPoolKey as
     * its variant; NullValidator passes null here.
     */
    public ValidationParams createValidationParameters(final Object grammarPoolKey) {
        ValidationParams params = new ValidationParams() {
            @Override
            public Object getVariant() {
                return grammarPoolKey;
            }
        };
        params.setMaxErrors(getMaxErrors());
        // Inverts the type's business flag: SCHEMA_ONLY sets ignore to true, while COMPLETE and
        // BUSINESS_ONLY set it to false.
        params.getBizruleParams().setIgnoreBusinessRules( ! getValidationType().isDoBusinessValidation() );
        // Fixed to true regardless of any setting in this class.
        params.getBizruleParams().setIgnoreBusinessRulesFollowingDocumentError( true );
        params.getBizruleParams().setForceDynamicClassCollection( isForceDynamicClassCollection() );
        params.getParserParams().setDoSchemaValidation( getValidationType().isDoSchemaValidation() );
        params.getLoggingParams().setDefaultLevel( getLoggingLevel() );
        params.setIncludePrefixesInXPaths( isIncludePrefixesInXPaths() );
        params.setOutputDeveloperMessages( getOutputDeveloperMessages() );
        // Fixed to false; no property or setter here changes it.
        params.setReportErrorLimitExceeded( false );

        params.setCurrentDate(getCurrentDate());
        
        params.setSuppressSchemaLocationHintErrors(getSuppressSchemaLocationHintErrors());
        
        return params;
    }

    @Override
    public void load(Properties properties) {
        // The value is upper-cased before the lookup, so "schema_only" gives SCHEMA_ONLY. A
        // missing key falls back to "COMPLETE", and an unknown name makes valueOf throw
        // IllegalArgumentException.
        setValidationType(ValidationType.valueOf(getString(properties, PROP_VALIDATION_TYPE, ValidationType.COMPLETE.name()).toUpperCase()));
        setMaxErrors(getInteger(properties, PROP_MAX_ERRORS, DEFAULT_MAX_ERRORS));
        setSchematronFileDirpath(getString(properties, PROP_SCHEMATRON_FILE_DIRPATH));
        setSchemaFileDirpath(getString(properties, PROP_SCHEMA_FILE_DIRPATH));
        setTemporaryDirpath(getString(properties, PROP_TEMPORARY_DIRPATH));
        setCompilerDependencyClasspath(getString(properties, PROP_COMPILER_DEPENDENCY_CLASSPATH));
        setOutputDeveloperMessages(getBoolean(properties, PROP_OUTPUT_DEVELOPER_MESSAGES, true));
        setSourceDirpath(getString(properties, PROP_SOURCE_DIRPATH));
 
        // Copies every key that starts with 'x_' into extendedParams. The cast requires every key
        // in properties to be a String, because any other key type throws ClassCastException.
        for (Enumeration<?> iter = properties.keys(); iter.hasMoreElements();) {
            String propertyName = (String) iter.nextElement();
            if (propertyName.startsWith("x_"))
                setExtendedParam(propertyName, properties.getProperty(propertyName));
        }
    }

    @Override
    public SchematronValidatorParams clone() {
        try {
            // The copies share the currentDate object; each has its own extendedParams.
            SchematronValidatorParams clone = (SchematronValidatorParams) super.clone();
            clone.extendedParams = (MutableParamProperties) extendedParams.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            // Reached only if super.clone refuses to copy. This class implements Cloneable, so
            // Object.clone does not refuse it.
            throw new AssertionError(e);
        }
    }

    @Override
    public Level getLoggingLevel() {
        return loggingLevel;
    }

    public void setLoggingLevel(Level loggingLevel) {
        this.loggingLevel = loggingLevel;
    }

    /**
     * Package-private check run by SchematronValidatorFactories before construction. It tests for
     * null only, so an empty string passes. Example: schematron "/rules" with no schema path
     * passes and leaves both paths as "/rules".
     */
    void validate() {
        if (temporaryDirpath == null)
            throw new IllegalArgumentException("temp directory not specified");
        if (schematronFileDirpath == null)
            throw new IllegalArgumentException("artifact directory not specified");
        if (schemaFileDirpath == null)
            schemaFileDirpath = schematronFileDirpath;
    }

    /**
     * Holds only 'x_'-prefixed names when filled through setExtendedParam or load. It is not final
     * because clone swaps in a copy.
     */
    private MutableParamProperties extendedParams = new MutableParamProperties();

    @Override
    public ParamProperties getExtendedParams() {
        return extendedParams;
    }

    public void setExtendedParam(String propertyName, String value) {
        // Enforces the same prefix that load filters on. For example, "x_mode" is stored, while
        // "mode" throws IllegalArgumentException.
        if (!propertyName.startsWith("x_"))
            throw new IllegalArgumentException("extended property name must have 'x_' prefix");
        extendedParams.setProperty(propertyName, value);
    }

	public Date getCurrentDate() {
		return currentDate;
	}

	public void setCurrentDate(Date currentDate) {
		this.currentDate = currentDate;
	}

    public void setSuppressSchemaLocationHintErrors(boolean suppressSchemaLocationHintErrors) {
        this.suppressSchemaLocationHintErrors = suppressSchemaLocationHintErrors;
    }

    public boolean getSuppressSchemaLocationHintErrors() {
        return suppressSchemaLocationHintErrors;
    }
}
