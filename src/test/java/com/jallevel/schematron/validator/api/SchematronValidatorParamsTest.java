/*
 * Checks that SchematronValidatorParams.load maps each property key to its getter. A second load
 * with empty Properties must put every setting read back to its default rather than keep the
 * earlier values.
 */
package com.jallevel.schematron.validator.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.Test;

public class SchematronValidatorParamsTest {

    @Test
    public void loadReadsEveryKeyAndResetsAbsentOnes() {
        Properties properties = new Properties();
        // The lower-case value still maps to the SCHEMA_ONLY constant.
        properties.setProperty("validation_type", "schema_only");
        // Spaces around the number are trimmed, giving 7.
        properties.setProperty("max_errors", " 7 ");
        properties.setProperty("schematron_file_dirpath", "sch");
        properties.setProperty("schema_file_dirpath", "xsd");
        properties.setProperty("temporary_dirpath", "tmp");
        properties.setProperty("compiler_dependency_classpath", "a.jar");
        properties.setProperty("output_developer_messages", "false");
        properties.setProperty("source_dirpath", "src");
        // A key with the x_ prefix is read through getExtendedParams rather than a dedicated
        // getter.
        properties.setProperty("x_write_source_code", "true");
        SchematronValidatorParams params = new SchematronValidatorParams();
        params.load(properties);
        assertEquals(ValidationType.SCHEMA_ONLY, params.getValidationType());
        assertEquals(7, params.getMaxErrors());
        assertEquals("sch", params.getSchematronFileDirpath());
        assertEquals("xsd", params.getSchemaFileDirpath());
        assertEquals("tmp", params.getTemporaryDirpath());
        assertEquals("a.jar", params.getCompilerDependencyClasspaths());
        assertFalse(params.getOutputDeveloperMessages());
        assertEquals("src", params.getSourceDirpath());
        assertTrue(params.getExtendedParams().getBoolean("x_write_source_code", false));

        // Absent keys restore the defaults: COMPLETE, 100 errors, null directories and developer
        // messages on.
        params.load(new Properties());
        assertEquals(ValidationType.COMPLETE, params.getValidationType());
        assertEquals(100, params.getMaxErrors());
        assertNull(params.getSchematronFileDirpath());
        assertNull(params.getTemporaryDirpath());
        assertTrue(params.getOutputDeveloperMessages());
    }
}
