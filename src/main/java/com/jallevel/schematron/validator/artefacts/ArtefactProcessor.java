package com.jallevel.schematron.validator.artefacts;

/**
 * Callback that ArtefactRepository.processArtefacts applies to each artefact in turn.
 */
public interface ArtefactProcessor {
   /**
    * Process an artefact.
    *
    * @param artefact artefact.
    */
   void processArtefact(Artefact artefact);
}
