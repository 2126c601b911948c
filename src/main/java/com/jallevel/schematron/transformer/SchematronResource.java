package com.jallevel.schematron.transformer;

import com.jallevel.io.core.stream.Streamable;
import com.jallevel.util.HashCode;
import com.jallevel.util.ObjectUtil;

/**
 * Value type: equals and hashCode both cover the streamable and the package name.
 */
public class SchematronResource
{
   private final Streamable streamable;
   private final String javaPackageName;
   private final int hashCode;

   /**
    * Creates a schematron resource, representing a single schematron rules doc to compile.
    * @param streamable a source which can be streamed to the Schematron compiler
    * @param servicePackageName The Java package prefix which will be mapped to
    *    the root schematron namespace.
    */
   public SchematronResource(Streamable streamable, String servicePackageName)
   {
      this.streamable = streamable;
      this.javaPackageName = servicePackageName;
      // The hash is computed once. It stays valid only while the streamable's own hash does not
      // change.
      this.hashCode = calculateHashCode();
   }

   public String getJavaPackageName()
   {
      return javaPackageName;
   }

   public Streamable getStreamable()
   {
      return streamable;
   }

   private int calculateHashCode()
   {
      int result = 23;
      result = HashCode.hash(result, this.streamable);
      result = HashCode.hash(result, this.javaPackageName);
      return result;
   }

   @Override
   public int hashCode()
   {
      return hashCode;
   }

   @Override
   public boolean equals(Object o)
   {
      if(o == this)
      {
         return true;
      }
      if(o == null || o.getClass() != this.getClass())
      {
         return false;
      }
      SchematronResource otherResource = (SchematronResource) o;

      // The streamable must be non-null here, while the package name may be null.
      return streamable.equals(otherResource.streamable) &&
             ObjectUtil.nullSafeEquals(javaPackageName, otherResource.javaPackageName);
   }
}
