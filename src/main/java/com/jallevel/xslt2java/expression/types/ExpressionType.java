/*
 * Enumerates the value types an expression may be given, UnknownType among them.
 */
package com.jallevel.xslt2java.expression.types;

public enum ExpressionType {

   UnknownType, StringType, NumberType, IntegerType, BooleanType, DateType, NodeSet;

}
