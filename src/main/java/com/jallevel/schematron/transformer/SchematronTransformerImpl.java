package com.jallevel.schematron.transformer;

import com.jallevel.docValidator.ValidationException;
import com.jallevel.io.core.stream.FileStreamable;
import com.jallevel.io.core.stream.Streamable;
import com.jallevel.logging.LoggerFactory;
import com.jallevel.schematron.transformer.def.NSDeclDef;
import com.jallevel.schematron.transformer.def.RuleClassDef;
import com.jallevel.xs.SchemaModelUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import xmldoc.util.EntityResolver;

/**
 * Builds compilable validator classes from schematron documents. The context field lives only for
 * the length of one transform call, so an instance runs one transform at a time and getContext
 * returns null outside a call.
 */
public class SchematronTransformerImpl implements SchematronTransformer {

   private static final Logger log = LoggerFactory.getLogger(SchematronTransformerImpl.class.getName());
   private final EntityResolver entityResolver;
   private RelativeLocators relativeLocators;
   private SchematronTransformerContext context;

   public SchematronTransformerImpl() {
      this(null);
   }

   /**
    * Create a new schematron validator generator.
    *
    * @param entityResolver The entity resolver
    */
   public SchematronTransformerImpl(EntityResolver entityResolver) {
      this.entityResolver = entityResolver;
   }

   /**
    * @return the relative locator implementation for finding the position of elements from inside of a schematron
    * rule class.
    */
   @Override
   public RelativeLocators getRelativeLocators() {
      return relativeLocators;
   }

   /**
    * Overrides the default relative locator implementation.
    *
    * @param relativeLocators Some provided relative locators
    */
   @Override
   public void setRelativeLocators(RelativeLocators relativeLocators) {
      this.relativeLocators = relativeLocators;
   }

   /**
    * @return the transformer context
    */
   @Override
   public SchematronTransformerContext getContext() {
      return context;
   }

   /**
    * Generate schematron validator java code from the given schematron file paths.
    *
    * @param schematronFilepaths The full paths to the schematron documents that will be used to compile class files.
    * @param params              The params to be used by the parsers etc.
    * @return the result of the compilation
    */
   @Override
   public CompilableResult transform(String[] schematronFilepaths, SchematronTransformerParams params) {
      SchematronResource[] resources = new SchematronResource[schematronFilepaths.length];
      for (int i = 0; i < schematronFilepaths.length; i++) {
         String filepath = schematronFilepaths[i];
         Streamable streamable = new FileStreamable(filepath);
         resources[i] = new SchematronResource(streamable, null);
      }
      return transform(resources, params);
   }

   /**
    * Generate schematron validator java code from the given schematron resources.
    *
    * @param schematronResources The resources from which the validator model will be constructed.
    * @param params              The params to be used by the parsers etc.
    * @return the result of the compilation
    */
   @Override
   public CompilableResult transform(SchematronResource[] schematronResources, SchematronTransformerParams params) {
      // The finally block clears the context even when a step throws. The result object was
      // already returned, so the caller still holds it.
      try {
         // init the context
         this.context = new SchematronTransformerContext();

         // turn off schema validation
         params.getParserParams().setDoSchemaValidation(false);

         // Stays null if processSchemas throws; createInitialisers accepts null and then adds a
         // single initialiser.
         List<DefinitionContext> contexts = null;
         try {
            // parse each schematron source file
            contexts = processSchemas(schematronResources, params);

            // extract data for each definition
            for (DefinitionContext definitionContext : contexts) {
               new DefinitionProcessor(definitionContext).processDefinitions();
            }

            // attach a numeric suffix to rules whose java class names would otherwise clash
            makeJavaClassNamesUnique();
         } catch (Exception e) {
            // Turning the exception into an ERROR problem makes handleProblems discard the result
            // rather than letting the call fail.
            context.raiseProblem(this, CompilerProblem.Category.ERROR, "exception was raised during artifact " +
                  "compilation", e);
         }

         // check for problems
         handleProblems();

         // additional support classes will also be created for instantiating this validator at runtime
         createInitialisers(contexts, params);

         // Only initialisers were added after handleProblems, so on error this result holds just
         // initialisers carrying the "9999" code.
         return context.getCompilableResult();
      } finally {
         //clear the context
         context = null;
      }
   }

   private List<DefinitionContext> processSchemas(SchematronResource[] schematronResources,
                                                  SchematronTransformerParams params)
         throws
         IOException, ValidationException {
      List<DefinitionContext> definitionContexts = new LinkedList<DefinitionContext>();
      for (int i = 0; i < schematronResources.length; i++) {
         log.fine("processing schematron resource: " + schematronResources[i]);
         // A fresh schema manager is made for each resource, so schemas loaded for one resource
         // are not shared with the next.
         context.setSchemaManager(new SchemaManager(SchemaModelUtil.createDefaultSchemaModelFactory(entityResolver)));
         // Input is always decoded as UTF-8.
         Reader input = new BufferedReader(
            new InputStreamReader(schematronResources[i].getStreamable().openInputStream(), Charset.forName("UTF-8")));

         // create context
         final DefinitionContext definitionContext =
               new DefinitionContext(this, i + 1, params, schematronResources[i].getJavaPackageName());
         // Added before parsing, so a resource that fails to parse still has a context when
         // initialisers are built.
         definitionContexts.add(definitionContext);

         // parse the schematron
         SchematronParserResult result;
         try {
            result = SchematronParser.parseSchematron(definitionContext, input);
         } finally {
            input.close();
         }

         // create problem if there were errors in the schematron
         if (!result.getProcessingErrors().isEmpty()) {
            // Parse errors are recorded and the loop moves on, so later resources are still
            // parsed.
            context.raiseProblem(result,
                                 CompilerProblem.Category.ERROR,
                                 "error processing schematron resource: '" + schematronResources[i] + "'");
         }
      }
      return definitionContexts;
   }

   /**
    * Groups rule classes by major name. Only clashing names get a minor suffix, numbered in
    * compilable order; for example, three "Foo" rules get "1", "2" and "3", and a lone "Bar" gets
    * none.
    */
   private void makeJavaClassNamesUnique() {
      Map<String, List<RuleClassDef>> javaClassNameMap = new HashMap<String, List<RuleClassDef>>();
      for (Compilable compilable : context.getCompilableResult().getCompilables()) {
         if (compilable instanceof RuleClassDef) {
            RuleClassDef ruleClassDef = (RuleClassDef) compilable;
            List<RuleClassDef> ruleClassDefs = javaClassNameMap.get(ruleClassDef.getJavaClassNameMajor());
            if (ruleClassDefs == null) {
               ruleClassDefs = new LinkedList<RuleClassDef>();
               javaClassNameMap.put(ruleClassDef.getJavaClassNameMajor(), ruleClassDefs);
            }
            ruleClassDefs.add(ruleClassDef);
         }
      }
      for (List<RuleClassDef> ruleClassDefs : javaClassNameMap.values()) {
         if (ruleClassDefs.size() > 1) {
            int index = 1;
            for (RuleClassDef ruleClassDef : ruleClassDefs) {
               ruleClassDef.setJavaClassNameMinor(Integer.toString(index++));
            }
         }
      }
   }

   /**
    * Creates one initialiser per distinct service package name; a null name is an entry of its
    * own. Every initialiser receives the namespace prefixes of all definitions. A URI declared
    * twice keeps the last prefix read.
    */
   private void createInitialisers(List<DefinitionContext> definitionContexts,
                                   SchematronTransformerParams params) {
      Set<String> servicePackageNames = new HashSet<String>();
      if (definitionContexts != null) {
         for (DefinitionContext definitionContext : definitionContexts) {
            servicePackageNames.add(definitionContext.getServicePackageName());
         }
      }

      if (!servicePackageNames.isEmpty()) {
         // generate the ValidatorInitialiser class for every service declared in script
         for (String servicePackageName : servicePackageNames) {
            ValidatorInitialiserClassDef initialiserClassDef = addInitialiser(params);
            initialiserClassDef.setServicePackageName(servicePackageName);

            // add the namespace prefix mappings declared in every schematron file
            for (DefinitionContext definitionContext : definitionContexts) {
               for (NSDeclDef nsDeclDef : definitionContext.getSchemaInfoDef().getNsDecls()) {
                  initialiserClassDef.addNamespacePrefixMapping(nsDeclDef.getUri(), nsDeclDef.getPrefix());
               }
            }
         }
      } else {
         // else, just one for the whole package
         addInitialiser(params);
      }
   }

   /**
    * Copies the validator error, so it must run after handleProblems has set it.
    */
   private ValidatorInitialiserClassDef addInitialiser(SchematronTransformerParams params) {
      ValidatorInitialiserClassDef initialiserClassDef = new ValidatorInitialiserClassDef();
      initialiserClassDef.setDefaultJavaPackage(params.getDefaultJavaPackage());
      if (context.getValidatorErrorCode() != null) {
         initialiserClassDef.setValidatorErrorCode(context.getValidatorErrorCode());
         initialiserClassDef.setValidatorErrorMessage(context.getValidatorErrorMessage());
      }
      context.addCompilable(initialiserClassDef);
      return initialiserClassDef;
   }

   /**
    * Logs each problem at a level matching its category. Any ERROR sets error code "9999" and
    * empties the compilable result.
    */
   private void handleProblems() {
      int numErrors = 0;
      for (List<CompilerProblem> problems : context.getCompilableResult().getCompilerProblemMap().values()) {
         for (CompilerProblem problem : problems) {
            Level logLevel = Level.INFO;
            switch (problem.getCategory()) {
               case WARNING:
                  logLevel = Level.WARNING;
                  break;
               case ERROR:
                  logLevel = Level.SEVERE;
                  ++numErrors;
                  break;
            }
            log.log(logLevel, problem.toString(), problem.getCause());
         }
      }
      if (numErrors > 0) {
         context
               .setValidatorError("9999",
                                                 "errors encountered during artifact compilation, " +
                                                       "please consult the logs for more info");
         context.getCompilableResult().clear();
      }
   }
}
