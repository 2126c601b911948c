package com.jallevel.schematron.validator.cache.rules;

import com.jallevel.logging.LoggerFactory;
import com.jallevel.schematron.RuleGeneratorParams;
import com.jallevel.schematron.generator.ByteCodeGenerator;
import com.jallevel.schematron.generator.ClassGenerator;
import com.jallevel.schematron.generator.ClassGeneratorImpl;
import com.jallevel.schematron.generator.javac.JDTByteCodeGenerator;
import com.jallevel.schematron.transformer.SchematronTransformerParams;
import com.jallevel.schematron.validator.RulesState;
import com.jallevel.schematron.validator.cache.RefreshAwareReader;

import java.util.logging.Logger;

/**
 * Rule generator that can provide the latest rules on the request. The actual
 * rules are read from the configured schematron and schema directories.
 */
public class SchematronRulesStateSource {

	/**
	 * Logger for this class; only rule lookups are logged, at fine level.
	 */
	private static final Logger logger = LoggerFactory.getLogger(SchematronRulesStateSource.class.getName());

	private final String                          schematronFileDirpath;
	private final String                          schemaFileDirpath;
	private final SchematronRulesStatePipeline generationPipeline;
	/**
	 * Each source owns its own cache, so two sources over the same directories do not share
	 * generated rules.
	 */
	private final RulesStateCache           rulesStateCache = new RulesStateCache();

	/**
	 * All-args constructor.
	 * 
	 * @param transformerFactory  The factory for creating transformers for converting
	 *                            Schematron to XSLT.
	 * @param byteCodeGenerator   The bytecode generator.
	 * @param classGenerator      The class generator.
	 */
	public SchematronRulesStateSource(SchematronTransformerFactory transformerFactory,
			SchematronTransformerParams transformerParams, RuleGeneratorParams ruleGeneratorParams,
			ByteCodeGenerator byteCodeGenerator, ClassGenerator classGenerator, String schematronFileDirpath,
			String schemaFileDirpath) {
		this.schematronFileDirpath = schematronFileDirpath;
		this.schemaFileDirpath = schemaFileDirpath;
		// The pipeline is built once and handed to every cache entry this source creates.
		generationPipeline = new SchematronRulesStatePipeline(transformerFactory, transformerParams, byteCodeGenerator,
				classGenerator, ruleGeneratorParams);
	}

	/**
	 * Constructor that uses default values.
	 */
	public SchematronRulesStateSource(RuleGeneratorParams ruleGeneratorParams,
			SchematronTransformerParams schematronTransformerParams) {
		// The directories come from the same ruleGeneratorParams that configure the bytecode
		// generator, so both read the same settings.
		this(new SchematronTransformerFactoryImpl(), schematronTransformerParams, ruleGeneratorParams,
				new JDTByteCodeGenerator(ruleGeneratorParams), new ClassGeneratorImpl(),
				ruleGeneratorParams.getSchematronFileDirpath(), ruleGeneratorParams.getSchemaFileDirpath());
	}

	/**
	 * Get an up-to-date RulesState and indicate whether it has changed since the
	 * last access. If the rules have changed then the previous RulesState is
	 * discarded and a new RulesState is created using the new Schematron rules.
	 * 
	 * @return The current RulesState and whether or not it was refreshed.
	 */
	public RefreshAwareReader<RulesState> getRulesStateReader() {
		logger.fine("Getting latest rules");

		RulesState rulesState = null;
		boolean wasRulesStateRefreshed = false;
		try {
			// A new, empty entry is built on every call. The cache decides whether the rules must
			// be regenerated.
			RulesStateCacheEntry<?> latestRulesStateEntry = getLatestRulesStateEntry();
			// The entry's value is read only after the cache has populated it. The returned flag
			// becomes the refresh indicator given to the caller.
			wasRulesStateRefreshed = rulesStateCache.populateEntryWithLatestRulesState(latestRulesStateEntry);
			rulesState = latestRulesStateEntry.getCacheValue();
		} catch (RulesStateCacheException srcEx) {
			// A cache failure is rethrown unchecked, so a reader is returned only after population
			// has succeeded.
			throw new RuntimeException(srcEx);
		}
		return new RefreshAwareReader<RulesState>(rulesState, wasRulesStateRefreshed);
	}

	/**
	 * Creates an empty {@link SchematronRulesStateCacheEntry} keyed by the
	 * schematron and schema directories.
	 *
	 * @return An empty {@link SchematronRulesStateCacheEntry} using the
	 *         generation pipeline.
	 */
	private RulesStateCacheEntry<?> getLatestRulesStateEntry() {
		// The key holds only the two directory paths.
		SchematronRulesStateCacheKey rulesStateCacheKey = new SchematronRulesStateCacheKey(schematronFileDirpath,
				schemaFileDirpath);
		return new SchematronRulesStateCacheEntry(rulesStateCacheKey, generationPipeline);
	}

}
