package com.jallevel.schematron;

import com.jallevel.util.properties.ParamProperties;

import java.util.logging.Level;

/**
 * Defines the configuration params for rule generation.
 *
 */
public interface RuleGeneratorParams {

	/**
	 * Returns the Schematron file directory path.
	 *
	 * @return String
	 */
	public abstract String getSchematronFileDirpath();

	/**
	 * @return the schemaFileDirpath
	 */
	public abstract String getSchemaFileDirpath();

	/**
	 * @return the temporaryDirpath
	 */
	public abstract String getTemporaryDirpath();
	
	/**
	 * If not null, java source code is to be written to this directory
	 * 
	 * @return the path where generated sources are written, or null if sources should
	 * not be generated.
	 */
	public abstract String getSourceDirpath();

	/**
	 * Returns the root Java package for the package structure of generated rule classes.
	 * 
	 * @return the rootJavaPackage
	 */
	public abstract String getGeneratorRootJavaPackage();

	/**
	 * Should prefixes be included in the rule generation?
	 * 
	 * This field controls whether prefixes are included in the context rule assertions.
	 * Including prefixes makes the assertions more ridgid. For example if prefixes are
	 * included, the dropdown element is "SomeValue:dropDown", and if prefixes are not included
	 * then the element is just "dropdown".
	 * 
	 * @return true if prefixes should be included in the generated XPaths.
	 */
	public abstract boolean isIncludePrefixesInXPaths();
	
	/**
	 * @return the logging level that should be used in generated rule classes.
	 */
	public Level getLoggingLevel();

	/**
	 * @return the classpaths that should be used to build the rule classes.
	 */
	public abstract String getCompilerDependencyClasspaths();

	/**
	 * Returns the extended params.
	 * 
	 * The extended params are stored in a properties file and written to the root of the directory structure
	 * where generated rule classes are written.
	 * 
	 * Certain of these properties are read by the runtime (ie. rule packages which have been generated)
	 * to drive the runtime operation of those packages.
	 * 
	 * <p>Properties include:
	 * <ul>
	 * <li>x_write_class_files (boolean)</li>
	 * <li>x_write_classes_property_file (boolean)</li>
	 * <li>x_write_source_code (boolean)</li>
	 * </ul>
	 * 
	 * @return the extendedParams
	 */
	public abstract ParamProperties getExtendedParams();

}
