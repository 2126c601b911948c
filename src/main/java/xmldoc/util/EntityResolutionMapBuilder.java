/*
 * Fills one EntityResolutionMap by namespace URI. The path and the content are set by separate
 * adds, and a repeat add replaces the earlier value. makeEntityResolutionMap returns that same map
 * each time.
 */
package xmldoc.util;

import com.jallevel.io.core.stream.Streamable;

public class EntityResolutionMapBuilder {

    private final EntityResolutionMap map = new EntityResolutionMap();

    public void add(String uri, String path) {
        map.paths.put(uri, path);
    }

    public void add(String uri, Streamable streamable) {
        map.streamables.put(uri, streamable);
    }

    public EntityResolutionMap makeEntityResolutionMap() {
        return map;
    }
}
