/*
 * Pairs an element binding with one of its branch uses. toString shows the binding's current name,
 * which RuleClass.addBranchBinding rewrites to prefix_name when the pair is added.
 */
package com.jallevel.schematron.transformer.ruleclass;

import com.jallevel.schematron.transformer.def.ElementBindingDef;
import com.jallevel.schematron.transformer.def.ElementBindingUseDef;

public class BranchBinding {

    private final ElementBindingDef binding;
    private final ElementBindingUseDef bindingUse;

    public BranchBinding(ElementBindingDef binding, ElementBindingUseDef bindingUse) {
        this.binding = binding;
        this.bindingUse = bindingUse;
    }

    public ElementBindingDef getBinding() {
        return binding;
    }

    public ElementBindingUseDef getBindingUse() {
        return bindingUse;
    }

    @Override
    public String toString() {
        return "BranchBinding [" + binding.getName() + "]";
    }
}
