/*
 * Collects one document error through setters after construction, with only the location fixed up
 * front. The decoder fills whichever fields it knows. Two getters fall back to a second field when
 * the first is unset: the message falls back to the parser exception, and the XPath falls back to
 * the element reference. Description, extra info and rule name are null for every instance.
 */
package xmldoc;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXParseException;

import processingError.ErrorProcessor;
import processingError.Location;
import processingError.ProcessingError;

/**
 * A document error as a mutable bean. Its error code is the sub code; its message is the SAX error
 * message, else the raw text of the underlying parser exception.
 */
public class DocumentErrorBean implements DocumentError {

    private final Location location;
    private ElementReference elementReference;
    private SAXParseException underlyingError;
    private ErrorProcessor errorProcessor;
    private String subCode;
    private Object valueInError;
    private String xPathLocation;
    private String saxErrorMessage;
    private ProcessingError chainedError;
    /**
     * Final and created with the bean, so getApplicationData is never null, as the interface asks.
     */
    private final List<Object> applicationData = new ArrayList<Object>();

    public DocumentErrorBean(Location location) {
        this.location = location;
    }

    public void setElementReference(ElementReference elementReference) {
        this.elementReference = elementReference;
    }

    public void setUnderlyingError(SAXParseException underlyingError) {
        this.underlyingError = underlyingError;
    }

    public void setErrorProcessor(ErrorProcessor errorProcessor) {
        this.errorProcessor = errorProcessor;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }

    public void setValueInError(Object valueInError) {
        this.valueInError = valueInError;
    }

    public void setXPathLocation(String xPathLocation) {
        this.xPathLocation = xPathLocation;
    }

    public void setSAXErrorMessage(String saxErrorMessage) {
        this.saxErrorMessage = saxErrorMessage;
    }

    public void setChainedError(ProcessingError chainedError) {
        this.chainedError = chainedError;
    }

    public void addApplicationData(Object datum) {
        applicationData.add(datum);
    }

    /**
     * Returns the live list, so data added after this call still shows in it.
     */
    public List<?> getApplicationData() {
        return applicationData;
    }

    public ProcessingError getChainedError() {
        return chainedError;
    }

    public String getDescription() {
        return null;
    }

    /**
     * Error code and sub code are one value, so setSubCode sets both.
     */
    public String getErrorCode() {
        return subCode;
    }

    public ErrorProcessor getErrorProcessor() {
        return errorProcessor;
    }

    public Object getExtraInfo() {
        return null;
    }

    public Location getLocation() {
        return location;
    }

    public String getMessage() {
        // An explicit SAX message wins even when an exception is also set. With neither set the
        // result is null; otherwise the exception's own message is used.
        if (saxErrorMessage != null || underlyingError == null) {
            return saxErrorMessage;
        }
        return underlyingError.getMessage();
    }

    public Object getOriginalError() {
        return underlyingError;
    }

    public String getRuleName() {
        return null;
    }

    public String getSubCode() {
        return subCode;
    }

    public Object getValueInError() {
        return valueInError;
    }

    public String getXPathLocation() {
        // An explicit path wins over the element reference. If setXPathLocation was never called
        // and the reference holds "/o:Order/o:Qty", that path is returned. With neither set the
        // result is null.
        if (xPathLocation != null || elementReference == null) {
            return xPathLocation;
        }
        return elementReference.getXPath();
    }
}
