/*
 * Carries one error raised by a business rule. The rule and sub-code are fixed at construction,
 * and the code, message and xpath are filled in by setters. AbstractBusinessRule.raiseError builds
 * it, sets its xpath to the registry's current element and adds it to the collector. The
 * ProcessingError members that have no source here return null or an empty list.
 */
package bizrules;

import java.util.Collections;
import java.util.List;

import processingError.ErrorProcessor;
import processingError.Location;
import processingError.ProcessingError;

/**
 * An error raised by a business rule.
 */
public class BusinessRuleError implements ProcessingError {

    /**
     * The rule that raised the error; getErrorProcessor returns it and getRuleName asks it for its
     * name.
     */
    private final ErrorProcessor rule;
    private final String subCode;
    private String errorCode;
    private String message;
    private String xPathLocation;

    public BusinessRuleError(ErrorProcessor rule, String subCode) {
        this.rule = rule;
        this.subCode = subCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setXPathLocation(String xPathLocation) {
        this.xPathLocation = xPathLocation;
    }

    public List<?> getApplicationData() {
        return Collections.emptyList();
    }

    public ProcessingError getChainedError() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public ErrorProcessor getErrorProcessor() {
        return rule;
    }

    public Object getExtraInfo() {
        return null;
    }

    public Location getLocation() {
        return null;
    }

    public String getMessage() {
        return message;
    }

    public Object getOriginalError() {
        return null;
    }

    /**
     * Gives null when the error was built with a null rule, rather than failing.
     */
    public String getRuleName() {
        return rule != null ? rule.getName() : null;
    }

    public String getSubCode() {
        return subCode;
    }

    public Object getValueInError() {
        return null;
    }

    public String getXPathLocation() {
        return xPathLocation;
    }
}
