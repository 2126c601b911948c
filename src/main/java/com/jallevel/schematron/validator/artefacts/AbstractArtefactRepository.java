/*
 * Holds a repository's artefacts in a set that subclasses fill, and derives a CRC32 checksum from
 * them. Subclasses must call calculateChecksum after populating the set. Until then, getChecksum
 * returns 0, and the checksum is not refreshed by later changes to the set.
 */
package com.jallevel.schematron.validator.artefacts;

import java.io.IOException;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

/**
 * Parent of all Artefact Repositories.  Handles repository checksum calculations.
 */
public abstract class AbstractArtefactRepository implements ArtefactRepository {
   /**
    * Orders by full name only, so the checksum does not depend on HashSet iteration order.
    */
   private static final Comparator<Artefact> FULL_NAME_ARTEFACT_COMPARATOR = new FullNameArtefactComparator();

   /** Artefacts held by this repository. */
   protected final Set<Artefact> artefacts = new HashSet<Artefact>();
   private long checksum;


   /**
    * Calculate the checksum for all artefacts in the repository.
    *
    * @throws IOException
    */
   protected void calculateChecksum() throws IOException {
      final Checksum chksum = new CRC32();

      // Sort the artefacts to ensure consistent checksums
      final SortedSet<Artefact> sortedArtefacts = new TreeSet<Artefact>(FULL_NAME_ARTEFACT_COMPARATOR);
      // The TreeSet treats artefacts with equal full names as one, so only one of them contributes
      // to the checksum.
      sortedArtefacts.addAll(this.artefacts);

      for (final Artefact artefact : sortedArtefacts) {
         byte[] bytes = artefact.getFullName().getBytes();
         chksum.update(bytes, 0, bytes.length);
         if (artefact.getLastModifiedDate() != null) {
            // The date enters as its decimal millisecond count: a time of 1000 adds the bytes of
            // "1000". An artefact with no date contributes only its name.
            bytes = String.valueOf(artefact.getLastModifiedDate().getTime()).getBytes();
            chksum.update(bytes, 0, bytes.length);
         }
      }
      this.checksum = chksum.getValue();
   }


   @Override
   public Set<Artefact> getArtefacts() {
      return this.artefacts;
   }


   @Override
   public long getChecksum() {
      return this.checksum;
   }


   @Override
   public void processArtefacts(final ArtefactProcessor processor) {
      for (final Artefact artefact : this.artefacts) {
         processor.processArtefact(artefact);
      }
   }
}
