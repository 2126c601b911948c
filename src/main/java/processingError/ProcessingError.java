/*
 * Read-only contract for document and business errors: codes, messages, the location and XPath of
 * the fault, the processor that raised it, the offending value, the raw error and a chained error.
 */
package processingError;

import java.util.List;

/**
 * The common contract of document and business errors.
 */
public interface ProcessingError {

    /** Never null. */
    List<?> getApplicationData();

    ProcessingError getChainedError();

    String getDescription();

    String getErrorCode();

    ErrorProcessor getErrorProcessor();

    Object getExtraInfo();

    Location getLocation();

    String getMessage();

    Object getOriginalError();

    String getRuleName();

    String getSubCode();

    Object getValueInError();

    String getXPathLocation();
}
