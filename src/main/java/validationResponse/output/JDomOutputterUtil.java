/*
 * Serialises a JDOM Document to an output stream, using a caller-given Format or else a
 * process-wide default that starts as pretty-printing.
 */
package validationResponse.output;

import java.io.IOException;
import java.io.OutputStream;

import org.jdom.Document;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class JDomOutputterUtil {
	private JDomOutputterUtil () {}

	private static Format defaultFormat = Format.getPrettyFormat();

	/**
	 * Changes the format for every later call that passes no format, across all callers.
	 */
	public static void setDefaultFormat(Format format) {
		defaultFormat = format;
	}

	public static void writeToOutput(OutputStream output, Document document, Format format) {
		XMLOutputter outputter;
		// A null format is how the two-argument overload selects the default.
		if ( format == null ) {
			outputter = new XMLOutputter( defaultFormat );
		}
		else {
			outputter = new XMLOutputter( format );
		}

		// A write failure is rethrown unchecked, so callers never take it for a written document.
		try {
			outputter.output( document, output );
		}
		catch ( IOException e ) {
			throw new RuntimeException( e );
		}
	}

	public static void writeToOutput(OutputStream output, Document document) {
		writeToOutput( output, document, null );
	}

}
