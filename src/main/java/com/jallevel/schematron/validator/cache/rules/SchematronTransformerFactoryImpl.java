/*
 * Creates a new SchematronTransformerImpl on each call and gives it the caller's entity resolver
 * or null, depending on a flag that starts true and can be changed through the setter.
 */
package com.jallevel.schematron.validator.cache.rules;

import com.jallevel.schematron.transformer.SchematronTransformer;
import com.jallevel.schematron.transformer.SchematronTransformerImpl;

import xmldoc.util.EntityResolver;

/**
 * Basic implementation of the {@link SchematronTransformerFactory}
 * interface.
 */
public class SchematronTransformerFactoryImpl implements SchematronTransformerFactory {
	
	private boolean passEntityResolverToTransformers = true;
	/**
	 * @see com.jallevel.schematron.validator.cache.rules.SchematronTransformerFactory#makeTransformer(xmldoc.util.EntityResolver)
	 */
	@Override
	public SchematronTransformer makeTransformer(final EntityResolver entityResolver) {
		// When the flag is false, the resolver argument is ignored and the transformer gets null.
		return new SchematronTransformerImpl(passEntityResolverToTransformers ? entityResolver : null);
	}

	@Override
	public void setPassEntityResolverToTransformers(final boolean passEntityResolverToTransformers) {
		this.passEntityResolverToTransformers = passEntityResolverToTransformers;
	}
	
}
