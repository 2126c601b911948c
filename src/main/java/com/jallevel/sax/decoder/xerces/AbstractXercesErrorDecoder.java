package com.jallevel.sax.decoder.xerces;

import org.xml.sax.SAXParseException;

import xmldoc.DocumentErrorBean;
import xmldoc.DocumentLocation;
import xmldoc.ElementReference;
import xmldoc.SimpleElementReference;
import xmldoc.sax.DocumentErrorPostProcessor;
import xmldoc.sax.NullErrorPostProcessor;

public abstract class AbstractXercesErrorDecoder implements XercesErrorDecoder {
	/**
	 * The field starts as NullErrorPostProcessor.INSTANCE, so it holds a post-processor before any
	 * setter call.
	 */
	private DocumentErrorPostProcessor errorPostProcessor = NullErrorPostProcessor.INSTANCE;

	/**
	 * Utility method for generating a basic document error.
	 */
	protected DocumentErrorBean makeDocumentError(SAXParseException ex, ElementReference resultRef, String code,
			String valueInError) {
		DocumentErrorBean result = new DocumentErrorBean(new DocumentLocation(ex, resultRef));
		result.setElementReference(resultRef);
		result.setUnderlyingError(ex);
		// This decoder is recorded as the error processor of the result.
		result.setErrorProcessor(this);
		result.setSubCode(code);
		result.setValueInError(valueInError);

		return result;
	}

	@Override
	public String getName() {
		return getClass().getSimpleName();
	}

	@Override
	public void setErrorPostProcessor(DocumentErrorPostProcessor postProcessor) {
		this.errorPostProcessor = postProcessor;
	}

	public DocumentErrorPostProcessor getErrorPostProcessor() {
		return errorPostProcessor;
	}

	/**
	 * Checks whether the provided element reference refers directly to the element that is being referenced in
	 * the error message. If not, a new element reference is created.
	 * 
	 * @param elementRef the element reference from the underlying error.
	 * @param errorText the underlying error message.
	 * @param precedingString a string indicating the text that precedes the element name in the error text.
	 * @param terminatingString a string indicating the text that follows the element name in the error text.
	 * 
	 * @return the correctly identified element
	 */
	protected ElementReference fixupElementReference(ElementReference elementRef, String errorText,
			String precedingString, String terminatingString) {
		ElementReference result = elementRef;

		String elementName = extractString(errorText, precedingString, terminatingString);
		// The namespace prefix is dropped, so "xs:element" becomes "element". Only the text
		// between the first and any second colon is kept.
		if (elementName.contains(":")) {
			elementName = elementName.split(":")[1];
		}

		String xPath = elementRef.getXPath();
		String referenceElement = xPath.substring(xPath.lastIndexOf('/') + 1);
		// When the reference's last step differs from the name in the message, the name is
		// appended. For example, xPath "/a/b" and name "c" give "/a/b/c". A matching last step
		// keeps the original reference.
		if (!referenceElement.equals(elementName)) {
			result = SimpleElementReference.makeReference(elementRef.getNamespaceURL(), elementRef.getXPath() + "/"
					+ elementName);
		}
		return result;
	}

	/** Provides a simple method of extracting a substring, given 2 reference strings. */
	protected String extractString(String text, String precedingString, String terminatingString) {

		int substringStart = text.indexOf(precedingString) + precedingString.length();
		// The end is searched from the start, so the same marker can be used twice. With "'" as
		// both markers, "found 'foo' here" gives "foo". A missing terminator makes substring
		// throw.
		int substringEnd = text.indexOf(terminatingString, substringStart);

		return text.substring(substringStart, substringEnd);
	}
}
