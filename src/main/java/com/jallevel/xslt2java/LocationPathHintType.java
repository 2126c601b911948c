package com.jallevel.xslt2java;

/**
 * A enumeration for the different hint types
 * 
 */
public enum LocationPathHintType {
	/**
	 * Hint that indicates that the maximum length of the values from this
	 * location path is needed.
	 */
	MaxLengthRequired

}
