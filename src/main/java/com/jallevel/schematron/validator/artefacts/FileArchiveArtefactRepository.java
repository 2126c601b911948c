/*
 * Builds a repository from a zip file. It keeps the entries whose names FileArtefactFilter accepts
 * and wraps each as a ZipFileEntryArtefact tied to the archive's name. The constructor populates
 * the set first and only then computes the checksum, so the checksum covers every matched entry.
 */
package com.jallevel.schematron.validator.artefacts;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Artefact repository constituted from artefact zip entries. */
public class FileArchiveArtefactRepository extends AbstractArtefactRepository {
   /**
    * Construct an archive artefact entry.
    *
    * @param archiveToSearch zip file to search.
    * @throws IOException
    */
   public FileArchiveArtefactRepository(final ZipFile archiveToSearch) throws IOException {
      this.populateMatchingArtefactEntries(archiveToSearch);
      super.calculateChecksum();
   }


   private void populateMatchingArtefactEntries(final ZipFile archive) throws IOException {
      final Enumeration<?> entries = archive.entries();
      while (entries.hasMoreElements()) {
         final ZipEntry entry = (ZipEntry) entries.nextElement();
         // Entry names carry their path inside the archive, for example "rules/a.sch", which the
         // filter's patterns still match.
         if (FileArtefactFilter.instance().accept(null, entry.getName())) {
            final Artefact artefact = new ZipFileEntryArtefact(archive.getName(), entry.getName());
            this.artefacts.add(artefact);
         }
      }
   }
}
