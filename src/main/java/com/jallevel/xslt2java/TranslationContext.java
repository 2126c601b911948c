/*
 * Carries the location path catalog passed to the parser with expressions.
 */
package com.jallevel.xslt2java;

public class TranslationContext {
	SimpleLocationPathCatalog locationPathCatalog = new SimpleLocationPathCatalog();
}
