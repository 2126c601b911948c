package processingError;

import java.util.ArrayList;
import java.util.List;

import xmldoc.DocumentError;

/**
 * Holds the errors of one validation in order, up to maxErrors (0 or less: no limit).
 */
public class ProcessingErrorCollector {

    private final int maxErrors;
    private final List<ProcessingError> errors = new ArrayList<ProcessingError>();

    public ProcessingErrorCollector(int maxErrors) {
        this.maxErrors = maxErrors;
    }

    /**
     * Returns false, and stores nothing, once the collector is full.
     */
    public boolean add(ProcessingError error) {
        if (isFull()) {
            return false;
        }
        return errors.add(error);
    }

    public boolean isFull() {
        return maxErrors > 0 && errors.size() >= maxErrors;
    }

    /**
     * The same modifiable list on every call.
     */
    public List<ProcessingError> getErrors() {
        return errors;
    }

    /**
     * Drops every error that is not a document error.
     */
    public void removeBusinessErrors() {
        errors.removeIf(error -> !(error instanceof DocumentError));
    }
}
