package com.jallevel.schematron.validator.api;

import com.jallevel.docValidator.ValidationException;
import com.jallevel.docValidator.ValidationParams;
import com.jallevel.util.OneShotUseSupport;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Date;

import processingError.ProcessingError;

import validationResponse.output.NullArtefactVersionManifest;
import validationResponse.output.ValidationResponseDelegate;
import validationResponse.output.ValidationResult;
import validationResponse.output.ValidationResultInterface;
import validationResponse.output.VersionManifest;

/**
 * Null implementation of the validator factory. Behaves as if it receives a perfectly valid submission for every validation request.
 */
class NullValidatorFactory implements SchematronValidatorFactory {
    private final SchematronValidatorParams params;

    public NullValidatorFactory(SchematronValidatorParams params) {
        // Takes a copy so later setter calls on the caller's params do not change this factory.
        // The copy has its own extended params; the Date object stays shared.
        this.params = params.clone();
    }

    // NullValidator
    // =============
    @Override
    public SchematronValidator createValidator() {
        return new NullValidator();
    }

    private class NullValidator extends OneShotUseSupport implements SchematronValidator {
        @Override
        public ValidationResult validateSubmission(InputStream input, OutputStream output) throws ValidationException {
            checkOneShotUse();

            // pass in variant key 'null'
            ValidationParams params = NullValidatorFactory.this.params.createValidationParameters(null);
            ValidationResponseDelegate delegate = new ValidationResponseDelegate(params, output);
            // An empty error list, so every submission is reported valid. The input stream is
            // never read.
            ValidationResultInterface result = delegate.createResult(Collections.<ProcessingError> emptyList(), params);
            // Same shared manifest that getVersionManifest() returns, so the result and the
            // validator always agree.
            result.setVersionManifest(DUMMY_MANIFEST);
            return result;
        }

        @Override
        public VersionManifest getVersionManifest() {
            return DUMMY_MANIFEST;
        }

        @Override
        public boolean interrupt() {
            return false;
        }

        @Override
        public void setCurrentDate(Date currentDate) {
            throw new UnsupportedOperationException("implement me!");
        }
    }

    @Override
    public VersionManifest getVersionManifest() {
        return DUMMY_MANIFEST;
    }

    /**
     * One instance shared by this factory and all its validators.
     */
    private static final VersionManifest DUMMY_MANIFEST = NullArtefactVersionManifest.instance();

    @Override
    public String getVersionNumber() {
        // The string "null", not a null reference.
        return "null";
    }
}
