/*
 * Checks that the Xerces error mapper turns schema validator messages into numbered processing
 * errors and passes other errors through. Each assertMapped call wraps a Xerces message in a
 * document error with a fixed XPath and maps it. It then compares the code, message and value in
 * error joined by spaces, and checks that the XPath is carried over.
 */
package validationResponse.output;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.jallevel.docValidator.ValidationParams;

import bizrules.BusinessRuleError;
import processingError.ProcessingError;
import xmldoc.DocumentErrorBean;

import org.junit.Test;

public class XercesErrorMapperTest {

    @Test
    public void rowsMapXercesMessages() {
        // The quoted value from the message appears in the text and is also the value in error.
        assertMapped("4020 Invalid value 'abc' abc", "cvc-datatype-valid.1.2.1: 'abc' is not a valid value for 'decimal'.");
        assertMapped("4080 Value 'XX' is not one of the allowed enumerated values XX",
                "cvc-enumeration-valid: Value 'XX' is not facet-valid with respect to enumeration '[GBP, EUR]'. It must be a value from the enumeration.");
        // Messages that carry no value leave the value in error null.
        assertMapped("4066 Incomplete content found at element 'o:R' null",
                "cvc-complex-type.2.4.b: The content of element 'o:R' is not complete. One of '{\"urn:o\":T}' is expected.");
        assertMapped("4057 Invalid element 'x' null", "cvc-elt.1: Cannot find the declaration of element 'x'.");
        assertMapped("4051 Element 'F' must have no children null",
                "cvc-elt.3.2.1: Element 'F' cannot have character or element information [children], because 'http://www.w3.org/2001/XMLSchema-instance,nil' is specified.");
        // A message matching no known pattern falls back to code 4999.
        assertMapped("4999 Internal schema validation error null", "an unknown message");

        // A business rule error is not a Xerces error and comes back as the very same object.
        BusinessRuleError business = new BusinessRuleError(null, "R1");
        assertSame(business, new XercesErrorMapper(new ValidationParams()).mapError(business));
    }

    private static void assertMapped(String expected, String xercesMessage) {
        DocumentErrorBean error = new DocumentErrorBean(null);
        error.setSAXErrorMessage(xercesMessage);
        error.setXPathLocation("/o:R");
        ProcessingError mapped = new XercesErrorMapper(new ValidationParams()).mapError(error);
        // String concatenation prints a null value in error as null.
        assertEquals(expected, mapped.getErrorCode() + " " + mapped.getMessage() + " " + mapped.getValueInError());
        assertEquals("/o:R", mapped.getXPathLocation());
    }
}
