package com.jallevel.xs;

import com.jallevel.logging.LoggerFactory;

import java.lang.reflect.Constructor;
import java.util.logging.Level;
import java.util.logging.Logger;

import xmldoc.util.EntityResolver;

/**
 * Some utility operations to do with the SchemaModel interface
 */
public final class SchemaModelUtil {
    
    private static final Logger log = LoggerFactory.getLogger(SchemaModelUtil.class.getName());
    
    /**
     * Loaded by name at run time, so this class has no compile-time dependency on the
     * implementation.
     */
    private static final String DEFAULT_FACTORY_IMPL = "com.jallevel.xs.impl.XsdSchemaModelFactory";
    
    private SchemaModelUtil() { }
    
    /**
     * Create the default SchemaModelFactory.
     * @param resolver the entity resolver for the input class loader. 
     * Note we should really move the resolver concept into the SchemaModelFactory
     * @return SchemaModelFactory which is the default factory. The type is specifically defined as 
     * SchemaModelFactory for decoupling 
     */
    public static SchemaModelFactory createDefaultSchemaModelFactory(EntityResolver resolver) {
        SchemaModelFactory factory = null;
        
        // Without a resolver no load is attempted, and the fallback factory is returned.
        if ( resolver != null ) {
            try {
                // The class needs a public constructor taking an EntityResolver. Any failure,
                // including a missing class, is logged and ends with the fallback.
                Class<? extends SchemaModelFactory> clazz = (Class<? extends SchemaModelFactory>)Class.forName(DEFAULT_FACTORY_IMPL);
                Constructor<? extends SchemaModelFactory> constructor = clazz.getConstructor(EntityResolver.class);
                factory = constructor.newInstance(resolver);
            } catch ( Exception e ) {
                log.log(Level.SEVERE, "failed to create schema model factory.  this feature will be disabled", e);
            }
        }
        
        // Callers never receive null; they get NullSchemaModelFactory.INSTANCE instead.
        if ( factory == null ) {
            factory = NullSchemaModelFactory.INSTANCE;
        }
        
        return factory;
    }

}
