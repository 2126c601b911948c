/*
 * Parses a Schematron document and stores what it finds in a DefinitionContext. parseSchematron
 * builds a parser around the context, registers it as provider, and validates the input with the
 * parser also acting as post-validation delegate. During validation, provisionNamespace attaches
 * the three collectors for the Schematron namespace. After validation, createResult copies the
 * collectors' schema info, pattern definitions and diagnostics into the context. Callers read the
 * parsed data from the context, because the returned result carries none of it.
 */
package com.jallevel.schematron.transformer;

import com.jallevel.docValidator.DocumentValidator;
import com.jallevel.docValidator.DocumentValidatorImplementor;
import com.jallevel.docValidator.PostValidationDelegate;
import com.jallevel.docValidator.ValidationException;
import com.jallevel.docValidator.ValidationParams;
import com.jallevel.docValidator.ValidationResultInterface;
import com.jallevel.docValidator.ValidatorProvider;

import java.io.Reader;
import java.util.List;

import xmldoc.util.ClasspathEntityResolver;

public class SchematronParser extends DocumentValidator
   implements ValidatorProvider, PostValidationDelegate
{
   public static final String NAMESPACE_SCHEMATRON =
      "http://purl.oclc.org/dsdl/schematron";

   public static final String NAMESPACE_VALIDATION =
      "http://www.hmrc.gov.uk/internal/validation";

   public static final String NAMESPACE_ERROR_RESPONSE =
      "http://www.govtalk.gov.uk/CM/errorresponse";

   /**
    * Maps each namespace to the classpath schema used to resolve it during validation.
    */
   private static final String[][] ENTITY_RESOLUTION_TABLE = new String[][]
   {
      {NAMESPACE_SCHEMATRON, "/schematron1-5.xsd"},
      {NAMESPACE_VALIDATION, "/validationresponse2.xsd"},
      {NAMESPACE_ERROR_RESPONSE, "/errorresponse-v2.0.xsd"}
   };

   private final DefinitionContext context;
   private final SchemaInfoCollector schemaInfoCollector;
   private final DefinitionCollector patternDefCollector;
   private final DiagnosticsCollector diagnosticsCollector;

   public static SchematronParserResult parseSchematron(
         DefinitionContext context,
         Reader input)
      throws ValidationException
   {
      SchematronParser parser = new SchematronParser(context);
      parser.getController().addProvider(parser);
      // The cast expects the controller to return the object built by this parser's createResult,
      // since the parser is passed as the post-validation delegate.
      return (SchematronParserResult)
            parser.getController().validate(
                     parser, input, context.getParams(), parser);
   }

   private SchematronParser(DefinitionContext context)
   {
      this.context = context;
      schemaInfoCollector = new SchemaInfoCollector();
      patternDefCollector = new DefinitionCollector(context);
      diagnosticsCollector = new DiagnosticsCollector(context);
   }

   @Override
   public ValidationResultInterface createResult(
            List processingErrors, ValidationParams params)
   {
      try
      {
         // Filling the context here is what later lets DiagnosticsCollator read getDiagnosticDefs;
         // it must run after all collectors have seen the document.
         context.setSchemaInfoDef(schemaInfoCollector.getSchemaInfoDef());
         context.setPatternDefs(patternDefCollector.getPatternDefs());
         context.setDiagnosticDefs(diagnosticsCollector.getDiagnosticDefs());

         return new SchematronParserResult();
      }
      catch(Exception e)
      {
         // A checked failure while copying is rethrown unchecked, wrapped in a RuntimeException.
         throw new RuntimeException(e);
      }
   }

   @Override
   @SuppressWarnings("unused")
   public ClasspathEntityResolver getEntityResolver(ValidationParams params)
   {
      return new ClasspathEntityResolver("SchematronParser", ENTITY_RESOLUTION_TABLE);
   }

   @Override
   @SuppressWarnings("unused")
   public void init(DocumentValidatorImplementor validator)
   {
   }

   @Override
   public void provisionNamespace(String namespace, DocumentValidatorImplementor validator)
   {
      // The validation and error-response namespaces get no processors; their schemas serve only
      // for entity resolution.
      if(NAMESPACE_SCHEMATRON.equals(namespace))
      {
         validator.addElementProcessor(schemaInfoCollector);
         validator.addElementProcessor(patternDefCollector);
         validator.addElementProcessor(diagnosticsCollector);
      }
   }

   @Override
   @SuppressWarnings("unused")
   public void destroy()
   {
   }
}
