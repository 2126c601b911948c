package xmldoc;

/**
 * The document events an event binding can fire at.
 */
public enum DocumentEventType {
    startElement,
    endElement
}
