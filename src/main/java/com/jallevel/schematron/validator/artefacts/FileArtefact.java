package com.jallevel.schematron.validator.artefacts;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

/** Abstraction of a file based artefact. */
public class FileArtefact extends AbstractArtefact {
   private final String filePath;
   private final String shortName;
   private final File file;


   /**
    * New instance of a FileArtefact.
    *
    * @param filePath full path to artefact
    * @param shortName short name of the artefact.
    * @throws IOException
    */
   public FileArtefact(final String filePath, final String shortName) throws IOException {
      // Checked only when assertions are enabled.
      assert filePath != null;
      this.filePath = filePath;
      this.shortName = shortName;
      // The file must be set before setupNamespace, which opens it to read the target namespace of
      // ".xsd" files.
      this.file = new File(filePath);

      // For ".xsd" paths this reads the file, so read errors surface from the constructor.
      this.setupNamespace(filePath);
   }


   @Override
   public String getFullName() {
      return this.filePath;
   }


   @Override
   public InputStream openInputStream() throws FileNotFoundException {
      // Open a stream onto the file.
      return new FileInputStream(this.file);
   }


   @Override
   public String getName() {
      return this.shortName;
   }


   @Override
   public Date getLastModifiedDate() {
      // File.lastModified returns 0 for a missing file, which gives the epoch. This method never
      // returns null.
      return new Date(this.file.lastModified());
   }


   @Override
   public String toString() {
      return "FileArtefact [fullName = '" + this.getFullName() + "', name = '" + this.getName() + "', namespace = " + this.getNamespace().toString() + "]"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
   }
}
