package com.jallevel.schematron.validator.artefacts;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Decodes an artefact name. */
public class ArtefactNameDecoder {
   /**
    * Reluctant, so the service stops at the first hyphen after which the year and version parts
    * can match.
    */
   private static String servicePattern = "([a-zA-Z0-9-]+?)"; //$NON-NLS-1$
   // it will match anything that contains alphanumeric characters with at least one letter and starts with a letter

   private static String variant_pattern = "([a-zA-Z][a-zA-Z0-9-]+)"; //$NON-NLS-1$
   /**
    * Groups: 1 service, 2 optional four-digit year, 3 major, 4 minor, 5 optional third number, 6
    * optional variant, 7 extension (xsd or sch). For example, "abc-2013-v2-1-vx.xsd" gives service
    * "abc", year "2013", major "2", minor "1" and variant "vx".
    */
   private static Pattern fileNamePattern = Pattern.compile(
      servicePattern +
      "(?:-([0-9]{4}))?-v([0-9]+)-([0-9]+)(?:-([0-9]+))?(?:[-_]" + variant_pattern + ")?" + //$NON-NLS-1$ //$NON-NLS-2$
      "(?:\\.[a-zA-Z0-9]+)?\\.(xsd|sch)"); //$NON-NLS-1$

   /**
    * Pack names have a fixed prefix, a hyphen-free service, an optional letters-only sub-service,
    * an optional year, a version and an optional variant. One or more "-" plus eight-digit groups
    * follow, then an optional ".zip".
    */
   private static Pattern artefactPackNamePattern = Pattern.compile(
      "HMRC-([a-zA-Z0-9]+)(?:-([a-zA-Z]+))?(?:-([0-9]{4}))?-v([0-9]+)-([0-9]+)(?:-([0-9]+))?(?:[-_]" + variant_pattern + ")?" + //$NON-NLS-1$ //$NON-NLS-2$
      "(?:-[0-9]{8})+(\\.zip)?"); //$NON-NLS-1$

   private final String service;
   private final String subService;
   private final String year;
   private final String major;
   private final String minor;
   private final String variant;
   private final String suffix;


   /**
    * Decode the artefactName and extract details.
    */
   public ArtefactNameDecoder(final String name) {
      // matches() requires the whole name to fit. A name that includes directories will not decode
      // as a file name, because the service excludes "/".
      final Matcher fileNameMatcher = fileNamePattern.matcher(name);
      final Matcher artefactPackNameMatcher = artefactPackNamePattern.matcher(name);
      if (fileNameMatcher.matches()) {
         this.service = fileNameMatcher.group(1);
         this.subService = ""; //$NON-NLS-1$
         // In the file-name form, year and variant stay null when absent. In the pack form they
         // become "".
         this.year = fileNameMatcher.group(2);
         this.major = fileNameMatcher.group(3);
         // A third number is joined to the minor with no separator, so "v1-2-3" gives minor "23".
         this.minor = fileNameMatcher.group(4) + (fileNameMatcher.group(5) != null ? fileNameMatcher.group(5) : ""); //$NON-NLS-1$
         this.variant = fileNameMatcher.group(6);
         this.suffix = fileNameMatcher.group(7);
      } else if (artefactPackNameMatcher.matches()) {
         this.service = artefactPackNameMatcher.group(1);
         this.subService = artefactPackNameMatcher.group(2);
         final String yearGroup = artefactPackNameMatcher.group(3);
         this.year = yearGroup != null ? yearGroup : ""; //$NON-NLS-1$
         this.major = artefactPackNameMatcher.group(4);
         // The pack form ignores group 6, the third number.
         this.minor = artefactPackNameMatcher.group(5);
         final String variantGroup = artefactPackNameMatcher.group(7);
         this.variant = variantGroup != null ? variantGroup : ""; //$NON-NLS-1$
         this.suffix = ""; //$NON-NLS-1$
      } else {
         // Callers such as ArtefactServiceDecorator catch this exception and fall back to deriving
         // the service from the plain name.
         throw new IllegalArgumentException("The name '" + name + "' could not be decoded"); //$NON-NLS-1$ //$NON-NLS-2$
      }
   }


   /**
    * @return artefact name pattern.
    */
   public static Pattern getNamePattern() {
      // Only the file-name pattern is exposed, not the pack pattern.
      return ArtefactNameDecoder.fileNamePattern;
   }


   /** @return the service managed by this artefact. */
   public String getService() {
      return this.service;
   }


   /** @return the sub-service managed by this artefact. */
   public String getSubService() {
      return this.subService;
   }


   /** @return the year of the artefact of this artefact. */
   public String getYear() {
      return this.year;
   }


   /** @return the major version of this artefact. */
   public String getMajor() {
      return this.major;
   }


   /** @return the minor version of this artefact. */
   public String getMinor() {
      return this.minor;
   }


   /** @return the variant of this artefact. */
   public String getVariant() {
      return this.variant;
   }


   /** @return the file suffix. */
   public String getSuffix() {
      return this.suffix;
   }
}
