package bizrules;

/**
 * Receives document events through its bindings.
 */
public interface ElementProcessor {
}
