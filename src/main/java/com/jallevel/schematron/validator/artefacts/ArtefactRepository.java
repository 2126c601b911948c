package com.jallevel.schematron.validator.artefacts;

import java.util.Set;

/**
 * Not the library, a place where searchable artefacts live:<br>1. Directories of artefacts<br>2. Archives (zip, jar) of artefacts<br>3. Store of artefacts (one archive containing 0 or more
 * [archives and artefacts])
 */
public interface ArtefactRepository {
   /**
    * Get all artefacts for this repository.
    *
    * @return all artefacts.
    */
   Set<Artefact> getArtefacts();


   /**
    * A checksum for the repository.
    *
    * @return repository checksum.
    */
   long getChecksum();


   /**
    * Process all artefacts.
    *
    * @param processor artefact processor.
    */
   void processArtefacts(ArtefactProcessor processor);
}
