/*
 * Accumulates the model of one generated rule class: fields, event handler bindings, leaf bindings
 * and branch bindings, filled by ClassGenerator and read through the getters. The class name comes
 * from the constructor; package, namespaces and problems are delegated to the definition. The
 * getters return the internal lists themselves, so callers see and can change the live state.
 */
package com.jallevel.schematron.transformer.ruleclass;

import com.jallevel.schematron.transformer.AbstractCompilableClass;
import com.jallevel.schematron.transformer.CompilerProblem;
import com.jallevel.schematron.transformer.def.RuleClassDef;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class RuleClass extends AbstractCompilableClass {

	private final String className;
	private final RuleClassDef def;
	private final List<MemberVariable> memberVariables = new ArrayList<MemberVariable>();
	private final List<EventBinding> eventBindings = new ArrayList<EventBinding>();
	private final List<LeafBinding> leafBindings = new ArrayList<LeafBinding>();
	private final List<BranchBinding> branchBindings = new ArrayList<BranchBinding>();

	public RuleClass(String className, RuleClassDef def) {
		this.className = className;
		this.def = def;
	}

	public RuleClassDef getDef() {
		return def;
	}

	/**
	 * Field names stay unique: a field whose name is already present is dropped without notice, so
	 * the first one added wins. For example, two leaf bindings bound via x both produce xPath, and
	 * only the first field is kept.
	 */
	public void addMember(MemberVariable memberVariable) {
		boolean duplicate = false;
		for (MemberVariable var : memberVariables) {
			if (var.getName().equals(memberVariable.getName())) {
				duplicate = true;
				break;
			}
		}
		if (!duplicate) {
			memberVariables.add(memberVariable);
		}
	}

	public void addBranchBinding(BranchBinding branchBinding) {
		// Renames the shared binding definition in place to prefix_name, so prefix r and name item
		// become r_item; anything else holding that definition sees the new name.
		String bindingName = branchBinding.getBinding().getPrefix() + "_" + branchBinding.getBinding().getName();

		branchBinding.getBinding().setName(bindingName);
		branchBindings.add(branchBinding);
	}

	public void addLeafBinding(LeafBinding leafBinding) {
		leafBindings.add(leafBinding);
		addMember(leafBinding.getMemberVar());
	}

	public List<MemberVariable> getMemberVariables() {
		return memberVariables;
	}

	@Override
	public String getClassName() {
		return className;
	}

	@Override
	public String getPackageName() {
		return def.getPackageName();
	}

	@Override
	public Set<String> getApplicableNamespaces() {
		return def.getApplicableNamespaces();
	}

	@Override
	public List<CompilerProblem> listProblems() {
		return def.listProblems();
	}

	public void addEventBinding(EventBinding eventBinding) {
		eventBindings.add(eventBinding);
	}

	public List<EventBinding> getEventBindings() {
		return eventBindings;
	}

	public List<LeafBinding> getLeafBindings() {
		return leafBindings;
	}

	public List<BranchBinding> getBranchBindings() {
		return branchBindings;
	}

}
