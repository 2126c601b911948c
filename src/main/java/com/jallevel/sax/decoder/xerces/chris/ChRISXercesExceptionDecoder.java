package com.jallevel.sax.decoder.xerces.chris;

import com.jallevel.sax.decoder.xerces.AbstractXercesErrorDecoder;

import org.xml.sax.SAXParseException;

import xmldoc.DocumentError;
import xmldoc.ElementReference;
import xmldoc.sax.SAXExceptionDecoder;

/**
 * Decodes every Xerces error into a document error that keeps the raw Xerces text as its message.
 */
public class ChRISXercesExceptionDecoder extends AbstractXercesErrorDecoder implements SAXExceptionDecoder {

    public boolean canDecode(SAXParseException ex) {
        return true;
    }

    public DocumentError decodeError(SAXParseException underlying, ElementReference elementRef) {
        return getErrorPostProcessor().postProcess(makeDocumentError(underlying, elementRef, null, null));
    }
}
