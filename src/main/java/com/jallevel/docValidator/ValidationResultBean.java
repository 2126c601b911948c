/*
 * The result used when validate is given no delegate; its list starts empty and validate replaces
 * it with the collector's list.
 */
package com.jallevel.docValidator;

import java.util.ArrayList;
import java.util.List;

import processingError.ProcessingError;

public class ValidationResultBean implements ValidationResultInterface {

    private List<ProcessingError> processingErrors = new ArrayList<ProcessingError>();

    public List<ProcessingError> getProcessingErrors() {
        return processingErrors;
    }

    public void setProcessingErrors(List<ProcessingError> processingErrors) {
        this.processingErrors = processingErrors;
    }
}
