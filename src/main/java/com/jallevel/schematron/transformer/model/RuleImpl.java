/*
 * Models a rule as one context plus the assertions added to it, and works out from their required
 * location paths where the rule can be evaluated. getInvocationPoint widens the context path
 * toward required paths that lie forward of it. needsChaining and getChainPoint decide whether a
 * repeating context has to be evaluated in steps, and at which repeat point. Assertions must be
 * added before these queries, because each query reads the current list.
 */
package com.jallevel.schematron.transformer.model;

import com.jallevel.xs.XLocator;
import com.jallevel.xslt2java.LocationPathDescriptor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RuleImpl implements Rule {

	private final Context context;
	private final List<Assertion> assertions = new ArrayList<Assertion>();
	/**
	 * Starts as the context path and is widened in place by getInvocationPoint; the widened value
	 * persists, so a later call starts from it rather than from the context.
	 */
	private String invocationPoint;

	public RuleImpl(Context context) {
		this.context = context;
		this.invocationPoint = context.getPath();
	}

	@Override
	public String getInvocationPoint() throws PathError {
		// Each required path is checked against the point as widened so far, so the order of
		// assertions and paths can affect which later paths still count as forward.
		for (Assertion assertion : assertions) {
			Set<LocationPathDescriptor> requiredLocationPaths = assertion.getRequiredLocationPaths();
			for (LocationPathDescriptor lpd : requiredLocationPaths) {
				String path = lpd.getPathString();
				ProtoDocument protoDoc = context.getProtoDocument();
				if (protoDoc.canOccurBefore(invocationPoint, path)) {
					invocationPoint = commonRoot(invocationPoint, path);
				}
			}
		}
		return invocationPoint;
	}

	private String commonRoot(String path1, String path2) {
		XLocator loc1 = XLocator.create(path1);
		XLocator loc2 = XLocator.create(path2);
		XLocator commonRoot = loc1.commonRootWith(loc2);
		return commonRoot.toString();
	}

	public void addAssertion(Assertion assertion) {
		assertions.add(assertion);
	}

	@Override
	public boolean needsChaining() throws PathError {
		boolean result = false;
		if (context.canOccurMoreThanOnce()) {
			for (LocationPathDescriptor lpd : getRequiredLocationPaths()) {
				String requiredPath = lpd.getPathString();
				if (context.canOccurBefore(requiredPath) && context.pathRefersToMoreThanOneInstance(requiredPath)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Builds a fresh set on each call, so a descriptor that is equal across several assertions is
	 * checked only once.
	 */
	private Set<LocationPathDescriptor> getRequiredLocationPaths() {
		Set<LocationPathDescriptor> requiredPaths = new HashSet<LocationPathDescriptor>();
		for (Assertion assertion : assertions) {
			requiredPaths.addAll(assertion.getRequiredLocationPaths());
		}
		return requiredPaths;
	}

	@Override
	public String getChainPoint() throws PathError {
		String result = null;
		// Without chaining the result is null; otherwise every qualifying path must give the same
		// outer repeat point, or PathError is thrown.
		if (needsChaining()) {
			for (LocationPathDescriptor requiredPath : getRequiredLocationPaths()) {
				String path = requiredPath.getPathString();
				if (context.canOccurBefore(path) && context.pathRefersToMoreThanOneInstance(path)) {
					String chainPoint = context.getOuterRepeatPoint(path);
					if (result == null || result.equals(chainPoint)) {
						result = chainPoint;
					} else {
						throw new PathError("More than one chain point found - can't handle that yet");
					}
				}
			}
		}
		return result;
	}
}
