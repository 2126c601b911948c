/*
 * Kinds of use a location path descriptor is translated for.
 */
package com.jallevel.xslt2java;

public enum LocationPathUseType {
	Value, Sum, Count, Branch, Leaf;
}
