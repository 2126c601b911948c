/*
 * Describes the generated ValidatorInitialiserImpl class: it carries an optional validator error
 * code and message, a namespace-to-prefix map, and a package built from the default java package
 * plus an optional service package, and it never reports compiler problems.
 */
package com.jallevel.schematron.transformer;

import com.jallevel.schematron.support.ValidatorInitialiser;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ValidatorInitialiserClassDef extends AbstractCompilableClass {

   private static final String CLASS_NAME = "ValidatorInitialiserImpl";
   /**
    * One shared immutable set holding only the initialiser namespace, returned by
    * getApplicableNamespaces.
    */
   private static final Set<String> APPLICABLE_NAMESPACE = Collections.singleton(ValidatorInitialiser.INITIALISER_NAMESPACE);

   private String validatorErrorCode;
   private String validatorErrorMessage;
   /**
    * Keyed by namespace URI, so a second mapping for the same namespace replaces the earlier
    * prefix.
    */
   private Map<String, String> namespacePrefixMap = new HashMap<String, String>();
   private String servicePackageName;
   private String defaultJavaPackage;

   public String getValidatorErrorCode() {
      return validatorErrorCode;
   }

   public void setValidatorErrorCode(String validatorErrorCode) {
      this.validatorErrorCode = validatorErrorCode;
   }

   public String getValidatorErrorMessage() {
      return validatorErrorMessage;
   }

   public void setValidatorErrorMessage(String validatorErrorMessage) {
      this.validatorErrorMessage = validatorErrorMessage;
   }

   public Map<String, String> getNamespacePrefixMap() {
      return namespacePrefixMap;
   }

   public void addNamespacePrefixMapping(String namespace, String prefix) {
      namespacePrefixMap.put(namespace, prefix);
   }

   @Override
   public String getClassName() {
      return CLASS_NAME;
   }

   public void setDefaultJavaPackage(String defaultJavaPackage) {
      this.defaultJavaPackage = defaultJavaPackage;
   }

   @Override
   public String getPackageName() {
      // With default package "com.x" and service package "svc" the result is "com.x.svc"; without
      // a service package it is just "com.x".
      if (servicePackageName != null) {
         return defaultJavaPackage + '.' + servicePackageName;
      }
      else {
         return defaultJavaPackage;
      }
   }

   public void setServicePackageName(String servicePackageName) {
      this.servicePackageName = servicePackageName;
   }

   @Override
   public Set<String> getApplicableNamespaces() {
      return APPLICABLE_NAMESPACE;
   }

   @Override
   public List<CompilerProblem> listProblems() {
      // Always an empty immutable list.
      return Collections.emptyList();
   }
}
