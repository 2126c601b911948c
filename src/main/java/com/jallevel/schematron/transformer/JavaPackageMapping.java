package com.jallevel.schematron.transformer;

/**
 * Holds a package mapping, from namespace URI to Java package prefix.
 *
 */
public final class JavaPackageMapping
{
   private final String namespaceURI;
   private final String packageName;

   /**
    * Package-private, so only code in this package creates mappings.
    */
   JavaPackageMapping(String namespaceURI, String packageName)
   {
      this.namespaceURI = namespaceURI;
      this.packageName = packageName;
   }

   public String getNamespaceURI()
   {
      return namespaceURI;
   }

   public String getPackageName()
   {
      return packageName;
   }
}
