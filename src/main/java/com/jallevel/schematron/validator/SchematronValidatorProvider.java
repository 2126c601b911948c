/*
 * Supplies the shared rule state to the validation controller. It returns the state's entity
 * resolver, and on the first namespace request it instantiates the business rules and element
 * processors found among all loaded classes.
 */
package com.jallevel.schematron.validator;

import bizrules.BusinessRule;
import bizrules.ElementProcessor;

import com.jallevel.docValidator.DocumentValidatorImplementor;
import com.jallevel.docValidator.ValidationParams;
import com.jallevel.docValidator.ValidatorProvider;

import java.util.Collection;

import xmldoc.util.EntityResolver;

class SchematronValidatorProvider implements ValidatorProvider {

	private final RulesState rulesState;
	private boolean provisioned = false;

	SchematronValidatorProvider(RulesState rulesState)
	{
		this.rulesState = rulesState;	
	}

	public EntityResolver getEntityResolver(ValidationParams params) {
		return rulesState.getEntityResolver();
	}

	public void init(DocumentValidatorImplementor validator) {
		// nothing to do
	}

	public void provisionNamespace(String namespace, DocumentValidatorImplementor validator) {
		// The flag is set before loading, so later calls for any namespace do nothing, even if
		// this load threw.
		if (!provisioned) {
			provisioned = true;
			try {
				Collection<Class<?>> classes = rulesState.getClassResult().getAllClasses();
				for(Class<?> clazz : classes) {
					// Classes of neither kind are skipped, and a class implementing both is added
					// only as a business rule.
					if(BusinessRule.class.isAssignableFrom(clazz)) {
						validator.addBusinessRule((BusinessRule)clazz.newInstance());
					}
					else if (ElementProcessor.class.isAssignableFrom(clazz)) {
						validator.addElementProcessor((ElementProcessor)clazz.newInstance());
					}
				}

			} catch (RuntimeException e) {
				throw e;
			} catch (Exception e) {
				throw new RuntimeException(e);
			} 
		}
	}

	public void destroy() {
				
	}
}
