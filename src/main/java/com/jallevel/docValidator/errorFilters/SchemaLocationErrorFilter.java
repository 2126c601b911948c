package com.jallevel.docValidator.errorFilters;

import xmldoc.DocumentError;

/**
 * Matches the parser's failure to read a schema named by a schema-location hint.
 */
public class SchemaLocationErrorFilter {

    public boolean isFiltered(DocumentError error) {
        return error.getMessage().startsWith("schema_reference.4:");
    }
}
