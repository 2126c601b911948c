package com.jallevel.schematron.validator.artefacts;

import java.util.Comparator;

/**
 * Compare artefacts based upon their full names.
 */
 class FullNameArtefactComparator implements Comparator<Artefact> {
   /**
    * The comparison is case-sensitive. A result of 0 makes TreeSets treat two artefacts as one.
    */
   @Override
   public int compare(final Artefact a1, final Artefact a2) {
      return a1.getFullName().compareTo(a2.getFullName());
   }
}
