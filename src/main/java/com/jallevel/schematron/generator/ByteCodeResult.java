package com.jallevel.schematron.generator;

import java.util.Collections;
import java.util.Set;

public class ByteCodeResult {
	
	private final Set<ByteCode> byteCodes;
	
	/**
	 * Initializes a new instance of the {@link ByteCodeResult} class.
	 */
	public ByteCodeResult() {
		// Shared immutable empty set, so a result with no classes still returns a usable empty
		// view.
		this.byteCodes = Collections.emptySet();
	}
	
	/**
	 * Initializes a new instance of the {@link ByteCodeResult} class.
	 * @param byteCodes	all class byte codes associated with this result
	 */
	public ByteCodeResult(Set<ByteCode> byteCodes) {
		// Stored as given, not copied, so later changes to the caller's set show through
		// getByteCodes.
		this.byteCodes = byteCodes;
	}
	
	/**
	 * Returns all class byte codes associated with this result
	 * @return all class byte codes associated with this result
	 */
	public Set<ByteCode> getByteCodes() {
		return Collections.unmodifiableSet(byteCodes);
	}
	
}
