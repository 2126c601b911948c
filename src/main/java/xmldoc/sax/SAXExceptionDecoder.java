package xmldoc.sax;

import org.xml.sax.SAXParseException;

import xmldoc.DocumentError;
import xmldoc.ElementReference;

/**
 * Turns a parser exception into a document error.
 */
public interface SAXExceptionDecoder {

    DocumentError decodeError(SAXParseException underlying, ElementReference elementRef);
}
