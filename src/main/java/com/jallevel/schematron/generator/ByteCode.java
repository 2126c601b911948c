package com.jallevel.schematron.generator;

import java.util.Set;

/**
 * The compiled bytes of one class, with the namespaces its rules apply to.
 */
public class ByteCode {

	private final Set<String> applicableNamespaces;
	private final String name;
	private final byte[] bytes;

	public ByteCode(Set<String> applicableNamespaces, String className, byte[] bytes) {
		this.applicableNamespaces = applicableNamespaces;
		this.name = className;
		this.bytes = bytes;
	}

	public String getName() {
		return name;
	}

	public byte[] getBytes() {
		return bytes;
	}

	public Set<String> getApplicableNamespaces() {
		return applicableNamespaces;
	}
}
