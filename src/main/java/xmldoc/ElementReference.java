package xmldoc;

/**
 * The element an error refers to.
 */
public interface ElementReference {

    String getXPath();

    String getNamespaceURL();
}
