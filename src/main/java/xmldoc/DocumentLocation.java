package xmldoc;

import org.xml.sax.SAXParseException;

import processingError.Location;

/**
 * Where the parser reported an error: line, column and system id, plus the element.
 */
public class DocumentLocation implements Location {

    private final int line;
    private final int column;
    private final String systemId;
    private final ElementReference elementReference;

    public DocumentLocation(SAXParseException ex, ElementReference elementReference) {
        this.line = ex.getLineNumber();
        this.column = ex.getColumnNumber();
        this.systemId = ex.getSystemId();
        this.elementReference = elementReference;
    }
}
