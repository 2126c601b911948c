package com.jallevel.sax.decoder.xerces;

import org.xml.sax.SAXParseException;

import processingError.ErrorProcessor;

import xmldoc.DocumentError;
import xmldoc.ElementReference;
import xmldoc.sax.DocumentErrorPostProcessor;

/**
 * Decodes Xerces (SAX) errors into generic document errors with appropriate meaningful error messages.
 * 
 * <p>Additionally, a "post-processor" may be configured for refining the errors resulting from decoding.
 *
 */
public interface XercesErrorDecoder extends ErrorProcessor {
	/**
	 * Returns true if this decoder understands the given exception.
	 * @param ex the input exception
	 * @return true if the exception can be decoded
	 */
	public boolean canDecode(SAXParseException ex);

	/**
	 * Decodes Xerces errors into the document error encoding, using information that is meaningful
	 * to users.
	 * @param underlying the underlying SAX parse exception reported by Xerces.
	 * @param elementRef a reference to the element that caused the problem, which may be recorded by Xerces.
	 * @return {@link DocumentError}.
	 */
	public DocumentError decodeError(SAXParseException underlying, ElementReference elementRef);
	
	/**
	 * Sets a pluggable error post-processor.
	 * 
	 * @param postProcessor the post-processor, not to be null.
	 */
	public void setErrorPostProcessor(DocumentErrorPostProcessor postProcessor);
}
