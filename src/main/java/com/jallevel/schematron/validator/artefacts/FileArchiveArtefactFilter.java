/*
 * Singleton filename filter that accepts names ending in ".zip" or ".jar" with at least one
 * character before the extension. FileArtefactRepository uses it to pick archives to open.
 */
package com.jallevel.schematron.validator.artefacts;

import com.jallevel.io.core.file.RegexFilenameFilter;

import java.io.File;
import java.io.FilenameFilter;

/** Filter for file artefact archives. */
public class FileArchiveArtefactFilter implements FilenameFilter {
   /**
    * Created eagerly at class load, so instance() needs no synchronisation.
    */
   private static final FileArchiveArtefactFilter instance = new FileArchiveArtefactFilter();


   /** @return a singleton instance of a FileArchiveArtefactFilter. */
   public static FileArchiveArtefactFilter instance() {
      return FileArchiveArtefactFilter.instance;
   }

   private final RegexFilenameFilter regexFilter = new RegexFilenameFilter("(^.+\\.zip$)|(^.+\\.jar$)"); //$NON-NLS-1$


   private FileArchiveArtefactFilter() {
      // Singleton.
   }


   @Override
   public boolean accept(final File dir, final String name) {
      return this.regexFilter.accept(dir, name);
   }
}
