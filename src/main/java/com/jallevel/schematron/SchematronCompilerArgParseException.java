/*
 * Signals a bad command line; main prints its message and the usage, then exits.
 */
package com.jallevel.schematron;

public class SchematronCompilerArgParseException extends Exception {
    private static final long serialVersionUID = -6140193969820766292L;

    public SchematronCompilerArgParseException(String msg) {
        super(msg);
    }
}
