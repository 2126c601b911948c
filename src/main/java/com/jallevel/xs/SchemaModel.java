package com.jallevel.xs;

/**
 * Answers structural questions about paths in a schema. NullSchemaModelFactory gives a fallback
 * that answers for any path.
 */
public interface SchemaModel {

    SchemaModelPathDescriptor getRootPathDescriptor();

    SchemaModelPathDescriptor findPathDescriptor(XLocator path);

    /**
     * findPathRelationshipToContext given a context path and a target path determine where target is
     * in relation to context
     *
     * @param context
     * @param path
     * @return
     */
    SchemaModelPathRelationship findPathRelationshipToContext(XLocator context, XLocator path);

    
}
