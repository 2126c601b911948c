package xmldoc.util;

import com.jallevel.io.core.stream.Streamable;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Maps a namespace URI to the path and the content of its schema.
 */
public class EntityResolutionMap {

    final Map<String, String> paths = new LinkedHashMap<String, String>();
    final Map<String, Streamable> streamables = new LinkedHashMap<String, Streamable>();

    /**
     * Every key paired with itself ("k k k2 k2"), so the parser asks for the key as the system id.
     */
    static String selfLocations(Collection<String> keys) {
        StringBuilder locations = new StringBuilder();
        for (String key : keys) {
            locations.append(locations.length() == 0 ? "" : " ").append(key).append(' ').append(key);
        }
        return locations.toString();
    }
}
