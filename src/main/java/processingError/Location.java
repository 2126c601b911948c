package processingError;

/**
 * Marks where an error was found.
 */
public interface Location {
}
