/*
 * Pairs an option name, null for a positional value, with its value.
 */
package com.jallevel.schematron;

class OptionNameAndValue {
    final String name;

    final String value;

    OptionNameAndValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

}
