package com.jallevel.schematron.validator.artefacts;

import java.util.HashSet;
import java.util.Set;

/**
 * Artefact information, including service names and versioning.
 */
public class ArtefactServiceDecorator {
   private String service = "";
   /**
    * Undecodable names keep version zero.
    */
   private ArtefactVersion version = ArtefactVersion.VERSION_ZERO;
   private final Artefact artefact;


   /**
    * Decorate an artefact for this repository.
    *
    * @param artefact artefact to decrate.
    */
   public ArtefactServiceDecorator(final Artefact artefact) {
      this.artefact = artefact;

      final String name = artefact.getName();

      try {
         final ArtefactNameDecoder decoder = new ArtefactNameDecoder(name);
         this.service = decoder.getService();

         // The minor may include a third number, for example "23". A digit string too long for an
         // int throws NumberFormatException, an IllegalArgumentException, which lands in the
         // fallback below.
         this.version = new ArtefactVersion(Integer.parseInt(decoder.getMajor()), Integer.parseInt(decoder.getMinor()));
         final String variant = decoder.getVariant();
         // The null checks are needed because file-name decoding leaves variant and year null. The
         // version keeps its "" defaults in that case.
         if (variant != null) {
            this.version.setVariant(variant);
         }
         final String year = decoder.getYear();
         if (year != null) {
            this.version.setYear(year);
         }
      } catch (final IllegalArgumentException ex) {
         // The fallback service is the name minus its last extension, so "readme.txt" gives
         // "readme". A name whose only dot is first, such as ".x", is kept whole.
         final int lastDotIndex = name.lastIndexOf("."); //$NON-NLS-1$
         if (lastDotIndex > 0) {
            this.service = name.substring(0, lastDotIndex);
         } else {
            this.service = name;
         }
      }
   }


   /**
    * Create a set of decorated artefacts.
    *
    * @param artefacts artefacts to be decorated.
    * @return decorated artefacts.
    */
   public static Set<ArtefactServiceDecorator> decorateArtefacts(final Set<Artefact> artefacts) {
      // The decorator does not override equals, so every artefact yields its own entry.
      final Set<ArtefactServiceDecorator> decoratedArtefacts = new HashSet<ArtefactServiceDecorator>();
      for (final Artefact artefact : artefacts) {
         decoratedArtefacts.add(new ArtefactServiceDecorator(artefact));
      }

      return decoratedArtefacts;
   }


   /**
    * @return the decorated artefact.
    */
   public Artefact getArtefact() {
      return this.artefact;
   }


   /**
    * @return the service.
    */
   public String getService() {
      return this.service;
   }


   /**
    * @return the artefact version.
    */
   public ArtefactVersion getVersion() {
      return this.version;
   }
}
