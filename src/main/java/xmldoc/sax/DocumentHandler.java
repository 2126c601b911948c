package xmldoc.sax;

import org.xml.sax.ContentHandler;
import org.xml.sax.ErrorHandler;

/**
 * Receives the parse of the document being validated.
 */
public interface DocumentHandler extends ContentHandler, ErrorHandler {
}
