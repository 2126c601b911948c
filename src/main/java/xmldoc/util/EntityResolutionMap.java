package xmldoc.util;

import com.jallevel.io.core.stream.Streamable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Maps a namespace URI to the path and the content of its schema.
 */
public class EntityResolutionMap {

    final Map<String, String> paths = new LinkedHashMap<String, String>();
    final Map<String, Streamable> streamables = new LinkedHashMap<String, Streamable>();
}
