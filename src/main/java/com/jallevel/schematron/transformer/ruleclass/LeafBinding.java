/*
 * Pairs an element binding with a leaf use and owns the Node field generated for that use.
 */
package com.jallevel.schematron.transformer.ruleclass;

import com.jallevel.schematron.transformer.def.ElementBindingDef;
import com.jallevel.schematron.transformer.def.ElementBindingUseDef;

public class LeafBinding {

	private final ElementBindingDef binding;
	private final ElementBindingUseDef bindingUse;
	private final MemberVariable memberVar;

	public LeafBinding(ElementBindingDef binding, ElementBindingUseDef bindingUse) {
		this.binding = binding;
		this.bindingUse = bindingUse;
		// The field name is boundVia plus Path, so boundVia total gives totalPath; the field
		// starts as null, and RuleClass keeps only the first field with a given name.
		this.memberVar =
				new MemberVariable(Type.XPath.nodeType, bindingUse.getBoundVia()+"Path", new Null());
	}

	public ElementBindingDef getBinding() {
		return binding;
	}

	public String getBoundVia() {
		return bindingUse.getBoundVia();
	}

	public MemberVariable getMemberVar() {
		return memberVar;
	}

}
