/*
 * Reads an XML error response from a byte stream or a character reader and turns each Error
 * element into a ProcessingError. Parsing runs entirely inside the constructor, with this object
 * as both SAX content handler and error handler, so getErrorList is complete once construction
 * returns. startElement opens a fresh ErrorData for each Error and picks which field the child
 * text goes into. characters appends text to that field, and endElement converts the finished
 * record and resets collection.
 */
package validationResponse.output;

import bizrules.BusinessRuleError;

import com.jallevel.sax.xerces.XercesParserMaker;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import processingError.ProcessingError;

import xmldoc.DocumentErrorBean;
import xmldoc.ParserParams;

/** Load an error response from an input stream ... doesn't need to be a file */
public class ErrorResponseLoader extends DefaultHandler {
    /**
     * Filled during parsing, and holds only errors whose Type makeError recognised.
     */
    private List<ProcessingError> errorList = new ArrayList<ProcessingError>();

    private class ErrorData {
        String number = "";
        String type = "";
        String text = "";
        String location = "";
    }

    /**
     * Non-null only between the start and the end of an Error element.
     */
    private ErrorData currentErrorData = null;

    enum ActiveElement {
        None, Number, Type, Text, Location;
    }

    ;
    /**
     * Set on each child start tag and cleared on every end tag, so whitespace between child
     * elements is not appended to any field.
     */
    private ActiveElement currentlyCollecting = ActiveElement.None;

    public ErrorResponseLoader(InputStream errorResponseDocumentStream) throws SAXException, IOException {
        getParser().parse(new InputSource(errorResponseDocumentStream));
    }

    public ErrorResponseLoader(Reader errorResponseDocumentStream) throws SAXException, IOException {
        getParser().parse(new InputSource(errorResponseDocumentStream));
    }

    public List<ProcessingError> getErrorList() {
        return errorList;
    }

    private XMLReader getParser() throws SAXException {
        XMLReader parser = XercesParserMaker.makeParser(new ParserParams());
        parser.setErrorHandler(this);
        parser.setContentHandler(this);

        return parser;
    }

    public void startElement(String uri, String localName, String qName,
                                 Attributes attributes) throws SAXException {

        if (localName.equals("Error")) {
            currentErrorData = new ErrorData();
        } else {
            try {
                // An element whose local name matches a constant, such as Number, starts
                // collecting. Names with no matching constant make valueOf throw and map to None.
                currentlyCollecting = ActiveElement.valueOf(localName);
            } catch (IllegalArgumentException e) {
                currentlyCollecting = ActiveElement.None;
            }
        }
    }

    public void error(SAXParseException e) throws SAXException {
    }

    public void fatalError(SAXParseException e) throws SAXException {
        System.err.println("Fatal error: " + e.getMessage());
    }

    public void characters(char ch[], int start, int length)
            throws SAXException {
        StringBuffer data;
        data = new StringBuffer();
        data.append(ch, start, length);
        // A parser may deliver one element's text in several calls, so each chunk is appended
        // rather than assigned.
        switch (currentlyCollecting) {
            case Number:
                currentErrorData.number += data.toString();
                break;
            case Type:
                currentErrorData.type += data.toString();
                break;
            case Text:
                currentErrorData.text += data.toString();
                break;
            case Location:
                currentErrorData.location += data.toString();
                break;
        }
    }
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        if (localName.equals("Error")) {

            // Completes one record. For example, Type "schema", Number "3" and Text "bad" become a
            // DocumentErrorBean with sub-code "3" and that message.
            ProcessingError error = makeError(currentErrorData);
            if (error != null) {
                errorList.add(error);
            }
            currentErrorData = null;
        }
        currentlyCollecting = ActiveElement.None;
    }

    /**
     * Only the types "business" and "schema" produce an error. Any other Type returns null, and
     * endElement then drops the record.
     */
    private ProcessingError makeError(ErrorData errorData) {
        ProcessingError result = null;
        if (currentErrorData.type.equals("business")) {
            BusinessRuleError be = new BusinessRuleError(null, currentErrorData.number);
            be.setErrorCode(currentErrorData.number);
            be.setXPathLocation(currentErrorData.location);
            be.setMessage(currentErrorData.text);
            result = be;
        } else if (currentErrorData.type.equals("schema")) {
            DocumentErrorBean de = new DocumentErrorBean(null);
            de.setXPathLocation(currentErrorData.location);
            de.setSAXErrorMessage(currentErrorData.text);
            de.setSubCode(currentErrorData.number);
            result = de;
        }
        return result;
    }
}
