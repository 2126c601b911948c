package bizrules.registry;

import xmldoc.DocumentEventType;

/**
 * The event a bound method or a rule is called at.
 */
public class DocumentEventDetail {

    private final DocumentEventType eventType;
    private final String xPath;

    public DocumentEventDetail(DocumentEventType eventType, String xPath) {
        this.eventType = eventType;
        this.xPath = xPath;
    }

    public DocumentEventType getEventType() {
        return eventType;
    }

    public String getXPath() {
        return xPath;
    }
}
