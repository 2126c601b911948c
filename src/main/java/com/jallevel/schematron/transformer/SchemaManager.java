/*
 * Caches schema models created by a SchemaModelFactory, one per distinct cache key. The key comes
 * from the path after attribute steps are stripped. Only the first step of each run of steps
 * sharing a namespace prefix is appended, followed by ';'. For example, steps with prefixes a, a,
 * b, b contribute only steps one and three. The mapper is not part of the key, so later calls with
 * a different mapper get the cached model.
 */
package com.jallevel.schematron.transformer;

import com.jallevel.xs.SchemaModel;
import com.jallevel.xs.SchemaModelFactory;
import com.jallevel.xs.XLocator;
import com.jallevel.xs.XLocatorStep;

import java.util.HashMap;
import java.util.Map;

import xmldoc.NamespacePrefixMapper;

public class SchemaManager
{
   private final SchemaModelFactory factory;
   private Map<Object, SchemaModel> models = new HashMap<Object, SchemaModel>();

   public SchemaManager(SchemaModelFactory factory)
   {
      this.factory = factory;
   }

   public SchemaModel getSchemaModel(NamespacePrefixMapper mapper, XLocator path)
   {
      try
      {
         Object cacheKey = createCacheKey(path);
         SchemaModel model = models.get(cacheKey);
         if(model == null)
         {
            model = factory.createModel(mapper, path);
            models.put(cacheKey, model);
         }
         return model;
      }
      catch(RuntimeException e)
      {
         // Runtime exceptions pass through unchanged; only checked exceptions from the factory are
         // wrapped.
         throw e;
      }
      catch(Exception e)
      {
         throw new SchematronTransformerException(e);
      }
   }

   private static Object createCacheKey(XLocator path)
   {
      StringBuilder b = new StringBuilder();
      String prefix = null;
      for(XLocatorStep step : path.stripAttr())
      {
         // The prefix starts as null, so the first step is always appended.
         if(!step.getPrefix().equals(prefix))
         {
            prefix = step.getPrefix();
            b.append(step).append(';');
         }
      }
      return b.toString();
   }
}
