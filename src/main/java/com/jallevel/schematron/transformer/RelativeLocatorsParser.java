/*
 * Parses a set of relative-locator XML resources and merges them into one RelativeLocators. Each
 * resource gets a fresh parser with its own temporary holder and collector. The parser registers
 * itself as provider and validates the document against the rloc schema resolved from the
 * classpath. provisionNamespace attaches the collector only for the rloc namespace. A resource is
 * merged only when no processing errors are reported and nothing is thrown, so a bad resource is
 * logged and skipped without affecting the others.
 */
package com.jallevel.schematron.transformer;

import com.jallevel.docValidator.DocumentValidator;
import com.jallevel.docValidator.DocumentValidatorImplementor;
import com.jallevel.docValidator.ValidationParams;
import com.jallevel.docValidator.ValidationResultInterface;
import com.jallevel.docValidator.ValidatorProvider;
import com.jallevel.io.core.stream.Streamable;
import com.jallevel.logging.LoggerFactory;

import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import xmldoc.util.ClasspathEntityResolver;

public class RelativeLocatorsParser extends DocumentValidator
         implements ValidatorProvider
{
   private static final Logger log =
            LoggerFactory.getLogger(RelativeLocatorsParser.class.getName());

   public static final String NAMESPACE_RLOC = "http://rloc";

   /**
    * Maps the rloc namespace to the classpath schema used to validate each resource.
    */
   private static final String[][] ENTITY_RESOLUTION_TABLE = new String[][]
   {
      {NAMESPACE_RLOC, "/rloc.xsd"}
   };

   private RelativeLocatorsCollector collector;

   public static RelativeLocators parseRelativeLocators(Set<Streamable> rlocResources)
   {
      RelativeLocators relativeLocators = new RelativeLocators();

      for(Streamable rlocResource : rlocResources)
      {
         // A separate holder per resource lets a failed parse be discarded whole, rather than
         // leaving partial locators in the combined result.
         RelativeLocators tmpRelativeLocators = new RelativeLocators();
         RelativeLocatorsParser parser = new RelativeLocatorsParser(tmpRelativeLocators);
         // Registering the parser as its own provider is what lets the controller call
         // provisionNamespace and attach the collector.
         parser.getController().addProvider(parser);
         try
         {
            ValidationResultInterface result = parser.getController().validate(parser,
                  rlocResource.openInputStream(),null,null);
            if(!result.getProcessingErrors().isEmpty())
            {
               log.log(Level.SEVERE, "there were errors parsing the relative locators artifacts");
               // Any processing error discards everything this resource produced.
               tmpRelativeLocators = null;
            }
         }
         catch (Exception e)
         {
            log.log(Level.SEVERE, "there were errors parsing the relative locators artifacts", e);
            tmpRelativeLocators = null;
         }
         if(tmpRelativeLocators !=null)
         {
            // Merging re-runs the root and XPath checks and drops XPaths already present under the
            // same root.
            relativeLocators.combine(tmpRelativeLocators);
         }
      }

      // The result is empty for an empty input set, or when every resource fails.
      return relativeLocators;
   }

   private RelativeLocatorsParser(RelativeLocators relativeLocators)
   {
      collector = new RelativeLocatorsCollector(relativeLocators);
   }

   @Override
   @SuppressWarnings("unused")
   public ClasspathEntityResolver getEntityResolver(ValidationParams params)
   {
      return new ClasspathEntityResolver(ENTITY_RESOLUTION_TABLE);
   }

   @Override
   @SuppressWarnings("unused")
   public void init(DocumentValidatorImplementor validator)
   {
   }

   @Override
   public void provisionNamespace(String namespace, DocumentValidatorImplementor validator)
   {
      if(NAMESPACE_RLOC.equals(namespace))
      {
         validator.addElementProcessor(collector);
      }
   }

   @Override
   @SuppressWarnings("unused")
   public void destroy()
   {
   }
}
