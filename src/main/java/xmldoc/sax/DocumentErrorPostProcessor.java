package xmldoc.sax;

import xmldoc.DocumentError;

/**
 * Refines a decoded document error.
 */
public interface DocumentErrorPostProcessor {

    DocumentError postProcess(DocumentError error);
}
