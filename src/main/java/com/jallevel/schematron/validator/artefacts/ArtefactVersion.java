package com.jallevel.schematron.validator.artefacts;

/**
 * Artefact version information.<br>
 * Comparable - to sort versions in the correct way.<br>
 * Equals - to establish uniqueness.<br>
 */
public class ArtefactVersion implements Comparable<ArtefactVersion> {
   /** Sometimes it's ok to have no agreed version. */
   public static final ArtefactVersion VERSION_ZERO = new ArtefactVersion(0, 0);

   /**
    * VERSION_ZERO is shared, so setVariant and setYear must never be called on it.
    */
   private final int major;
   private final int minor;
   private String variant = ""; //$NON-NLS-1$
   private String year = ""; //$NON-NLS-1$


   /**
    * New version with major and minor values.
    *
    * @param major major version number.
    * @param minor minor version number.
    */
   public ArtefactVersion(final int major, final int minor) {
      this.major = major;
      this.minor = minor;
   }


   @Override
   public String toString() {
      // The variant is appended without a separator. For example, 2.1 with variant "abc" and year
      // "2013" prints "2.1abc-2013".
      return "" + this.major + "." + this.minor + this.variant +
         ("".equals(this.year) ? "" : "-" + this.year); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
   }


   @Override
   public int compareTo(final ArtefactVersion that) {
      int result = 0;
      if (this.major > that.major) {
         result = 1;
      } else if (this.major < that.major) {
         result = -1;
      } else if (this.minor > that.minor) {
         result = 1;
      } else if (this.minor < that.minor) {
         result = -1;
      }

      // Variants compare lexically, and "" sorts before any non-empty variant.
      if (result == 0) {
         // Can use the alphabet as the numeric component dominates the comparison.
         result = this.variant.compareTo(that.variant);
      }

      // The year is compared only when both sides have one. So a yearless version equals the same
      // version with any year, while two different years are unequal.
      if (result == 0 && !"".equals(this.year) && !"".equals(that.year)) { //$NON-NLS-1$ //$NON-NLS-2$
         result = this.year.compareTo(that.year);
      }

      return result;
   }


   @Override
   public boolean equals(final Object other) {
      boolean result = false;
      if (other != null && this.getClass() == other.getClass()) {
         // Equality follows compareTo, including the year rule above.
         result = this.compareTo((ArtefactVersion) other) == 0;
      }

      return result;
   }


   /**
    * The major ordinal this versions' position at the highest level.
    *
    * @return the major number in the version.
    */
   public int getMajor() {
      return this.major;
   }


   /**
    * The minor ordinal this versions' position at the lower level than that of major.
    *
    * @return the minor number of this version.
    */
   public int getMinor() {
      return this.minor;
   }


   @Override
   public int hashCode() {
      // The year is left out of the hash so that versions equal under the yearless rule still hash
      // alike.
      return (this.major ^ this.minor ^ this.variant.hashCode());
   }


   /** @return the variant. */
   public String getVariant() {
      return this.variant;
   }


   /**
    * Set the variant.
    *
    * @param variant variant to apply.
    */
   public void setVariant(final String variant) {
      this.variant = variant;
   }


   /** @return the year. */
   public String getYear() {
      return this.year;
   }


   /**
    * Set the year.
    *
    * @param year year to apply.
    */
   public void setYear(final String year) {
      this.year = year;
   }
}
