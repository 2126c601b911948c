/*
 * Holds the binding results for one rule context path: the invocation point, relative locator
 * property names, the context-node binding, the element bindings, an optional chain point and a
 * set of already-bound names. Setting the invocation point and adding an element binding also
 * record that definition's namespace in the applicable-namespace set. The getters return the
 * fields themselves rather than copies, so callers read and can change the live collections.
 */
package com.jallevel.schematron.transformer;

import com.jallevel.schematron.transformer.def.ElementBindingDef;
import com.jallevel.schematron.transformer.def.ElementReferenceDef;
import com.jallevel.schematron.transformer.def.InvocationPointDef;
import com.jallevel.xs.XLocator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BindingContext {

    /**
     * The only locator here that can be replaced after construction, through setContextXLocator.
     */
    private XLocator contextXLocator;
    
    private InvocationPointDef invocationPoint = null;
    /**
     * Filled only as a side effect of setInvocationPoint and addElementBinding. Being a HashSet,
     * it keeps a namespace shared by several definitions once, and its iteration order is not
     * defined.
     */
    private final Set<String> applicableNamespaces = new HashSet<>();
    private boolean invokesAtContext;
    /**
     * Insertion-ordered and free of duplicates, so property names come back in the order they were
     * first added.
     */
    private final Set<String> relativeLocs = new LinkedHashSet<>();
    
    private ElementBindingDef contextNodeBinding = null;
    private final List<ElementBindingDef> elementBindings = new ArrayList<>();
    private ElementReferenceDef chainPoint = null;
    
    /**
     * Written only through addBoundName and read only through isAlreadyBound, as a plain
     * membership test.
     */
    private final Set<String> alreadyBound = new HashSet<>();
    
    public BindingContext(final XLocator contextXLoc) {
        this.contextXLocator = contextXLoc;
    }

    public XLocator getContextXLocator() {
        return contextXLocator;
    }
    public void setContextXLocator(final XLocator contextXLocator) {
        this.contextXLocator = contextXLocator;
    }
    public Set<String> getRelativeLocs() {
        return relativeLocs;
    }
    public void addRelativeLoc(final String relativeLoc) {
        relativeLocs.add(relativeLoc);
    }
    public InvocationPointDef getInvocationPoint() {
        return invocationPoint;
    }
    public void setInvocationPoint(final InvocationPointDef invocationPoint) {
        this.invocationPoint = invocationPoint;
        // The argument is dereferenced after the field is assigned, so a null invocation point
        // throws NullPointerException with the field already set to null.
        addApplicableNamespace(invocationPoint.getNamespace());
    }
    public Set<String> getApplicableNamespaces() {
        return applicableNamespaces;
    }
    private void addApplicableNamespace(final String namespace) {
        applicableNamespaces.add(namespace);
    }
    public boolean isInvokesAtContext() {
        return invokesAtContext;
    }
    public void setInvokesAtContext(final boolean invokesAtContext) {
        this.invokesAtContext = invokesAtContext;
    }
    public ElementBindingDef getContextElementBinding() {
        return contextNodeBinding;
    }
    public void setContextElementBinding(final ElementBindingDef contextNodeBinding) {
        this.contextNodeBinding = contextNodeBinding;
    }
    public List<ElementBindingDef> getElementBindings() {
        return elementBindings;
    }
    public void addElementBinding(final ElementBindingDef elementBinding) {
        elementBindings.add(elementBinding);
        // The binding is appended before its namespace is read, so a null binding throws
        // NullPointerException but stays in the list.
        addApplicableNamespace(elementBinding.getNamespace());
    }

    public ElementReferenceDef getChainPoint() {
        return chainPoint;
    }
    public void setChainPoint(final ElementReferenceDef chainPoint) {
        this.chainPoint = chainPoint;
    }

    public void addBoundName(final String name) {
        alreadyBound.add(name);
    }

    public boolean isAlreadyBound(final String name) {
        return alreadyBound.contains(name);
    }
}
