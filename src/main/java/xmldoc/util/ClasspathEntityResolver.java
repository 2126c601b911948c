package xmldoc.util;

import com.jallevel.logging.LoggerFactory;

import java.io.IOException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Resolves namespace URIs or DTD URLs to resources on the class path. Rows are
 * {key, "/classpath/resource"}.
 */
public class ClasspathEntityResolver implements EntityResolver {

    private static final Logger log = LoggerFactory.getLogger(ClasspathEntityResolver.class.getName());

    private final String name;
    private final Map<String, String> table = new LinkedHashMap<String, String>();

    public ClasspathEntityResolver(String[][] table) {
        this(ClasspathEntityResolver.class.getSimpleName(), table);
    }

    public ClasspathEntityResolver(String name, String[][] table) {
        this.name = name;
        for (String[] row : table) {
            this.table.put(row[0], row[1]);
        }
    }

    /**
     * Every key paired with itself, so the parser asks for the namespace as the system id.
     */
    public String getExternalSchemaLocations() {
        return EntityResolutionMap.selfLocations(table.keySet());
    }

    public EntityResolutionMap getMap() {
        return null;
    }

    public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
        String resource = table.containsKey(publicId) ? table.get(publicId) : table.get(systemId);
        if (resource == null) {
            return null;
        }
        URL url = ClasspathEntityResolver.class.getResource(resource);
        if (url == null) {
            log.warning(name + ": resource " + resource + " not found on the class path");
            return null;
        }
        // the resource URL as system id, so relative includes resolve
        InputSource source = new InputSource(url.openStream());
        source.setSystemId(url.toExternalForm());
        return source;
    }
}
