/*
 * Stands in as both factory and model when the real schema model cannot be built: createModel
 * hands back the singleton itself, and each lookup fabricates a descriptor for the requested path.
 * Those descriptors report a mandatory, non-repeating, non-simple node with no children, and
 * relationships always report AVAILABLE_IN, so callers get a uniform answer instead of null.
 */
package com.jallevel.xs;

import java.util.Collections;
import java.util.Set;

import xmldoc.NamespacePrefixMapper;

/**
 * NullSchemaModelFactory is a SchemaModelFactory with no meaningful output. 
 * it exists as a way to fall back if constructing the Schema Model fails for some reason.
 * you can get the singleton instance by calling INSTANCE
 */
class NullSchemaModelFactory implements SchemaModelFactory, SchemaModel {

    static final NullSchemaModelFactory INSTANCE = new NullSchemaModelFactory();
    
    private NullSchemaModelFactory() {
        
    }
    
    /**
     * returns itself
     */
    public SchemaModel createModel(NamespacePrefixMapper npm, XLocator path) {
        // Both arguments are ignored; every model from this factory is this same instance.
        return this;
    }

    public SchemaModelPathDescriptor getRootPathDescriptor() {
        return new NullPathDescriptor(XLocator.ROOT);
    }

    public SchemaModelPathDescriptor findPathDescriptor(XLocator path) {
        return new NullPathDescriptor(path);
    }

    public SchemaModelPathRelationship findPathRelationshipToContext(XLocator contextPath, XLocator path) {
        // The context path is ignored; only the target path is echoed in the descriptor.
        return new NullPathRelationship(path);
    }

    
    // static classes below
    private static class NullPathDescriptor implements SchemaModelPathDescriptor {
        private final XLocator path;
        NullPathDescriptor(XLocator path) {
            this.path = path;
        }
        public XLocator getPath() {
            return path;
        }
        public boolean isMandatory() {
            return true;
        }
        public boolean isRepeating() {
            return false;
        }
        public boolean isSimple() {
            return false;
        }
        public Set<SchemaModelPathDescriptor> getChildren() {
            // An empty child set ends any walk down the tree at this node.
            return Collections.EMPTY_SET;
        }
    }

    private static class NullPathRelationship implements SchemaModelPathRelationship {
        private final NullPathDescriptor pathDescriptor;
        NullPathRelationship(XLocator path) {
            pathDescriptor = new NullPathDescriptor(path);  
        }   
        public SchemaModelPathDescriptor getPathDescriptor() {
            return pathDescriptor;
        }
        public SchemaModelPathAvailability getAvailability() {
            return SchemaModelPathAvailability.AVAILABLE_IN;
        }
    }


}
