package com.jallevel.schematron.validator.cache;

/**
 * A bean that used to represent the outcome of refresh-aware "read" operations.  Optionally used
 * by classes, typically those that perform operations in refreshable resources, that are designed
 * to interact with other refresh-aware classes.  The objective is to allow the upward propogation
 * of awareness that a refresh has been detected, to facilitate parent/containing resources responding
 * to the refresh e.g. by re-applying a transform.
 * 
 * @param <T> Type parameter representing whatever was read, which may well be a stream, but can be a downstream method call result, or whatever else.
 *
 */
public class RefreshAwareReader<T> {
    /**
     * Both fields are final and set only in the constructor, so a reader never changes after it is
     * built.
     */
    private final T target;
    private final boolean wasTargetRefreshed;
    /**
     * Constructor
     * @param target The target that was read
     * @param wasTargetRefreshed Was the thing that was read refreshed?
     */
    public RefreshAwareReader(T target, boolean wasTargetRefreshed){
        this.target = target;
        this.wasTargetRefreshed = wasTargetRefreshed;
    }
    /**
     * Accessor method for the target that was read
     * @return 
     */
    public T getTarget(){
        return target;
    }
    /**
     * Accessor method for whether the target was refreshed or not
     * @return 
     */
    public boolean wasTargetRefreshed(){
        return wasTargetRefreshed;
    }
}
