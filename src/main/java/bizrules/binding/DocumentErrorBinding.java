package bizrules.binding;

import com.jallevel.util.reflection.BasicMethodLocator;
import com.jallevel.util.reflection.MethodLocatorCache;

import xmldoc.DocumentError;

/**
 * Holds the lookup cache of methods bound to document errors.
 */
public class DocumentErrorBinding {

    private static final MethodLocatorCache ERROR_METHODS = new MethodLocatorCache(
            new BasicMethodLocator(new Class<?>[] {DocumentError.class}, Void.TYPE));

    public static void flush(ClassLoader classloader) {
        ERROR_METHODS.flush(classloader);
    }
}
