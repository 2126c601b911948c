package com.jallevel.schematron.validator.artefacts;

import com.jallevel.sax.xerces.XSDIntrospector;

import java.io.IOException;
import java.io.InputStream;

/** Abstraction of an artefact. */
public abstract class AbstractArtefact implements Artefact {
   private ArtefactNamespace namespace = NullNamespace.instance();


   /**
    * Attempt to extract the targetNamespace from the schema.
    *
    * @param fullPath path used for inferring artefact type.
    */
   protected void setupNamespace(final String fullPath) throws IOException {
      // Only paths ending in ".xsd" (any case) are opened. Every other artefact keeps the
      // NullNamespace default.
      if (fullPath.toLowerCase().endsWith(".xsd")) {
         // This runs during subclass construction, so a subclass must set up whatever
         // openInputStream reads before calling setupNamespace.
         final InputStream in = this.openInputStream();
         String namespaceStr;
         try {
            final XSDIntrospector xsdIntrospector = new XSDIntrospector(in);
            namespaceStr = xsdIntrospector.getTargetNamespace();
         } finally {
            // A failure to close is ignored so that a namespace already read is still applied.
            try {
               in.close();
            } catch (final IOException ex) {
               // Ignore.
            }
         }

         // Fallback namespace for core-v2-0.xsd when no target namespace was found.
         if (fullPath.endsWith("core-v2-0.xsd") && namespaceStr == null) { //$NON-NLS-1$
            namespaceStr = "http://www.hmrc.gov.uk/schemas/core-v2-0.xsd"; //$NON-NLS-1$
         }

         // If no target namespace was found, the NullNamespace default stays in place.
         if (namespaceStr != null) {
            this.namespace = new SchemaArtefactNamespace(namespaceStr);
         }
      }
   }


   @Override
   public String getLocation() {
      return this.getFullName();
   }


   @Override
   public ArtefactNamespace getNamespace() {
      return this.namespace;
   }
}
