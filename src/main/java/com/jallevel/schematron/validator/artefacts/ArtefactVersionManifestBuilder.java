package com.jallevel.schematron.validator.artefacts;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import validationResponse.output.VersionManifest;

/**
 * Build the version manifest for an artefact set.
 *
 * Artefact version descriptors are the list of expanded file names and (optionally) last modified dates.
 */
public class ArtefactVersionManifestBuilder {
   /**
    * Stays null until setDirsSearched is called. While it is null, makeVersionManifest returns
    * null even if artefacts were added.
    */
   private Set<File> dirsSearched;
   private final Set<Artefact> artefacts = new HashSet<Artefact>();


   /**
    * @param dirsSearched directories searched for artefacts.
    */
   public void setDirsSearched(final Set<File> dirsSearched) {
      // The set is stored without copying. The manifest reads it only when built, so later changes
      // do not reach a manifest already made.
      this.dirsSearched = dirsSearched;
   }


   /**
    * Add an artefact.
    *
    * @param artefact artefact to add.
    */
   public void add(final Artefact artefact) {
      this.artefacts.add(artefact);
   }


   /**
    * Make a manifest for all recorded artefacts and directories searched.
    *
    * @return version manifest.
    */
   public VersionManifest makeVersionManifest() {
      VersionManifest versionManifest = null;
      if (this.dirsSearched != null) {
         versionManifest = new DirSearchFullNameVersionManifest(this.dirsSearched, this.artefacts);
      }

      return versionManifest;
   }
}
