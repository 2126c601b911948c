/*
 * Maps absolute root locators to ordered sets of relative XPath locators. addLocator rejects any
 * pair that breaks the absolute/relative split and creates a root's set on first use. combine
 * merges another instance by re-adding every pair through addLocator, so the same checks apply and
 * repeated XPaths collapse.
 */
package com.jallevel.schematron.transformer;

import com.jallevel.xs.XLocator;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class RelativeLocators
{
   /**
    * Shared immutable empty set returned for unknown roots, so callers need no null check; adding
    * to it throws UnsupportedOperationException.
    */
   @SuppressWarnings("unchecked")
   private static final Set<XLocator> EMPTY_LOCATOR_SET = Collections.EMPTY_SET;

   private Map<XLocator, Set<XLocator>> locatorMap = new HashMap<XLocator, Set<XLocator>>();

   public boolean isEmpty()
   {
      return locatorMap.isEmpty();
   }

   public Set<XLocator> getRoots()
   {
      // Returns the map's live key view, which reflects roots added later.
      return locatorMap.keySet();
   }

   public Set<XLocator> getXPaths(XLocator root)
   {
      final Set<XLocator> locators = locatorMap.get(root);
      return locators != null ? locators : EMPTY_LOCATOR_SET;
   }

   public void addLocator(XLocator root, XLocator xpath)
   {
      if(root.isRelative())
      {
         throw new IllegalArgumentException("root must be absolute: " + root);
      }
      if(!xpath.isRelative())
      {
         throw new IllegalArgumentException("xpath must be relative: " + xpath);
      }
      Set<XLocator> locators = locatorMap.get(root);
      if(locators == null)
      {
         // The LinkedHashSet keeps the XPaths in insertion order and drops repeats.
         locators = new LinkedHashSet<XLocator>();
         locatorMap.put(root, locators);
      }
      locators.add(xpath);
   }

   public void combine(RelativeLocators other)
   {
      for(XLocator root : other.getRoots())
      {
         final Set<XLocator> xpaths = other.getXPaths(root);
         for(XLocator xpath : xpaths)
         {
            addLocator(root, xpath);
         }
      }
   }
}
