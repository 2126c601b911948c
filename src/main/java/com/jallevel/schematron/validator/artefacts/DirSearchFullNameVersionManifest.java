/*
 * Captures, at construction, the directories searched as one sorted, joined string. It also
 * captures each artefact's full name and last-modified date as a sorted set of descriptors. The
 * hash code is computed once from those two values, and equality compares them with any
 * VersionManifest. toString renders only the descriptors, each followed by its formatted date when
 * one is present.
 */
package com.jallevel.schematron.validator.artefacts;

import com.jallevel.util.HashCode;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import validationResponse.output.ArtefactVersionDescriptor;
import validationResponse.output.VersionManifest;

/**
 * Version manifest containing the directories searched and the full names and last modified dates of registered artefacts.
 */
public class DirSearchFullNameVersionManifest implements VersionManifest {
   private static final String LAST_MODIFIED_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss z"; //$NON-NLS-1$
   /**
    * Descriptors that this comparator ranks equal collapse in the TreeSet, so the set holds one
    * per distinct comparison key.
    */
   private static final Comparator<ArtefactVersionDescriptor> ARTEFACT_VERSION_DESCRIPTOR_COMPARATOR = ArtefactVersionDescriptor.getComparator(ArtefactVersionDescriptor.FULL_NAME_ID, 0);
   private final String searchPaths;
   private final SortedSet<ArtefactVersionDescriptor> versionDescriptors;
   /**
    * Cached at construction, so later changes to the set returned by getVersionDescriptors would
    * not update it.
    */
   private final int hashCode;


   public DirSearchFullNameVersionManifest(final Set<File> dirsSearched, final Set<Artefact> artefacts) {
      this.searchPaths = this.sortAndConcatenateDirs(dirsSearched);
      this.versionDescriptors = new TreeSet<ArtefactVersionDescriptor>(ARTEFACT_VERSION_DESCRIPTOR_COMPARATOR);
      for (final Artefact artefact : artefacts) {
         final ArtefactVersionDescriptor versionDescriptor = new ArtefactVersionDescriptor(artefact.getFullName(), artefact.getLastModifiedDate());
         this.versionDescriptors.add(versionDescriptor);
      }

      // Must follow the loop, because computing it earlier would hash an empty descriptor set.
      this.hashCode = this.calculateHashCode();
   }


   @Override
   public String getSearchPaths() {
      return this.searchPaths;
   }


   @Override
   public Set<ArtefactVersionDescriptor> getVersionDescriptors() {
      return this.versionDescriptors;
   }


   private int calculateHashCode() {
      // Seeds with 23, then folds in the search paths and then the descriptors via HashCode.hash.
      int result = 23;
      result = HashCode.hash(result, this.searchPaths);
      result = HashCode.hash(result, this.versionDescriptors);
      return result;
   }


   @Override
   public int hashCode() {
      return this.hashCode;
   }


   @Override
   public boolean equals(final Object o) {
      if (o == this) { return true; }
      // Accepts any VersionManifest implementation, not only this class, and compares search paths
      // and descriptor sets.
      if (o == null || !VersionManifest.class.isAssignableFrom(o.getClass())) { return false; }

      final VersionManifest other = (VersionManifest) o;
      return this.searchPaths.equals(other.getSearchPaths()) && this.versionDescriptors.equals(other.getVersionDescriptors());
   }


   @Override
   public String toString() {
      return "[ " + this.concatenateVersionDescriptors(this.versionDescriptors) + " ]"; //$NON-NLS-1$ //$NON-NLS-2$
   }


   private String sortAndConcatenateDirs(final Set<File> dirs) {
      final SortedSet<String> dirpaths = new TreeSet<String>();
      for (final File dir : dirs) {
         dirpaths.add(dir.getPath());
      }

      String joiner = ""; //$NON-NLS-1$
      final StringBuilder builder = new StringBuilder();
      for (final String dirpath : dirpaths) {
         builder.append(joiner + dirpath);
         // The separator is set after the first append, so it only appears between entries. With
         // "/b" and "/a" on a system whose path separator is ':', the result is "/a : /b".
         joiner = " " + File.pathSeparator + " "; //$NON-NLS-1$ //$NON-NLS-2$
      }

      return builder.toString();
   }


   private String concatenateVersionDescriptors(final SortedSet<ArtefactVersionDescriptor> versionDescriptors) {
      // A fresh formatter per call means no SimpleDateFormat, which is not thread-safe, is shared
      // between calls.
      final DateFormat lastModifiedDateFormatter = new SimpleDateFormat(DirSearchFullNameVersionManifest.LAST_MODIFIED_DATE_FORMAT);
      String joiner = ""; //$NON-NLS-1$
      final StringBuilder builder = new StringBuilder();
      for (final ArtefactVersionDescriptor avd : versionDescriptors) {
         builder.append(joiner + avd.getFullName());
         if (avd.getLastModifiedDate() != null) {
            builder.append(" (" + lastModifiedDateFormatter.format(avd.getLastModifiedDate()) + ")"); //$NON-NLS-1$ //$NON-NLS-2$
         }
         joiner = " " + File.pathSeparator + " "; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      }

      return builder.toString();
   }
}
