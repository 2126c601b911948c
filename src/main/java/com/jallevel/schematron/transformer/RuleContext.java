package com.jallevel.schematron.transformer;

import com.jallevel.xs.XLocator;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds an absolute context path and works out the set of paths a rule expression depends on.
 */
public class RuleContext
{
   private final XLocator contextPath;

   public RuleContext(XLocator contextPath)
   {
      // The assert runs only with assertions enabled. Otherwise a null path fails on isRelative.
      assert contextPath != null;
      if(contextPath.isRelative())
      {
         throw new IllegalArgumentException("The context path must be absolute");
      }

      this.contextPath = contextPath;
   }

   public RuleContext(String contextPathString)
   {
      this(XLocator.create(contextPathString));
   }

   public Set<XLocator> calculatePathInterval(String endpoint)
   {
      return calculatePathInterval(XLocator.create(endpoint));
   }

   /**
    * i runs from 0 to size inclusive, so an endpoint of 2 steps yields 3 prefixes. A relative
    * endpoint's prefixes are appended to the context. For an absolute endpoint, ROOT plus the
    * prefixes of both paths are added. The HashSet keeps shared prefixes once.
    */
   Set<XLocator> calculatePathInterval(XLocator endpointLoc)
   {
      Set<XLocator> result = new HashSet<XLocator>();

      if(endpointLoc.isRelative())
      {
         // For relative paths, just return the context path plus the path elements of the relative path
         int size = endpointLoc.size();
         // We must make sure we only return "path elements". Since "/*/Comment/text()/.."
         // is really logically relative to "/*/Comment/text()" but it's not the same element.
         // The other problem is that "/node1/node2[@id='node3']/node4/foo" will be represented as
         // a single element but that actually depends on /node1/node2 and probably so does /node1/node2[@id]
         // as opposed to just /node1/node2/node4/foo
         for(int i = 0; i <= size; i++)
         {
            final XLocator subPath = endpointLoc.subPath(0, i);
            result.add(contextPath.append(subPath));
         }
      }
      else
      {
         // For absolute paths, consider both...
         // Root can ALWAYS be returned
         result.add(XLocator.ROOT);
         // Paths identified in the expression
         for(int i = 0; i <= endpointLoc.size(); i++)
         {
           result.add(endpointLoc.subPath(0, i));
         }
         // Paths identified by the container Context, regardless of what
         // they are mentioned in the expressions.
         for(int i = 0; i <= contextPath.size(); i++)
         {
           result.add(contextPath.subPath(0, i));
         }

      }

      return result;
   }
}
