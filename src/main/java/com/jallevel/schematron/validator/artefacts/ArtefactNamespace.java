package com.jallevel.schematron.validator.artefacts;

/**
 * The namespace in a schema.
 */
public interface ArtefactNamespace {
   /** @return the namespace. */
   String getNamespace();
}
