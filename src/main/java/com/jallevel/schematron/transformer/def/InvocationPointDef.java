/*
 * Adds no members; invocation points get a distinct type with the inherited namespace and locator.
 */
package com.jallevel.schematron.transformer.def;

public class InvocationPointDef
		extends ElementReferenceDef
{
}
