/*
 * Validates one submission against the business rules in a shared rule state, working on its own
 * clone of the validation params. validateSubmission first runs every initialiser class from the
 * initialiser namespace. The first one that reports an error ends the run with a result holding
 * only that error. Otherwise their namespace prefix mappings are merged and the rule provider is
 * registered before the controller processes the input. createServices supplies the document
 * handler, the merged prefix mapper and the exception decoder that the processing uses.
 */
package com.jallevel.schematron.validator;

import com.jallevel.docValidator.DocumentValidator;
import com.jallevel.docValidator.DocumentValidatorServices;
import com.jallevel.docValidator.ValidationException;
import com.jallevel.docValidator.ValidationParams;
import com.jallevel.docValidator.errorFilters.SchemaLocationErrorFilter;
import com.jallevel.sax.decoder.xerces.chris.ChRISXercesExceptionDecoder;
import com.jallevel.schematron.support.InvalidValidatorError;
import com.jallevel.schematron.support.ValidatorInitialiser;
import com.jallevel.schematron.validator.api.SchematronValidator;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import processingError.ProcessingError;
import processingError.ProcessingErrorCollector;

import validationResponse.output.ValidationResponseDelegate;
import validationResponse.output.ValidationResult;
import validationResponse.output.ValidationResultInterface;
import validationResponse.output.VersionManifest;

import xmldoc.NamespacePrefixMapper;
import xmldoc.sax.DocumentHandler;
import xmldoc.sax.DocumentHandlerImpl2;
import xmldoc.sax.SAXExceptionDecoder;
import xmldoc.sax.SimpleNamespacePrefixMapper;

/**
 * implementation of SchematronValidator
 * 
 */
public class SchematronValidatorImpl extends DocumentValidator implements SchematronValidator {

	private final RulesState rulesState;
	private final ValidationParams params;
	private NamespacePrefixMapper namespacePrefixMapper;
	
	public SchematronValidatorImpl(RulesState rulesState, ValidationParams params) {
		this.rulesState = rulesState;
		try {
			this.params = (ValidationParams)params.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}

	public ValidationResult validateSubmission(InputStream input, OutputStream output) throws ValidationException {
		getController().checkOneShotUse();

		ValidationResponseDelegate delegate = new ValidationResponseDelegate(params, output);
		
		ValidationResultInterface result;
		ProcessingError validatorError = initialiseValidator(params);
		// The provider is added only after all initialisers succeed, so a failed initialisation
		// never instantiates any rule classes.
		if(validatorError == null) {
			getController().addProvider(new SchematronValidatorProvider(rulesState));
			result = (ValidationResultInterface)getController().validate(this, input, params, delegate);
		}
		else {
			// An initialiser failure is returned as an ordinary result carrying one processing
			// error rather than as an exception.
			List<ProcessingError> errors = Collections.singletonList(validatorError);
			result = delegate.createResult(errors, params);
			result.setProcessingErrors(errors);
		}
		// Both paths attach the rule state's version manifest.
		result.setVersionManifest(getVersionManifest());

		return result;
	}

	/**
	 * Initialisers are created with their no-argument constructor, and checked failures are
	 * wrapped in RuntimeException; namespacePrefixMapper is assigned only when every initialiser
	 * succeeds, so after a failure it keeps its earlier value.
	 */
	private InvalidValidatorError initialiseValidator(ValidationParams params) {
		try {
			Collection<Class<?>> classes = rulesState.getClassResult().getClassesForNamespace(ValidatorInitialiser.INITIALISER_NAMESPACE);
			SimpleNamespacePrefixMapper mapper = new SimpleNamespacePrefixMapper();
			for (Class<?> initialiserClass : classes) {
				ValidatorInitialiser initialiser = (ValidatorInitialiser)initialiserClass.newInstance();
				InvalidValidatorError error = initialiser.initialiseValidator(params);
				if (error != null) return error;
				mapper.addMappings(initialiser.getNamespacePrefixMappings());
			}
			namespacePrefixMapper = mapper;
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return null;
	}

	@Override
	protected DocumentValidatorServices createServices(ValidationParams params) {
		return new DocumentValidatorServices(params) {
			@Override
			protected DocumentHandler createDocumentHandler() {
				// Business errors are dumped when a document error occurs, and schema-location
				// hint errors are filtered out only when the params ask for it.
				DocumentHandlerImpl2 documentHandlerImpl = new DocumentHandlerImpl2(this.getRuleRegistry(), params.getIncludePrefixesInXPaths());
				documentHandlerImpl.setDumpBusinessErrorsOnDocumentError(true);
				if (params.getSuppressSchemaLocationHintErrors())
					documentHandlerImpl.addDocumentErrorFilter(new SchemaLocationErrorFilter());
				return documentHandlerImpl;
			}

			@Override
			protected NamespacePrefixMapper createNamespacePrefixMapper() {
				// Reads the mapper set by initialiseValidator; it is null if that method has never
				// completed successfully on this instance.
				return SchematronValidatorImpl.this.namespacePrefixMapper;
			}

			@Override
			protected SAXExceptionDecoder createExceptionDecoder() {
				return new ChRISXercesExceptionDecoder();
			}

			@Override
			protected ProcessingErrorCollector createErrorCollector() {
				return super.createErrorCollector();
			}
		};
	}

	public VersionManifest getVersionManifest() {
		return rulesState.getVersionManifest();
	}

	@Override
	public void setCurrentDate(Date currentDate) {
		// Writes to the params clone made in the constructor, so it affects only submissions
		// validated by this instance afterwards.
		params.setCurrentDate(currentDate);
	}
}
