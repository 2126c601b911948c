package com.jallevel.xslt2java;

/**
 * A hint to use when performing optimizations. Hints are to do with a particular location path use.
 * 
 */
public class LocationPathUseHint {
	private final LocationPathHintType type;
	private final Object value;

	/**
	 * The value is untyped. Callers read it according to type.
	 */
	public LocationPathUseHint(LocationPathHintType type, Object value) {
		this.type = type;
		this.value = value;
	}

	public LocationPathHintType getType() {
		return this.type;
	}

	public Object getValue() {
		return this.value;
	}
}
