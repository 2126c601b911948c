/*
 * Feeds parsed relative-locator documents into a shared RelativeLocators. The Root value binding
 * sets the current root, and each XPath value read afterwards is added under that root. XPath
 * elements therefore rely on a Root having been read earlier in the document.
 */
package com.jallevel.schematron.transformer;

import bizrules.AbstractElementProcessor;

import com.jallevel.xs.XLocator;

public class RelativeLocatorsCollector extends AbstractElementProcessor
{
   private final RelativeLocators relativeLocators;
   private XLocator root;

   public RelativeLocatorsCollector(RelativeLocators relativeLocators)
   {
      this.relativeLocators = relativeLocators;
   }

   public RelativeLocators getRelativeLocators()
   {
      return relativeLocators;
   }

   @Override
   protected String[] getApplicableNamespaces()
   {
      return null;
   }

   @Override
   protected void initializeValueBindings()
   {
      getValueBinder().add(RelativeLocatorsParser.NAMESPACE_RLOC,
                           "/RelativeLocators/Locator/Root", "root");
      getValueBinder().add(RelativeLocatorsParser.NAMESPACE_RLOC,
                           "/RelativeLocators/Locator/XPath", "xPath");
   }

   @Override
   protected void initializeEventBindings()
   { /* no op */ }

   public void setRoot(String root)
   {
      // A new Root replaces the previous one for all XPath values that follow.
      this.root = XLocator.create(root);
   }

   public void setXPath(String xpath)
   {
      // Pairs the XPath with the most recently set root; addLocator throws if either locator has
      // the wrong form.
      relativeLocators.addLocator(root, XLocator.create(xpath));
   }
}
