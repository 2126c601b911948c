package com.jallevel.schematron.validator.artefacts;

import com.jallevel.io.core.file.RegexFilenameFilter;

import java.io.File;
import java.io.FilenameFilter;

/** Filter for finding files that contain artefacts. */
public class FileArtefactFilter implements FilenameFilter {
   /**
    * Eager singleton; the filter holds no per-use state.
    */
   private static final FileArtefactFilter instance = new FileArtefactFilter();


   /** @return a singleton instance of a FileArtefactFilter. */
   public static FileArtefactFilter instance() {
      return FileArtefactFilter.instance;
   }

   /**
    * Accepts schematron, schema and ".rloc" names with at least one character before the dot. The
    * match is case-sensitive.
    */
   private final RegexFilenameFilter regexFilter = new RegexFilenameFilter("(^.+\\.sch$)|(^.+\\.xsd)|(^.+\\.rloc)"); //$NON-NLS-1$


   private FileArtefactFilter() {
      // Singleton.
   }


   @Override
   public boolean accept(final File dir, final String name) {
      return this.regexFilter.accept(dir, name);
   }
}
