/*
 * After validation, writes the collected errors to the given stream as an XML ValidationResponse
 * document and returns a result bean. createResult maps each error through the current
 * ProcessingErrorMapper, builds an Error element per error with makeErrorElement, appends an error
 * count, and serialises through JDomOutputterUtil. makeErrorElement hands audience messages to
 * makeAudienceMessage and plain text children to makeLeaf. The mapper defaults to a
 * XercesErrorMapper built from the constructor params, and setErrorMapper can swap it before
 * createResult is called.
 */
package validationResponse.output;

import com.jallevel.docValidator.PostValidationDelegate;
import com.jallevel.docValidator.ValidationParams;

import java.io.OutputStream;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;

import processingError.ProcessingError;

import xmldoc.DocumentError;

public class ValidationResponseDelegate implements PostValidationDelegate {

	private final OutputStream output;

	private static final Namespace NS_XSI =
			Namespace.getNamespace( "xsi", "http://www.w3.org/2001/XMLSchema-instance" );
	private static final Namespace NS_VALIDATION_RESPONSE =
			Namespace.getNamespace( "val", "http://www.hmrc.gov.uk/internal/validation/1" );
	private static final Namespace NS_ERROR_RESPONSE =
			Namespace.getNamespace( "err", "http://www.govtalk.gov.uk/CM/errorresponse" );
	private static final Namespace NS_RIM =
			Namespace.getNamespace( "rim", "http://www.govtalk.gov.uk/taxation/common/validation-MIS/1" );

	private ProcessingErrorMapper errorMapper;

	public ValidationResponseDelegate(ValidationParams responseParams, OutputStream output) {
		this.output = output;

		// which mapper should we be using for outputting the Xerces (raw) errors ...
		this.errorMapper = new XercesErrorMapper( responseParams );
	}

	/**
	 * The returned bean comes from createResultBean and is not filled with errors here, and
	 * subclasses can override createResultBean to supply their own. With a null output stream
	 * nothing is written and no error is mapped.
	 */
	public ValidationResultInterface createResult(List<ProcessingError> processingErrors, ValidationParams params) {
		ValidationResultBean result = createResultBean();

		if ( output != null ) {
			Attribute schemaLocation =
				new Attribute( "schemaLocation", "http://www.hmrc.gov.uk/internal/validation/1 validationResponse.xsd" );
			schemaLocation.setNamespace( NS_XSI );

			Element validationResponse = new Element( "ValidationResponse", NS_VALIDATION_RESPONSE );
			validationResponse.setAttribute( schemaLocation );

			// ErrorResponse appears only when there is at least one error, while the MIS count
			// below is always written, so an empty list gives a count of 0.
			if ( processingErrors.size() > 0 ) {
				Element errorResponseElement = new Element( "ErrorResponse", NS_ERROR_RESPONSE );
				errorResponseElement.setAttribute( "SchemaVersion", "2.0" );
				validationResponse.addContent( errorResponseElement );
				for ( int i = 0 ; i < processingErrors.size() ; i++ ) {
					ProcessingError error = processingErrors.get( i );
					ProcessingError mappedError = getErrorMapper().mapError( error );
					// Mapped errors replace the originals in the caller's list, so the caller sees
					// mapped errors afterwards. The list must therefore accept set whenever the
					// mapper returns a new object.
					if ( mappedError != error ) {
						processingErrors.set( i, mappedError );
					}
					errorResponseElement.addContent( makeErrorElement( mappedError ) );
				}
			}


			Element misElement = new Element( "MIS", NS_VALIDATION_RESPONSE );
			Element errorCount = new Element( "ErrorCount", NS_RIM );
			errorCount.setText( "" + processingErrors.size() );
			misElement.addContent( errorCount );
			validationResponse.addContent( misElement );


			Document doc = new Document();
			doc.setRootElement( validationResponse );
			JDomOutputterUtil.writeToOutput( output, doc );
		}

		return result;
	}

	private Element makeErrorElement(ProcessingError error) {
		Element errorElement = new Element( "Error", NS_ERROR_RESPONSE );
		errorElement.addContent( makeLeaf( "RaisedBy", NS_ERROR_RESPONSE, "ChRIS" ) );
		errorElement.addContent( makeLeaf( "Number", NS_ERROR_RESPONSE, error.getErrorCode() ) );
		// Type is derived from the class rather than from a field: DocumentError instances are
		// schema errors and everything else is business. These are the same two values
		// ErrorResponseLoader reads back.
		if ( error instanceof DocumentError ) {
			errorElement.addContent( makeLeaf( "Type", NS_ERROR_RESPONSE, "schema" ) );
		}
		else {
			errorElement.addContent( makeLeaf( "Type", NS_ERROR_RESPONSE, "business" ) );
		}
		errorElement.addContent( makeLeaf( "Text", NS_ERROR_RESPONSE, error.getMessage() ) );
		errorElement.addContent( makeLeaf( "Location", NS_ERROR_RESPONSE, error.getXPathLocation() ) );
		if ( error.getValueInError() != null ) {
			errorElement.addContent(
					makeLeaf( "ErrorData", NS_ERROR_RESPONSE, error.getValueInError().toString() )
			);
		}

		List<?> applicationData = error.getApplicationData();
		// getApplicationData must return a non-null list. The Application element is added for any
		// non-empty list, even when no entry is an AudienceMessage, and in that case it stays
		// empty.
		if ( applicationData.size() > 0 ) {
			Element applicationElement = new Element( "Application", NS_ERROR_RESPONSE );
			errorElement.addContent( applicationElement );
			Element audienceMessages = null;
			for ( Object datum : applicationData ) {
				if (datum instanceof AudienceMessage) {
					if ( audienceMessages == null) {
						audienceMessages = new Element ("Messages", NS_VALIDATION_RESPONSE);
					}
					audienceMessages.addContent( makeAudienceMessage( (AudienceMessage)datum ) );
				}
			}
			if (audienceMessages != null) {
				applicationElement.addContent( audienceMessages );
			}
		}

		return errorElement;
	}

	private Element makeAudienceMessage(AudienceMessage am) {
		String type = am.getType();
		// Only "developer" and "service" are renamed. Any other type string becomes the element
		// name as it is, so it must be a legal XML name or the JDOM Element constructor throws.
		if ( "developer".equals( type ) ) {
			type = "DeveloperMessage";
		}
		else if ( "service".equals( type ) ) {
			type = "ServiceMessage";
		}

		Element message = new Element( type, NS_VALIDATION_RESPONSE );
		if (am instanceof UserLocatorMessage) {
			Element userLocator = new Element( "UserLocation", NS_VALIDATION_RESPONSE );
			userLocator.setText( am.getMessage() );
			message.addContent( userLocator );
		}
		else {
			message.setText( am.getMessage() );
		}
		return message;
	}

	private Element makeLeaf(String elementName, Namespace namespace, String text) {
		Element element = new Element( elementName, namespace );
		element.setText( text );
		return element;
	}

	public ProcessingErrorMapper getErrorMapper() {
		return errorMapper;
	}

	public void setErrorMapper(ProcessingErrorMapper errorMapper) {
		this.errorMapper = errorMapper;
	}


	protected ValidationResultBean createResultBean() {
		return new ValidationResultBean();
	}
}
