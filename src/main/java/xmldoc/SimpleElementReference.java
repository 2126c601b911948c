/*
 * Immutable namespace URL and XPath pair for an element, created only through makeReference. The
 * handler passes a null namespace with "/" when no element is open.
 */
package xmldoc;

public class SimpleElementReference implements ElementReference {

    private final String namespaceURL;
    private final String xPath;

    private SimpleElementReference(String namespaceURL, String xPath) {
        this.namespaceURL = namespaceURL;
        this.xPath = xPath;
    }

    public static ElementReference makeReference(String namespaceURL, String xPath) {
        return new SimpleElementReference(namespaceURL, xPath);
    }

    public String getXPath() {
        return xPath;
    }

    public String getNamespaceURL() {
        return namespaceURL;
    }
}
