package xmldoc;

/**
 * An attribute of an element as the document handler passes it to bound methods.
 */
public class Attribute {

    private final String localName;
    private final String value;

    public Attribute(String localName, String value) {
        this.localName = localName;
        this.value = value;
    }

    public String getLocalName() {
        return localName;
    }

    public String getValue() {
        return value;
    }
}
