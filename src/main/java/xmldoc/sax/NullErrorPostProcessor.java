/*
 * Shared, stateless post-processor that hands back its argument. The private constructor keeps
 * callers to INSTANCE.
 */
package xmldoc.sax;

import xmldoc.DocumentError;

/**
 * Returns every error unchanged.
 */
public class NullErrorPostProcessor implements DocumentErrorPostProcessor {

    public static final NullErrorPostProcessor INSTANCE = new NullErrorPostProcessor();

    private NullErrorPostProcessor() {
    }

    public DocumentError postProcess(DocumentError error) {
        return error;
    }
}
