package com.jallevel.schematron.validator.artefacts;

/**
 * The namespace in a schema, when one is not present.
 */
public class NullNamespace implements ArtefactNamespace {
   private static final NullNamespace instance = new NullNamespace();


   /** @return singleton instance. */
   public static NullNamespace instance() {
      return NullNamespace.instance;
   }


   private NullNamespace() {
      // Singleton.
   }


   /**
    * {@inheritDoc}
    *
    * @return false because this is the null namespace
    */
   @Override
   public boolean equals(final Object other) {
      // Never equal, not even to itself, so a missing namespace never matches any artefact's
      // namespace. hashCode keeps identity hashing.
      return false;
   }


   @Override
   public String getNamespace() {
      // Empty string rather than null, so callers can use it without a null check.
      return ""; //$NON-NLS-1$
   }


   @Override
   public String toString() {
      return "NullNamespace"; //$NON-NLS-1$
   }
}
