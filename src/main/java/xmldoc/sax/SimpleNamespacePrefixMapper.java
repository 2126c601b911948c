/*
 * Keeps a prefix-to-namespace map and its reverse, both filled by addMapping, and unknown keys
 * give null. Each map keeps its own last write, so after addMapping("a","p") and
 * addMapping("b","p"), p gives b while both a and b give p.
 */
package xmldoc.sax;

import java.util.HashMap;
import java.util.Map;

import xmldoc.NamespacePrefixMapper;

/**
 * Two maps; a later entry overwrites an earlier one.
 */
public class SimpleNamespacePrefixMapper implements NamespacePrefixMapper {

    private final Map<String, String> prefixToNamespace = new HashMap<String, String>();
    private final Map<String, String> namespaceToPrefix = new HashMap<String, String>();

    public void addMapping(String uri, String prefix) {
        prefixToNamespace.put(prefix, uri);
        namespaceToPrefix.put(uri, prefix);
    }

    /**
     * Each row is {prefix, namespaceURI}.
     */
    public void addMappings(String[][] rows) {
        for (String[] row : rows) {
            // Rows list the prefix first, so they are swapped into addMapping's order of URI, then
            // prefix.
            addMapping(row[1], row[0]);
        }
    }

    public String mapPrefixToNamespace(String prefix) {
        return prefixToNamespace.get(prefix);
    }

    public String mapNamespaceToPrefix(String uri) {
        return namespaceToPrefix.get(uri);
    }
}
