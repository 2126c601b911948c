/*
 * Creates validators that all share the business-rule state held by this factory. The rule mode
 * chosen at construction decides where that state comes from: loaded once from classes already on
 * the class path, compiled once from the schematron sources, or, when neither is fixed, read again
 * from the rules-state source on every request. Whenever that source reports a refreshed target,
 * the parser grammar pool tied to this factory's key and the binding metadata of the last
 * handed-out class loader are flushed, so stale generated classes and grammars are not reused.
 */
package com.jallevel.schematron.validator;

import bizrules.binding.DocumentErrorBinding;
import bizrules.binding.DocumentEventBinding;

import com.jallevel.docValidator.ValidationParams;
import com.jallevel.logging.LoggerFactory;
import com.jallevel.sax.xerces.XercesParserMaker;
import com.jallevel.schematron.generator.ClassResult;
import com.jallevel.schematron.support.ValidatorInitialiser;
import com.jallevel.schematron.transformer.SchematronTransformerParams;
import com.jallevel.schematron.validator.api.SchematronValidator;
import com.jallevel.schematron.validator.api.SchematronValidatorFactory;
import com.jallevel.schematron.validator.api.SchematronValidatorParams;
import com.jallevel.schematron.validator.cache.RefreshAwareReader;
import com.jallevel.schematron.validator.cache.rules.SchematronRulesStatePipeline;
import com.jallevel.schematron.validator.cache.rules.SchematronRulesStateSource;
import com.jallevel.util.classlookup.PackageClassCollector;
import com.jallevel.util.classlookup.PropertiesFileClassCollector2;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import validationResponse.output.VersionManifest;

/**
 * factory for SchematronValidator instances
 * 
 */
public class SchematronValidatorFactoryImpl implements SchematronValidatorFactory {

	private static Logger log() {return LoggerFactory.getLogger(SchematronValidatorFactoryImpl.class.getName());}

	/**
	 * Identity key for this factory's parser grammar pool; it is passed into the validation
	 * parameters and used again later to flush only that pool.
	 */
	private final Object grammarPoolKey = new Object(); 
	private final SchematronValidatorParams validatorParams;
	private final ValidationParams validationParams;
	private final SchematronRulesStateSource rulesStateSource;
	private final RulesState staticRulesState;
	/**
	 * The state given to the most recent validator; flushClassMetadata takes its class loader from
	 * here.
	 */
	private RulesState currentRulesState = null;
	public static final String VERSION_NUMBER = "1.80";

	public String getVersionNumber() {
		return VERSION_NUMBER;
	}

	public SchematronValidatorFactoryImpl(SchematronValidatorParams params, RuleGeneratorMode ruleGeneratorMode)
	{
		validatorParams = params.clone();
		validationParams = validatorParams.createValidationParameters(grammarPoolKey);

		LoggerFactory.setLevels(validationParams.getLoggingParams().getLogLevels());

		// This is set before the transformer params are built from the extended params on the next
		// lines, so they carry the setting.
		if (ruleGeneratorMode == RuleGeneratorMode.LOAD_FROM_CLASSPATH) {
			validatorParams.setExtendedParam(SchematronRulesStatePipeline.X_PROP_GENERATE_CLASSES, "false");
		}

		SchematronTransformerParams transformerParams = new SchematronTransformerParams(validatorParams.getExtendedParams());
		transformerParams.setDefaultJavaPackage(validatorParams.getGeneratorRootJavaPackage());

		rulesStateSource = new SchematronRulesStateSource(validatorParams, transformerParams);

		RulesState rulesState = null;
		// RECOMPILE_WHEN_CHANGED has no case, which leaves staticRulesState null so every request
		// goes to getLatestRulesState; a null mode throws NullPointerException at this switch.
		switch (ruleGeneratorMode) {
		case LOAD_FROM_CLASSPATH: rulesState = loadRulesStateFromClasspath(); break;
		case COMPILE_ONCE: rulesState = getLatestRulesState(); break;
		}
		staticRulesState = rulesState;
	}

	public SchematronValidator createValidator() {
		currentRulesState = getRulesState();
		return new SchematronValidatorImpl(currentRulesState, validationParams);
	}

	public VersionManifest getVersionManifest() {
		return getRulesState().getVersionManifest();
	}

	private RulesState getRulesState() {
		if (staticRulesState != null) return staticRulesState;

		return getLatestRulesState();
	}

	/**
	 * When the reader reports a refresh, currentRulesState still holds the state handed out before
	 * it, so the bindings of the old class loader are flushed before the next createValidator
	 * replaces that state.
	 */
	private RulesState getLatestRulesState() {
		RefreshAwareReader<RulesState> rulesStateReader = rulesStateSource.getRulesStateReader();
		RulesState rulesState = rulesStateReader.getTarget();
		// the generated code may have changed so we need to flush the various caches
		if (rulesStateReader.wasTargetRefreshed()){
			XercesParserMaker.flushGrammarPool(grammarPoolKey);
			flushClassMetadata();
		}
		return rulesState;
	}

	public void flushClassMetadata() {
		if (currentRulesState != null) {
			ClassLoader classloader = currentRulesState.getClassResult().getClassLoader();
			DocumentEventBinding.flush(classloader);
			DocumentErrorBinding.flush(classloader);
		}
	}

	@Override
	protected void finalize()
	{
		flushClassMetadata();
	}

	/**
	 * The package scanner is tried only when forced, and the properties-file collector is used
	 * whenever that yields nothing; if neither finds any class names, an IllegalStateException is
	 * thrown.
	 */
	private RulesState loadRulesStateFromClasspath() {
		try {
			// use the package class collector if forced; fall back to the properties file collector if that found nothing
			Collection<String> classNames = null;
			if (validatorParams.isForceDynamicClassCollection()) {
				classNames = new PackageClassCollector(validatorParams.getGeneratorRootJavaPackage()).collectClassNames();
			}
			if (classNames == null || classNames.isEmpty()) {
				classNames = new PropertiesFileClassCollector2(validatorParams.getGeneratorRootJavaPackage()).collectClasses();
			}
			if (classNames == null || classNames.isEmpty()) throw new IllegalStateException("no schematron rules found");

			Set<Class<?>> ruleClasses = new HashSet<Class<?>>();
			Set<Class<?>> initialiserClasses = new HashSet<Class<?>>();

			// A class that fails to load is logged and skipped, so the result may hold fewer rules
			// than the names collected.
			for(String className : classNames) {
				try {
					Class<?> clazz = Class.forName(className);
					if (ValidatorInitialiser.class.isAssignableFrom(clazz)) {
						initialiserClasses.add(clazz);
					}
					else {
						ruleClasses.add(clazz);
					}

				} catch (Exception e) {
					log().warning("failed to load schematron rule from classpath: '" + className + "': " + e);
				}
			}


			Map<String, Set<Class<?>>> namespaceToClassesMap = new HashMap<String, Set<Class<?>>>();
			// put all the rules in the default namespace
			namespaceToClassesMap.put("", ruleClasses);
			// put all the initialisers in their own namespace
			namespaceToClassesMap.put(ValidatorInitialiser.INITIALISER_NAMESPACE, initialiserClasses);

			// Classes are resolved through this class's own loader, which is also the loader
			// flushClassMetadata later clears.
			ClassResult classResult = new ClassResult(namespaceToClassesMap, SchematronValidatorFactoryImpl.class.getClassLoader());

			// get the other values from the latest rules
			RulesState rulesState = getLatestRulesState();

			return new RulesState(classResult, rulesState.getEntityResolver(), rulesState.getVersionManifest());
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
