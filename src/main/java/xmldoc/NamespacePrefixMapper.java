package xmldoc;

/**
 * A two-way map between prefixes and namespace URIs; an unknown key gives null.
 */
public interface NamespacePrefixMapper {

    String mapPrefixToNamespace(String prefix);

    String mapNamespaceToPrefix(String uri);
}
