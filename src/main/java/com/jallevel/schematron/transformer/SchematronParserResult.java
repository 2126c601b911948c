/*
 * Marks validation results produced by SchematronParser; it adds nothing to ValidationResultBean.
 */
package com.jallevel.schematron.transformer;

import com.jallevel.docValidator.ValidationResultBean;

public class SchematronParserResult extends ValidationResultBean
{
}
