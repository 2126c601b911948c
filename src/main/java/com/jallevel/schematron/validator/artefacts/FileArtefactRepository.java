package com.jallevel.schematron.validator.artefacts;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Set;
import java.util.zip.ZipFile;

/** Searchable directory of file based artefacts. */
public class FileArtefactRepository extends AbstractArtefactRepository {
   /**
    * Construct an artefact.
    *
    * @param dirToSearch directory to search.
    * @throws IOException
    */
   public FileArtefactRepository(final File dirToSearch) throws IOException {
      this(Collections.singleton(dirToSearch));
   }


   /**
    * Construct an artefact.
    *
    * @param dirsToSearch directories to search.
    * @throws IOException
    */
   public FileArtefactRepository(final Set<File> dirsToSearch) throws IOException {
      // Each directory is walked twice: once for loose files and once for archives, each
      // recursively.
      for (final File dir : dirsToSearch) {
         this.populateMatchingArtefactFiles(dir);
         this.populateMatchingArtefactsFromArchives(dir);
      }
      // The checksum is calculated once, over the combined set from all directories.
      super.calculateChecksum();
   }


   private void populateMatchingArtefactFiles(final File dir) throws IOException {
      // Missing, non-directory and unreadable paths are skipped silently. The recursion calls this
      // on every child, and plain files stop here.
      if (dir.exists() && dir.isDirectory() && dir.canRead()) {
         final File[] matchingFiles = dir.listFiles(FileArtefactFilter.instance());
         for (final File matchingFile : matchingFiles) {
            // The short name is the bare file name, which is what gets decoded for service and
            // version.
            final Artefact artefact = new FileArtefact(matchingFile.getPath(), matchingFile.getName());
            this.artefacts.add(artefact);
         }

         // Search recursively in child directories.
         final File[] children = dir.listFiles();
         for (final File child : children) {
            this.populateMatchingArtefactFiles(child);
         }
      }
   }


   private void populateMatchingArtefactsFromArchives(final File dir) throws IOException {
      if (dir.exists() && dir.isDirectory() && dir.canRead()) {
         final File[] matchingFiles = dir.listFiles(FileArchiveArtefactFilter.instance());
         for (final File matchingFile : matchingFiles) {
            // Open the archive and add the archive artefacts to current set.
            final ZipFile archive = new ZipFile(matchingFile);
            final ArtefactRepository archiveRepository = new FileArchiveArtefactRepository(archive);
            final Set<Artefact> archiveEntryArtifacts = archiveRepository.getArtefacts();
            // Artefacts do not override equals, so the same file reached through overlapping
            // directories is held twice. It collapses to one entry only in the checksum.
            this.artefacts.addAll(archiveEntryArtifacts);
         }

         // Search recursively in child directories.
         final File[] children = dir.listFiles();
         for (final File child : children) {
            this.populateMatchingArtefactsFromArchives(child);
         }
      }
   }
}
