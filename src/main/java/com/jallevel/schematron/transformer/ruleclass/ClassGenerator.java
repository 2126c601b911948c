/*
 * Turns a rule class definition into a RuleClass model: generate wraps the definition in a new
 * RuleClass, and doGenerate fills it. Fixed fields come first. Then each element binding
 * contributes a reset handler and leaf or branch bindings according to its uses. Running mutates
 * the definition's binding context and binding names, and those changes persist.
 */
package com.jallevel.schematron.transformer.ruleclass;

import com.jallevel.schematron.transformer.BindingContext;
import com.jallevel.schematron.transformer.SchematronTransformerUtil;
import com.jallevel.schematron.transformer.def.AssertDef;
import com.jallevel.schematron.transformer.def.ElementBindingDef;
import com.jallevel.schematron.transformer.def.ElementBindingUseDef;
import com.jallevel.schematron.transformer.def.RuleClassDef;
import com.jallevel.schematron.transformer.def.RuleDef;
import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.expression.StringLiteral;

import java.util.ArrayList;
import java.util.List;

import xmldoc.DocumentEventType;

public class ClassGenerator {

	private final RuleClass ruleClass;
	private final RuleClassDef def;

	public ClassGenerator(RuleClass ruleClass) {
		this.ruleClass = ruleClass;
		this.def = ruleClass.getDef();
	}

	public static RuleClass generate(RuleClassDef def) {
		RuleClass ruleClass = new RuleClass(def.getClassName(), def);
		return new ClassGenerator(ruleClass).doGenerate();
	}

	protected RuleClass doGenerate() {
		// Holds one quoted literal per assert, in rule order and then assert order, which fixes
		// each id's position in SUBCODES.
		List<Expression> subcodes = new ArrayList<Expression>();
		for (RuleDef ruleDef : def.getRuleDefs()) {
			for (AssertDef assertDef : ruleDef.getAssertDefs()) {
				subcodes.add(new StringLiteral("\"" + assertDef.getJavaId() + "\""));
			}
		}
		ruleClass.addMember(
				new MemberVariable(Type.Primitives.STRING_ARRAY, "SUBCODES", new ArrayInitializer(subcodes), true));
		// Node fields start as null; contextNodes is declared as List<Node> and starts as new
		// ArrayList<Node>().
		ruleClass.addMember(new MemberVariable(Type.XPath.nodeType, "contextNode", new Null()));
		ruleClass.addMember(new MemberVariable(Type.XPath.nodeType, "currentNode", new Null()));
		ruleClass.addMember(
				new MemberVariable(Type.XPath.nodeListType, "contextNodes", new NewExpression(Type.XPath.nodeArrayListType)));
		for (ElementBindingDef binding : def.getBindingContext().getElementBindings()) {
			// Reset bindings are set up first, so the reset method name uses the binding name
			// before a Branch use rewrites it to prefix_name.
			setupRuleBindings(binding);
			setupUseBindings(binding);
		}
		return ruleClass;
	}

	private void setupRuleBindings(ElementBindingDef binding) {
		if (binding.getResetPoint() != null) {
			// The handler fires on the end element of the reset point; its name is reset, then the
			// binding name passed through upperFirstChar, then _Binding.
			ruleClass.addEventBinding(new EventBinding(binding.getResetPoint().toBindingString(),
					"reset" + SchematronTransformerUtil.upperFirstChar(binding.getName()) + "_Binding", DocumentEventType.endElement));
		}
	}

	private void setupUseBindings(ElementBindingDef binding) {
        BindingContext bindingContext = ruleClass.getDef().getBindingContext();
        // The first binding whose locator equals the context binding's claims it. Clearing the
        // context binding stops any later binding from matching, and this binding is marked to
        // bind the context.
        if (bindingContext.getContextElementBinding() != null) {
            ElementBindingDef contextBinding = bindingContext.getContextElementBinding();
            if (contextBinding.getXLocator().equals(binding.getXLocator())) {
                bindingContext.setContextElementBinding(null);
                binding.setBindContext(true);
            }
        }
		for (ElementBindingUseDef bindingUse : binding.getUses()) {
			switch (bindingUse.getUse()) {
			// A Value use becomes a leaf binding only when it names a boundVia; without one it is
			// skipped.
			case Value:
				if (bindingUse.getBoundVia() == null) continue;
				// else FALLTHRU
			case Leaf:
				ruleClass.addLeafBinding(new LeafBinding(binding, bindingUse));
				break;
			case Branch:
				ruleClass.addBranchBinding(new BranchBinding(binding, bindingUse));
				break;
			case Sum:
				throw new UnsupportedOperationException("implement me!");
			case Count:
				throw new UnsupportedOperationException("implement me!");
			}
		}
	}
}
