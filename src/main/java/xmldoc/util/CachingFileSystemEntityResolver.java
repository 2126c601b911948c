/*
 * Resolves a namespace URI to a registered schema, reading its content once into a shared byte
 * cache and serving a fresh stream over those bytes on each call. When a file path is also
 * registered, it becomes the source's system id, so relative includes resolve against it.
 */
package xmldoc.util;

import com.jallevel.io.core.stream.StreamUtils;
import com.jallevel.io.core.stream.Streamable;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Resolves a namespace URI (public or system id) to the schema registered for it, and keeps the
 * schema's bytes in memory after the first read.
 */
public class CachingFileSystemEntityResolver implements EntityResolver {

    private final EntityResolutionMap map;
    private final Map<String, byte[]> cache = new HashMap<String, byte[]>();

    public CachingFileSystemEntityResolver(EntityResolutionMap map) {
        this.map = map;
    }

    public String getExternalSchemaLocations() {
        // Only URIs with content are listed. A URI that has only a path is never offered to the
        // parser.
        return EntityResolutionMap.selfLocations(map.streamables.keySet());
    }

    public EntityResolutionMap getMap() {
        return map;
    }

    public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
        // A registered public id wins. Otherwise the system id is used, which selfLocations has
        // made the namespace itself.
        String uri = map.streamables.containsKey(publicId) ? publicId : systemId;
        Streamable streamable = map.streamables.get(uri);
        if (streamable == null) {
            // Null tells the parser to resolve the entity its own way.
            return null;
        }
        byte[] bytes;
        // The lock makes concurrent parses read each schema once. Entries stay cached for the
        // resolver's lifetime.
        synchronized (cache) {
            bytes = cache.get(uri);
            if (bytes == null) {
                bytes = StreamUtils.readAllBytesFromStream(streamable.openInputStream());
                cache.put(uri, bytes);
            }
        }
        // Each call gets its own stream over the shared bytes.
        InputSource source = new InputSource(new ByteArrayInputStream(bytes));
        String path = map.paths.get(uri);
        if (path != null) {
            // "file:///<absolute path>", so that relative includes expand to "file://..." names
            String absolute = new File(path).getAbsolutePath().replace(File.separatorChar, '/');
            source.setSystemId("file://" + (absolute.startsWith("/") ? "" : "/") + absolute);
        }
        return source;
    }
}
