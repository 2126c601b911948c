/*
 * Wraps a schema's target namespace string with value semantics. Two instances are equal when they
 * are of the same class and hold equal strings, and the hash code is the string's own.
 */
package com.jallevel.schematron.validator.artefacts;

/**
 * The namespace in a schema.
 */
public class SchemaArtefactNamespace implements ArtefactNamespace {
   private final String namespace;


   /**
    * Create a schema namespace.
    *
    * @param namespace schema namespace.
    */
   public SchemaArtefactNamespace(final String namespace) {
      // Checked only when the JVM runs with assertions enabled.
      assert namespace != null;
      this.namespace = namespace;
   }


   @Override
   public boolean equals(final Object other) {
      boolean result = false;
      if (other != null && this.getClass() == other.getClass()) {
         final SchemaArtefactNamespace that = (SchemaArtefactNamespace) other;
         result = this.namespace.equals(that.namespace);
      }

      return result;
   }


   @Override
   public int hashCode() {
      return this.namespace.hashCode();
   }


   @Override
   public String toString() {
      // For this class, a namespace "urn:a" renders as "SchemaArtefactNamespace ['urn:a']".
      return this.getClass().getSimpleName() + " ['" + this.namespace + "']"; //$NON-NLS-1$ //$NON-NLS-2$
   }


   @Override
   public String getNamespace() {
      return this.namespace;
   }
}
