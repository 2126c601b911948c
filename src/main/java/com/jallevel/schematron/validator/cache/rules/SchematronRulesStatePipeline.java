/*
 * Turns the rule files found under a cache key's directories into a RulesState. makeNewRulesState
 * builds a repository and a RuleUnitProcessor bound to fresh collections, and has the repository
 * pass its rule units through that processor. It then reads those collections to parse relative
 * locators, assemble a composite entity resolver, optionally transform and compile the Schematron
 * resources into classes, and build a version manifest. The per-run collections are fields, so the
 * private steps depend on the order makeNewRulesState calls them in, and each run replaces the
 * previous run's state.
 */
package com.jallevel.schematron.validator.cache.rules;

import com.jallevel.docValidator.CompositeEntityResolver;
import com.jallevel.io.core.stream.Streamable;
import com.jallevel.schematron.RuleGeneratorParams;
import com.jallevel.schematron.generator.ByteCodeGenerationException;
import com.jallevel.schematron.generator.ByteCodeGenerator;
import com.jallevel.schematron.generator.ByteCodeResult;
import com.jallevel.schematron.generator.ClassGenerator;
import com.jallevel.schematron.generator.ClassGeneratorException;
import com.jallevel.schematron.generator.ClassResult;
import com.jallevel.schematron.transformer.CompilableResult;
import com.jallevel.schematron.transformer.RelativeLocators;
import com.jallevel.schematron.transformer.RelativeLocatorsParser;
import com.jallevel.schematron.transformer.SchematronResource;
import com.jallevel.schematron.transformer.SchematronTransformer;
import com.jallevel.schematron.transformer.SchematronTransformerParams;
import com.jallevel.schematron.validator.RulesState;
import com.jallevel.schematron.validator.artefacts.Artefact;
import com.jallevel.schematron.validator.artefacts.ArtefactProcessor;
import com.jallevel.schematron.validator.artefacts.ArtefactVersionManifestBuilder;
import com.jallevel.schematron.validator.ruleUnit.RuleUnitProcessor;
import com.jallevel.schematron.validator.ruleUnit.RuleUnitProcessorImpl;
import com.jallevel.schematron.validator.ruleUnit.RuleUnitRepository;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.xml.sax.SAXException;

import validationResponse.output.VersionManifest;

import xmldoc.util.CachingFileSystemEntityResolver;
import xmldoc.util.ClasspathEntityResolver;
import xmldoc.util.EntityResolutionMap;
import xmldoc.util.EntityResolutionMapBuilder;
import xmldoc.util.EntityResolver;

/**
 * Intended to simplify the process of transforming one or more sets of Rule
 * Units into a composite RuleUnits object capable of being applied at
 * validation time to its given Document.
 *
 */
public class SchematronRulesStatePipeline {

    /**
     * Extended-parameter key read in makeNewRulesState; an absent key counts as true. When it is
     * false, no transformation or class generation happens and the RulesState gets a null
     * ClassResult.
     */
    public static final String X_PROP_GENERATE_CLASSES = "x_generate_classes";

    private final SchematronTransformerFactory transformerFactory;
    private final SchematronTransformerParams transformerParams;
    private final ByteCodeGenerator byteCodeGenerator;
    private final ClassGenerator classGenerator;
    private final RuleGeneratorParams ruleGeneratorParams;
    /**
     * Replaced through setRepositoryFactory, which
     * SchematronRulesStateCacheEntry.setRuleUnitRepositoryFactory calls. It is used to build a new
     * repository on each run.
     */
    private RuleUnitRepositoryFactory repositoryFactory = new RuleUnitRepositoryImplFactory();
    private RuleUnitRepository ruleUnitRepository;

    //Fields that are rebuilt on each execution
    private EntityResolutionMapBuilder mapBuilder;
    /**
     * Handed to the RuleUnitProcessorImpl together with the other per-run collections.
     * makeClassResult uses whatever it holds after processRuleUnits.
     */
    private Set<SchematronResource> schematronResources;
    private ArtefactVersionManifestBuilder manifestBuilder;
    private Set<Streamable> relativeLocatorStreams;
    private RuleUnitProcessor ruleUnitProcessor;

    public SchematronRulesStatePipeline(SchematronTransformerFactory transformerFactory,
            SchematronTransformerParams transformerParams,
            ByteCodeGenerator byteCodeGenerator,
            ClassGenerator classGenerator,
            RuleGeneratorParams ruleGeneratorParams) {
        this.transformerFactory = transformerFactory;
        this.transformerParams = transformerParams;
        this.byteCodeGenerator = byteCodeGenerator;
        this.classGenerator = classGenerator;
        this.ruleGeneratorParams = ruleGeneratorParams;

    }

    public void setRepositoryFactory(RuleUnitRepositoryFactory repositoryFactory) {
        this.repositoryFactory = repositoryFactory;
    }

    /**
     * The repository and collections must exist before processing, and the locators, resolver,
     * classes and manifest are all derived from what processing gathered. A checked exception from
     * any step propagates; RulesStateCache wraps it in a RulesStateCacheException and drops the
     * key.
     */
    public RulesState makeNewRulesState(SchematronRulesStateCacheKey cacheKey) throws IOException, SAXException, ByteCodeGenerationException, ClassGeneratorException {
        buildRuleUnitRepositoryAndProcessor(cacheKey);
        processRuleUnits();
        RelativeLocators relativeLocators = parseRelativeLocatorArtefacts();
        EntityResolver entityResolver = makeEntityResolver();

        ClassResult classResult = null;
        boolean generateClasses = ruleGeneratorParams.getExtendedParams().getBoolean(X_PROP_GENERATE_CLASSES, true);
        if (generateClasses) {
            SchematronTransformer schematronTransformer = makeSchematronTransformer(entityResolver, relativeLocators);
            classResult = makeClassResult(schematronTransformer);
        }

        VersionManifest versionManifest = makeVersionManifest();

        return makeRulesState(classResult, entityResolver, versionManifest);
    }

    /**
     * Builds a new repository from the key's directory set instead of using the repository the key
     * refreshed itself. Every per-run collection is replaced, so nothing from an earlier run
     * carries over. The manifest builder comes from the key, so it records the same directories.
     */
    private void buildRuleUnitRepositoryAndProcessor(SchematronRulesStateCacheKey cacheKey) throws IOException {
        Set<File> dirsToSearch = cacheKey.getDirsToSearch();
        ruleUnitRepository = repositoryFactory.makeRepository(dirsToSearch);

        mapBuilder = new EntityResolutionMapBuilder();
        schematronResources = new HashSet<SchematronResource>();
        manifestBuilder = cacheKey.createVersionManifestBuilder();
        relativeLocatorStreams = new HashSet<Streamable>();

        ruleUnitProcessor = new RuleUnitProcessorImpl(mapBuilder, schematronResources, manifestBuilder, relativeLocatorStreams);
    }

    private void processRuleUnits() throws IOException {
        ruleUnitRepository.processRuleUnits(ruleUnitProcessor);
    }

    private RelativeLocators parseRelativeLocatorArtefacts() {
        return RelativeLocatorsParser.parseRelativeLocators(relativeLocatorStreams);
    }

    private EntityResolver makeEntityResolver() throws SAXException {
        CompositeEntityResolver compositeResolver = new CompositeEntityResolver();

        EntityResolutionMap map = mapBuilder.makeEntityResolutionMap();
        // The resolver built from the map gathered during processing is added first, followed by
        // the xsd resolver and then the classpath table, in that order.
        EntityResolver cachingResolver = new CachingFileSystemEntityResolver(map);
        compositeResolver.addResolver(cachingResolver);

        final SchemaFileEntityResolver schemaResolver = new SchemaFileEntityResolver();
        ArtefactProcessor artefactProcessor = new ArtefactProcessor() {
            @Override
            public void processArtefact(Artefact artefact) {
                if (artefact.getName().endsWith(".xsd")) {
                    schemaResolver.add(artefact.getName(), artefact);
                }
            }
        };
        ruleUnitRepository.processArtefacts(artefactProcessor);
        compositeResolver.addResolver(schemaResolver);

        final String NAMESPACE_XML = "http://www.w3.org/XML/1998/namespace";
        final String NAMESPACE_DSIG = "http://www.w3.org/2000/09/xmldsig#";
        // Each row pairs an identifier with a classpath resource path for ClasspathEntityResolver.
        // The array is built anew on every call.
        String[][] ENTITY_RESOLUTION_TABLE = new String[][]{ //
            new String[]{NAMESPACE_XML, "/xml.xsd"}, //
            new String[]{NAMESPACE_DSIG, "/xml-dsig.xsd"}, //
            new String[]{"http://www.w3.org/2001/XMLSchema.dtd", "/XMLSchema.dtd"}
        };

        ClasspathEntityResolver classPathResolver = new ClasspathEntityResolver(ENTITY_RESOLUTION_TABLE);
        compositeResolver.addResolver(classPathResolver);
        return compositeResolver;
    }

    private SchematronTransformer makeSchematronTransformer(EntityResolver entityResolver, RelativeLocators relativeLocators) {
        SchematronTransformer schematronTransformer = transformerFactory.makeTransformer(entityResolver);
        schematronTransformer.setRelativeLocators(relativeLocators);

        return schematronTransformer;
    }

    private ClassResult makeClassResult(SchematronTransformer schematronTransformer) throws ByteCodeGenerationException, ClassGeneratorException {
        // Copies the set into an array in the set's iteration order. A HashSet does not fix that
        // order, so the resources may reach the transformer in any order.
        SchematronResource[] schematronResourceArray = new SchematronResource[schematronResources.size()];
        int index = 0;
        for (SchematronResource r : schematronResources) {
            schematronResourceArray[index++] = r;
        }

        CompilableResult compilableResult = schematronTransformer.transform(schematronResourceArray, transformerParams);
        ClassResult classResult;
        // The finally block runs postGenerationTearDown whether bytecode or class generation
        // succeeds or throws. A failure inside transform happens before the try, so teardown is
        // skipped in that case.
        try {
            ByteCodeResult byteCodeResult = byteCodeGenerator.generate(compilableResult);
            classResult = classGenerator.generate(byteCodeResult);
        } finally {
            byteCodeGenerator.postGenerationTearDown();
        }
        return classResult;
    }

    private VersionManifest makeVersionManifest() {
        return manifestBuilder.makeVersionManifest();
    }

    /**
     * classResult is null when class generation was switched off through X_PROP_GENERATE_CLASSES.
     */
    private RulesState makeRulesState(ClassResult classResult, EntityResolver entityResolver, VersionManifest versionManifest) {
        return new RulesState(classResult, entityResolver, versionManifest);
    }
}
