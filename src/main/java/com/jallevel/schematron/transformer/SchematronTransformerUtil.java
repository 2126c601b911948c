/*
 * Static helpers for rule class generation: choosing a rule's java package, building numbered
 * unique names with letter suffixes, naming check calls, changing first-character case, and
 * escaping text for java string literals.
 */
package com.jallevel.schematron.transformer;

import com.jallevel.schematron.transformer.def.AssertDef;
import com.jallevel.schematron.transformer.def.RuleClassDef;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Utilities.
 */
public class SchematronTransformerUtil {

   public static final SchematronTransformerUtil INSTANCE = new SchematronTransformerUtil();
   
   // make singleton
   private SchematronTransformerUtil() {}

   /**
    * Determine the java package that this rule will belong to.
    *
    * @param context      The definition context
    * @param ruleClassDef The rule class definition
    * @return the java package.
    */
   public static String findJavaPackage(DefinitionContext context, RuleClassDef ruleClassDef) {
      // Mappings are tried in list order; the first whose namespace URI is among the rule's
      // applicable namespaces decides the package.
      List mappings = context.getParams().getJavaPackageMappings();
      Iterator i = mappings.iterator();
      while (i.hasNext()) {
         JavaPackageMapping mapping = (JavaPackageMapping) i.next();
         if (ruleClassDef.getApplicableNamespaces().contains(mapping.getNamespaceURI())) {
            return mapping.getPackageName();
         }
      }
      // Otherwise the rule package gets the service package appended, e.g. "rules" and "svc" give
      // "rules.svc".
      String packageName = context.getParams().getRuleJavaPackage();
      if (context.getServicePackageName() != null) {
         packageName = packageName + '.' + context.getServicePackageName();
      }
      return packageName;
   }

   public static String toUniqueName(String name, Map<String, Integer> names) {
      // Counts uses per name in the caller's map: the first "foo" yields "foo_A", the second
      // "foo_B".
      Integer index = names.get(name);
      if (index == null) {
         index = 1;
      }
      else {
         index++;
      }
      names.put(name, index);
      return name + '_' + toCharOrd(index);
   }

   public static String toCheckCall(AssertDef assertDef) {
      return (assertDef.isNegate() ? "assert" : "report") + '_' + assertDef.getJavaId();
   }

   public static String upperFirstChar(String string) {
      // Strings of length 0 or 1 go wholly through toUpperCase.
      return string.length() > 1 ? Character.toUpperCase(string.charAt(0)) + string.substring(1) : string.toUpperCase();
   }

   public static String lowerFirstChar(String string) {
      return string.length() > 1 ? Character.toLowerCase(string.charAt(0)) + string.substring(1) : string.toLowerCase();
   }

   /**
    * Null becomes "". Backslashes are doubled, double quotes become \" and newlines become the
    * two characters \n.
    */
   public static String escapeString(String string) {
      if (string == null)
         return "";

      // Backslashes are doubled first so the ones added for quotes and newlines are not doubled
      // again.
      string = string.replace("\\", "\\\\");
      string = string.indexOf('"') >= 0 ? string.replaceAll("\\\"", "\\\\\"") : string;
      string = string.replaceAll("\n", "\\\\n");
      return string;
   }

   public static String toCharOrd(int ord) {
      // The first loop counts base-26 digits n; ord 0 gives an empty string. The leading digit is
      // shifted down by one, so ord 3 gives 'A' + 3 - 1 = 'C'.
      int n = 0;
      int m = 1;
      int k = ord;
      while (k > 0) {
         k /= 26;
         n++;
         m *= 26;
      }
      StringBuilder b = new StringBuilder(n);
      for (int i = 0; i < n; i++) {
         m /= 26;
         int c = ord / m % 26;
         b.append((char) ('A' + c - (i == 0 ? 1 : 0)));
      }
      return b.toString();
   }
}
