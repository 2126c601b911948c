package processingError;

/**
 * What produced an error: a decoder or a business rule.
 */
public interface ErrorProcessor {

    String getName();
}
