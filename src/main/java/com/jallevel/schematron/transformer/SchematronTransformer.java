package com.jallevel.schematron.transformer;

/**
 * Turns Schematron rule resources, given as paths or as SchematronResource objects, into a
 * CompilableResult.
 */
public interface SchematronTransformer
{
   RelativeLocators getRelativeLocators();

   void setRelativeLocators(RelativeLocators relativeLocators);

   /**
    * Transform a list of Schematron rule resources into a CompilableResult.
    * @param paths a set of filesystem paths to resources representing the Schematron
    *    resources to compile.
    * @param params the transformer params
    * @return the CompilableResult
    */
   CompilableResult transform(String[] paths, SchematronTransformerParams params);

   /**
    * Transform a list of Schematron rule resources into a CompilableResult.
    * @param resources an array representing the Schematron
    *    resources to compile.
    * @param params the transformer params
    * @return the CompilableResult
    */
   CompilableResult transform(SchematronResource[] resources, SchematronTransformerParams params);

   /**
    * Exposes the transformer's shared context.
    */
   SchematronTransformerContext getContext();
}
