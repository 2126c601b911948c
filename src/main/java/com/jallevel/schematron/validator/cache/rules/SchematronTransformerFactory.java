package com.jallevel.schematron.validator.cache.rules;

import com.jallevel.schematron.transformer.SchematronTransformer;

import xmldoc.util.EntityResolver;

/**
 * Factory that can create {@link SchematronTransformer} instances. The
 * supplied {@link EntityResolver} may optionally be passed to the transformer.
 */
public interface SchematronTransformerFactory {

	/**
	 * Return a new {@link SchematronTransformer} instance that's also
	 * configured with the supplied {@link EntityResolver}.
	 *
	 * @param   entityResolver  The entity resolver to optionally pass to the
	 *                          transformer.
	 * @return  A new {@link SchematronTransformer} instance that's also
	 *          configured with the supplied {@link EntityResolver}.
	 */
	SchematronTransformer makeTransformer(EntityResolver entityResolver);

	/**
	 * If flag is set, pass the entity resolver to the transformers this factory creates.
	 * Default is true.
	 */
	void setPassEntityResolverToTransformers(final boolean passEntityResolverToTransformers);
	
}
