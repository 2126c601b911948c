/*
 * Base for rule units identified by a service name and an ArtefactVersion. Equality and hashing
 * use only those two values. Ordering goes by service name, then a subclass ranking, then version.
 * generateJavaPackageName turns the pair into a dotted package name.
 */
package com.jallevel.schematron.validator.artefacts;

import com.jallevel.schematron.validator.ruleUnit.RuleUnit;

public abstract class AbstractRuleUnit implements RuleUnit {
   private final String service;
   private final ArtefactVersion version;


   /**
    * @param service of rule unit.
    * @param version of the service.
    */
   public AbstractRuleUnit(final String service, final ArtefactVersion version) {
      this.service = service;
      this.version = version;
   }


   @Override
   public boolean equals(final Object other) {
      boolean result = false;
      // Requires an exact class match, so units of different subclasses with the same service and
      // version are never equal.
      if (other != null && other.getClass() == this.getClass()) {
         final RuleUnit that = (RuleUnit) other;
         result = this.getServiceName().equals(that.getServiceName()) && this.getVersion().equals(that.getVersion());
      }

      return result;
   }


   @Override
   public int hashCode() {
      return this.getServiceName().hashCode() ^ this.getVersion().hashCode();
   }


   @Override
   public String getServiceName() {
      return this.service;
   }


   @Override
   public ArtefactVersion getVersion() {
      return this.version;
   }


   /**
    * Produce an integer used in comparisont between RuleUnits.
    * @return ranking.
    */
   protected abstract int getComparisonRanking();


   @Override
   public int compareTo(final RuleUnit that) {
      int result = this.getServiceName().compareTo(that.getServiceName());
      // Names "a" and "b" are ordered by name alone. Equal names fall to the ranking difference,
      // where rankings 2 and 1 give 1. A counterpart that is not an AbstractRuleUnit skips the
      // ranking and goes straight to version.
      if (result == 0) {
         // Allow sub classes to affect the comparison.
         result = that instanceof AbstractRuleUnit
            ? this.getComparisonRanking() - ((AbstractRuleUnit) that).getComparisonRanking()
            : 0;
      }
      if (result == 0) {
         result = this.getVersion().compareTo(that.getVersion());
      }

      return result;
   }


   @Override
   public String generateJavaPackageName() {
      String servicePackageName = this.getServiceName();
      final String year = this.getVersion().getYear();
      // Example: service "vat-return", year "2012", version 1.0 and no variant give
      // "vat-return_2012.v1_0". Hyphens then become underscores, giving "vat_return_2012.v1_0".
      if (!year.equals("")) {
         servicePackageName = servicePackageName + "_" + year;
      }
      if (this.getVersion() != null) {
         servicePackageName = servicePackageName + ".v" + this.getVersion().getMajor() + "_" + this.getVersion().getMinor();
      }
      final String variant = this.getVersion().getVariant();
      if (!variant.equals("")) {
         servicePackageName = servicePackageName + "." + variant;
      }

      return servicePackageName.replace('-', '_');
   }
}
