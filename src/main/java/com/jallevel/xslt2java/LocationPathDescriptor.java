/*
 * Pairs a parsed location path with the property name and use type it is translated under, and
 * links descriptors through predicates. A descriptor whose path carries predicates receives,
 * through addPathsUsedInPredicates, the descriptors of paths inside those predicates. Each
 * accepted one points back to it via predicationPath, which makes isInAPredicate true and lets
 * isComplex climb the chain. Use hints are kept in a mutable list that callers read and append to
 * directly.
 */
package com.jallevel.xslt2java;

import com.jallevel.xslt2java.xpath.AttributeStep;
import com.jallevel.xslt2java.xpath.LocationPath;
import com.jallevel.xslt2java.xpath.LocationPathStep;
import com.jallevel.xslt2java.xpath.SelfNodeStep;
import com.jallevel.xslt2java.xpath.XSLTCurrentStep;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class LocationPathDescriptor {
	private static final String CURRENT = "current()/";
	private final List<LocationPathUseHint> useHints = new ArrayList<LocationPathUseHint>();
	private final LocationPath path;
	private final String propertyName;
	private final LocationPathUseType useType;
	private LocationPathDescriptor predicationPath = null;
	private final List<LocationPathDescriptor> pathsUsedInPredicate = new ArrayList<LocationPathDescriptor>();

	public LocationPathDescriptor(LocationPath path, String propertyName, LocationPathUseType useType) {
		this.path = path;
		this.propertyName = propertyName;
		this.useType = useType;
	}

	/**
	 * Parses the string with a fresh catalog through XPathToJavaTranslator.parseLocationPath, so a
	 * parse failure surfaces as a RuntimeException.
	 */
	public LocationPathDescriptor(String pathString, String propertyName, LocationPathUseType useType) {
		this(XPathToJavaTranslator.parseLocationPath(pathString), propertyName, useType);
	}

	public LocationPath getPath() {
		return this.path;
	}

	public LocationPath getEffectivePath() {
		return this.path.getEffectivePath();
	}

	public String getPathString() {
		return this.path.asPathString();
	}

	public String getEffectivePathString() {
		return this.path.getEffectivePathString();
	}

	public String getPropertyName() {
		return this.propertyName;
	}

	public LocationPathUseType getUseType() {
		return this.useType;
	}

	public boolean promotesWithCurrent() {
		return this.path.usesCurrent();
	}

	@Override
	public int hashCode() {
		// Leaves out pathsUsedInPredicate, which equals also compares; descriptors that are equal
		// still share a hash, because the three fields used here must match for equality.
		return path.hashCode() ^ propertyName.hashCode() ^ useType.hashCode();
	}

	@Override
	public boolean equals(Object other) {
		boolean result = false;
		if (other != null && other.getClass() == this.getClass()) {
			LocationPathDescriptor that = (LocationPathDescriptor) other;
			result = this.path.equals(that.path) && this.propertyName.equals(that.propertyName)
					&& this.useType == that.useType && this.pathsUsedInPredicate.equals(that.pathsUsedInPredicate);
		}
		return result;
	}

	@Override
	public String toString() {
		return "LocationPathDescriptor [path='" + path + "', useType=" + this.useType + ", predicationPath='"
				+ this.predicationPath + "']";
	}


	public void addUseHint(LocationPathUseHint hint) {
		this.useHints.add(hint);
	}

	public List<LocationPathUseHint> getUseHints() {
		return this.useHints;
	}

	public LocationPathDescriptor getPredicationPath() {
		return this.predicationPath;
	}

	public boolean isInAPredicate() {
		return this.predicationPath != null;
	}

	public void setPredicationPath(LocationPathDescriptor chainedPath) {
		this.predicationPath = chainedPath;
	}

	public void addPathsUsedInPredicates(Set<LocationPathDescriptor> pathsUsedInPredicates) {
		for (LocationPathDescriptor descriptor : pathsUsedInPredicates) {
			LocationPath predicatePath = descriptor.getPath();
			LocationPathStep firstStep = predicatePath.getFirstStep();
			// Three kinds of predicate path are not linked: a lone self step (.), any path whose
			// first step is current(), and a single attribute step. For example, [@id] is skipped
			// while [item/@id] is linked back to this descriptor.
			boolean isDot = predicatePath.stepCount() == 1 && firstStep instanceof SelfNodeStep;
			boolean isRelativeToCurrent = firstStep instanceof XSLTCurrentStep;
			boolean isSimpleAttribute = predicatePath.stepCount() == 1
					&& firstStep instanceof AttributeStep;
					if (!isDot && !isRelativeToCurrent && !isSimpleAttribute) {
						descriptor.setPredicationPath(this);
						this.pathsUsedInPredicate.add(descriptor);
					}
		}
	}

	public List<LocationPathDescriptor> getPathsUsedInPredicate() {
		return pathsUsedInPredicate;
	}

	public boolean isComplex() {
		// Recurses up the predication chain, so a path nested two predicates deep counts as
		// complex if any enclosing descriptor's own path is complex.
		return this.path.isComplex()
				|| this.predicationPath != null && this.predicationPath.isComplex();
	}

	public boolean hasPredicates() {
		return this.path.hasPredicates();
	}
}
