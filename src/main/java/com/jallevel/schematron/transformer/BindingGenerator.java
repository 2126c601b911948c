/*
 * Works out, for one rule class and its context path, where the generated rule is invoked, which
 * elements it binds, and how those bindings are reset, unbound or carried along when processing
 * chains across repeating elements. The static entry point runs a fixed sequence. It first
 * collects path references from every assert expression and its supporting statements, plus the
 * relative locators rooted on the context path. It then picks a schema model, moves the invocation
 * point outward as forward references require, builds the element bindings, and finally sets the
 * unbind points and propagate flags that chaining needs. Each step reads fields written by the
 * earlier ones, so the call order in generateBindings must be kept. Paths the schema cannot
 * resolve raise warnings on the rule class, and results are collected in a BindingContext.
 */
package com.jallevel.schematron.transformer;

import com.jallevel.schematron.transformer.def.AssertDef;
import com.jallevel.schematron.transformer.def.ElementBindingDef;
import com.jallevel.schematron.transformer.def.ElementBindingUseDef;
import com.jallevel.schematron.transformer.def.ElementReferenceDef;
import com.jallevel.schematron.transformer.def.InvocationPointDef;
import com.jallevel.schematron.transformer.def.RuleClassDef;
import com.jallevel.schematron.transformer.def.RuleDef;
import com.jallevel.xs.SchemaModel;
import com.jallevel.xs.SchemaModelPathAvailability;
import com.jallevel.xs.SchemaModelPathDescriptor;
import com.jallevel.xs.SchemaModelPathRelationship;
import com.jallevel.xs.XLocator;
import com.jallevel.xslt2java.LocationPathDescriptor;
import com.jallevel.xslt2java.LocationPathUseHint;
import com.jallevel.xslt2java.LocationPathUseType;
import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.statement.Statement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BindingGenerator {
    
    /**
     * Taken from the transformer parameters; when true, each step prints its progress to standard
     * output.
     */
    private final boolean debug;
    
    private final DefinitionContext context;
    private final RuleClassDef ruleClassDef;
    private final XLocator contextXLoc;
    private SchemaModel schemaModel;
    /**
     * True only when the schema model resolves the context path. When false, no reference gets an
     * availability, so the invocation point stays at the context.
     */
    private boolean hasContextPath;
    /**
     * Set when an assert expression or one of its supporting statements refers to the context node
     * itself; it makes generateValueBindings add the contextNode binding.
     */
    private boolean hasContextElementRef;
    /**
     * Keyed by the reference locator built in addLocationPathDescriptor. Descriptors with equal
     * keys share one entry and pool their location path descriptors.
     */
    private Map<XLocator, ReferenceDescriptor> referenceDescriptors;
    /**
     * Starts at the context path and is only ever replaced by a common root of itself with another
     * path.
     */
    private XLocator invocationPointXLoc;
    /**
     * Stays null unless some reference is forward of a repeating element; while it is null,
     * generateChaining does nothing and reset points are not limited by it.
     */
    private XLocator chainPointXLoc;
    
    private final BindingContext bindingContext;
    /**
     * Use hints of the assert-expression descriptors that refer to the context node; those from
     * supporting statements are not added.
     */
    private final List<LocationPathUseHint> contextNodeUseHints = new ArrayList<LocationPathUseHint>();
    
    /**
     * Each call builds a fresh generator, so no state carries over between calls. The order
     * matters: obtainSchemaModel picks its path from the descriptors collected by
     * createPathDescriptors, and generateChaining reads the availability cached by
     * generateInvocationPoint and the chain point it sets.
     */
    public static BindingContext generateBindings(DefinitionContext context, RuleClassDef ruleClassDef, XLocator contextXLoc) {
        BindingGenerator generator = new BindingGenerator(context, ruleClassDef, contextXLoc);
        generator.init();
        generator.createPathDescriptors();
        generator.obtainSchemaModel();
        generator.generateInvocationPoint();
        generator.generateValueBindings();
        generator.generateChaining();
        return generator.getBindingContext();
    }
    
    private BindingContext getBindingContext() {
        return bindingContext;
    }
    

    private BindingGenerator(DefinitionContext context, RuleClassDef ruleClassDef, XLocator contextXLoc) {
        this.debug = context.getParams().isDebugEnabled();
        this.bindingContext = new BindingContext(contextXLoc);
        this.context = context;
        this.ruleClassDef = ruleClassDef;
        this.contextXLoc = contextXLoc;
    }
    
    private void init() {
        if (debug) System.out.println();
        referenceDescriptors = new HashMap<>();
        // Starts as the very context instance, because invokesAtContext is later decided with ==
        // rather than equals.
        invocationPointXLoc = contextXLoc;
    }
    
    private void createPathDescriptors() {
        for (RuleDef ruleDef : ruleClassDef.getRuleDefs()) {
            for (AssertDef assertDef : ruleDef.getAssertDefs()) {
                if (debug) System.out.println("context:" + contextXLoc);
                if (debug) System.out.println("assert: " + assertDef.getTest());

                Expression expression = assertDef.getExpression();
                for (LocationPathDescriptor descriptor : expression.requiredLocationPathDescriptors()) {
                    // Only context-node descriptors of the assert expression itself contribute use
                    // hints; the supporting statements below only set the flag.
                    if (addLocationPathDescriptor(descriptor)) {
                        hasContextElementRef = true;
                        contextNodeUseHints.addAll(descriptor.getUseHints());
                    }
                }
                
                for (Statement statement : expression.getSupportingStatements()) {
                    for (LocationPathDescriptor descriptor : statement.requiredLocationPathDescriptors()) {
                        // The |= keeps an earlier true, so a statement without a context-node
                        // reference cannot clear the flag.
                        hasContextElementRef |= addLocationPathDescriptor(descriptor);
                    }
                }
            }
        }
        
        // Relative locators apply only when their root lies on the context path. Their paths are
        // raised by the step difference so that they are expressed from the context.
        RelativeLocators relativeLocators = context.getTransformer().getRelativeLocators();
        if (relativeLocators != null && !relativeLocators.isEmpty()) {
            // One name map serves every root in this loop, so property names stay distinct across
            // all relative locators; it is separate from the map used for element bindings.
            Map<String, Integer> names = new HashMap<>();
            Set<XLocator> roots = relativeLocators.getRoots();
            for (XLocator rlocRoot : roots) {
                if (rlocRoot.isSubPathOf(contextXLoc)) {
                    
                    // For example, a context of size 4 and a root of size 2 give sizeDiff 2, so
                    // every path under that root is raised by 2.
                    int sizeDiff = contextXLoc.size() - rlocRoot.size();                    
                    for (XLocator rlocPath : relativeLocators.getXPaths(rlocRoot)) {
                        String raisedPath = rlocPath.raiseBy(sizeDiff).toString();
                        
                        // The name comes from the last step of the unraised path, with its first
                        // character lowered, and is made unique against the names used so far.
                        String propertyName = SchematronTransformerUtil.toUniqueName(
                                SchematronTransformerUtil.lowerFirstChar(rlocPath.getStep(-1).getName()), names);
                        bindingContext.addRelativeLoc(propertyName);
                        
                        LocationPathDescriptor descriptor = new LocationPathDescriptor(raisedPath, 
                             propertyName, LocationPathUseType.Value);
                        // Registered as a Value use so that generateValueBindings creates a
                        // binding for it. The returned context-node flag is ignored here.
                        addLocationPathDescriptor(descriptor);
                    }
                }
            }
        }
    }
    

    /**
     * Asks the schema manager for the model of whichever path has the highest unique namespace
     * count among the context and all reference absolute paths. Ties keep the candidate seen
     * first, starting with the context. For example, if the context has a count of 1 and
     * references have 2 and 3, the path with 3 is used. Among references, order follows HashMap
     * iteration.
     */
    private void obtainSchemaModel() {

        XLocator path = contextXLoc;
        for (ReferenceDescriptor descriptor : referenceDescriptors.values()) {
            if (descriptor.absoluteXLoc.uniqueNamespaceCount() > path.uniqueNamespaceCount()) {
                path = descriptor.absoluteXLoc;
            }
        }

        SchemaManager schemaManager = context.getTransformer().getContext().getSchemaManager();
        schemaModel = schemaManager.getSchemaModel(context.getSchemaInfoDef().getNamespacePrefixMapper(), path);
        // An unresolved context path only warns, and the later steps run with hasContextPath
        // false.
        hasContextPath = schemaModel.findPathDescriptor(contextXLoc) != null;
        if (!hasContextPath) {
            ruleClassDef.raiseProblem(CompilerProblem.Category.WARNING, "could not resolve context xpath '" + contextXLoc + "' against schema");
        }
    }
    
    /**
     * Classifies each resolvable reference by its availability relative to the context and widens
     * the invocation point for forward references. The availability is cached on the descriptor
     * for generateChaining. It stays null for unresolved references, for the DOT locator, and for
     * every reference when the context is unresolved.
     */
    private void generateInvocationPoint() {
        
        for (ReferenceDescriptor referenceDescriptor : referenceDescriptors.values()) {

            // An unresolved reference only warns; it leaves the invocation point alone and gets no
            // availability.
            if (schemaModel.findPathDescriptor(referenceDescriptor.absoluteXLoc) == null) {
                ruleClassDef.raiseProblem(CompilerProblem.Category.WARNING, "could not resolve xpath '" + referenceDescriptor.absoluteXLoc + "' against schema");
                
            } else if (hasContextPath && referenceDescriptor.referenceXLoc != XLocator.DOT) {

                SchemaModelPathRelationship relationship = schemaModel.findPathRelationshipToContext(contextXLoc, referenceDescriptor.referenceXLoc);
                SchemaModelPathAvailability availability = relationship.getAvailability();
                referenceDescriptor.availability = availability;
                if (debug) System.out.println(availability.toString().toLowerCase().replace('_', ' ') + ": " + referenceDescriptor.referenceXLoc);
                
                switch (availability) {
                
                case FORWARD_OF_REPEATING:
                    XLocator repeatingPointXLoc = relationship.getPathDescriptor().getPath();
                    // The common root of the invocation point with the repeating element's parent,
                    // found by dropping the last step of the repeating path.
                    XLocator repeatingParentRoot = invocationPointXLoc.commonRootWith(repeatingPointXLoc.subPath(-1));
                    XLocator referenceRoot = invocationPointXLoc.commonRootWith(referenceDescriptor.absoluteXLoc);
                    // The invocation point moves to the smaller of the two roots so that both the
                    // repeating element's parent and the reference lie under it. For example,
                    // sizes 2 and 3 select the size-2 root; on a tie the reference root is used.
                    if (repeatingParentRoot.size() < referenceRoot.size()) {
                        invocationPointXLoc = repeatingParentRoot;
                    } else {
                    invocationPointXLoc = referenceRoot;
                    }
                    // Set only once; it depends only on the context path, so it does not matter
                    // which reference triggers it.
                    if (chainPointXLoc == null) {
                        chainPointXLoc = findInnermostRepeatPoint(contextXLoc);
                    }
                    break;

                case FORWARD_OF_NON_REPEATING:
                    // A non-repeating forward reference only widens the invocation point and never
                    // creates a chain point.
                    invocationPointXLoc = invocationPointXLoc.commonRootWith(referenceDescriptor.absoluteXLoc);
                    break;

                // Every other availability leaves the invocation point where it is.
                default:
                    break;
                }
            }
        }
        
        
        if (debug) System.out.println("invocation point: " + invocationPointXLoc);
        InvocationPointDef invocationPoint = new InvocationPointDef();
        invocationPoint.setXLocator(invocationPointXLoc);
        
        bindingContext.setInvocationPoint(invocationPoint);
        // Compared by identity with the starting context instance.
        bindingContext.setInvokesAtContext(invocationPointXLoc == contextXLoc);

    }
    
    /**
     * Drops one trailing step at a time until the schema marks the path as repeating, and returns
     * xLoc unchanged if it already repeats. A path the schema does not resolve counts as not
     * repeating, and ROOT is returned when nothing repeats.
     */
    private XLocator findInnermostRepeatPoint(XLocator xLoc) {
        SchemaModelPathDescriptor descriptor;
        // The ROOT test comes first and uses identity, so the loop stops at ROOT even when ROOT is
        // unresolved or not repeating.
        while (xLoc != XLocator.ROOT && ((descriptor = schemaModel.findPathDescriptor(xLoc)) == null || !descriptor.isRepeating())) {
            xLoc = xLoc.subPath(-1);
        }
        return xLoc;
    }
    
    /**
     * Builds one ElementBindingDef per reference descriptor, plus a contextNode binding when the
     * context node was referenced. Binding names share one uniqueness map with the ancestor
     * bindings added by checkForRequiredAncestorPaths. The contextNode name is not entered in that
     * map.
     */
    private void generateValueBindings() {
        if (hasContextElementRef) {
            ElementBindingDef elementBinding = new ElementBindingDef();

            elementBinding.setName("contextNode");
            elementBinding.setXLocator(contextXLoc);
            bindingContext.setContextElementBinding(elementBinding);
        }
        
        Map<String, Integer> names = new HashMap<String, Integer>();
        for (ReferenceDescriptor referenceDescriptor : referenceDescriptors.values()) {

            ElementBindingDef elementBinding = new ElementBindingDef();

            elementBinding.setReferenceXLocator(referenceDescriptor.referenceXLoc);
            
            // The binding name is this last step's name with its first character lowered and then
            // made unique; the element name keeps the raw name.
            String name = referenceDescriptor.absoluteXLoc.getLastStep().getName();
            elementBinding.setName(SchematronTransformerUtil.toUniqueName(SchematronTransformerUtil.lowerFirstChar(name), names));
            elementBinding.setElementName(name);
            elementBinding.setPrefix(referenceDescriptor.absoluteXLoc.getLastStep().getPrefix());
            elementBinding.setAttr(referenceDescriptor.absoluteXLoc.isAttr());            
            


            for (LocationPathDescriptor locationPathDescriptor : referenceDescriptor.locationPathDescriptors) {
                ElementBindingUseDef elementBindingUse = new ElementBindingUseDef();
                String useName = locationPathDescriptor.getPropertyName();
                // Uses from a predicate are prefixed with the binding name, so that binding item
                // and property code give item_code. This is decided by the predication path alone,
                // even when the path uses current().
                if (locationPathDescriptor.getPredicationPath() != null) {
                    useName = elementBinding.getName() + "_" + useName;
                }
                elementBindingUse.setName(useName);

                elementBindingUse.setUse(locationPathDescriptor.getUseType());
                
                // Attribute bindings are never marked as in a predicate. Other bindings are bound
                // via the predication path's property name.
                if (locationPathDescriptor.isInAPredicate() && !elementBinding.isAttr()) {
                    elementBindingUse.setInAPredicate(true);
                    elementBindingUse.setBoundVia(locationPathDescriptor.getPredicationPath().getPropertyName());
                }
                
                // May overwrite the boundVia value just set, because structural checking binds via
                // the use's own name.
                checkForStructuralUsage(names, referenceDescriptor, elementBindingUse, locationPathDescriptor.getPathsUsedInPredicate());

                elementBinding.addUse(elementBindingUse);
            }
            
            elementBinding.setXLocator(referenceDescriptor.absoluteXLoc);

            // The binding's common root with the invocation point. A reset point is set only when
            // this root, with attributes stripped, differs from the invocation point, and, when a
            // chain point exists, only if the root is a sub path of it.
            XLocator resetPointXLoc = referenceDescriptor.absoluteXLoc.commonRootWith(invocationPointXLoc);
            if (chainPointXLoc == null || resetPointXLoc.isSubPathOf(chainPointXLoc)) {
                if (!resetPointXLoc.stripAttr().equals(invocationPointXLoc.stripAttr())) {
                    if (referenceDescriptor.isInAPredicate) {
                        // References inside a predicate reset at their own innermost repeating
                        // ancestor instead of at the common root.
                        elementBinding.setResetPoint(findInnermostRepeatPoint(referenceDescriptor.absoluteXLoc));
                    } else {
                        elementBinding.setResetPoint(resetPointXLoc);
                    }
                }
            }
            
            bindingContext.addElementBinding(elementBinding);
        }
        
    }
    
    
    /**
     * For each path used in the use's predicate, resolves it against the binding's absolute path
     * and marks the use structural when the binding's path is a sub path of the result. The use is
     * then bound via its own name, and ancestor bindings are added for upward steps. An empty list
     * leaves the use unchanged.
     */
    private void checkForStructuralUsage(Map<String, Integer> names, ReferenceDescriptor referenceDescriptor, 
            ElementBindingUseDef elementBindingUse, List<LocationPathDescriptor> pathsUsedInPredicate) {
        for (LocationPathDescriptor pathUsedInPredicate : pathsUsedInPredicate) {
            String predicatePath = pathUsedInPredicate.getPath().getEffectivePathString();
            XLocator absolutePredicateLoc = XLocator.create(predicatePath).relativeTo(referenceDescriptor.absoluteXLoc);
            if (referenceDescriptor.absoluteXLoc.isSubPathOf(absolutePredicateLoc)) {
                elementBindingUse.setStructureUsage(true);
            }
            elementBindingUse.setBoundVia(elementBindingUse.getName());

            checkForRequiredAncestorPaths(names, referenceDescriptor, elementBindingUse, predicatePath);
        }
    }
    
    /**
     * Adds one Value binding per ancestor step implied by the predicate path. Each binding is
     * marked structural and bound via the child use, and all draw names from the shared map. These
     * bindings have no reference locator, so generateChaining skips them.
     */
    private void checkForRequiredAncestorPaths(Map<String, Integer> names, ReferenceDescriptor referenceDescriptor,
                ElementBindingUseDef elementBindingUse, String predicatePath) {
        XLocator relativePredicateLoc = XLocator.create(predicatePath);
        XLocator parentLoc = referenceDescriptor.absoluteXLoc;
        // The negated top() is the iteration count. A top() of -2 adds bindings for the parent and
        // then the grandparent of the absolute path, and a top() of zero or more adds none.
        for (int i = 0, top = -relativePredicateLoc.top(); i < top; i++) {
            parentLoc = parentLoc.subPath(-1);
            ElementBindingDef parentBinding = new ElementBindingDef();

            String parentName = SchematronTransformerUtil.toUniqueName(
                    SchematronTransformerUtil.lowerFirstChar(parentLoc.getLastStep().getName()), names);
            parentBinding.setName(parentName);
            parentBinding.setElementName(parentLoc.getLastStep().getName());
            parentBinding.setName(parentName);
            parentBinding.setPrefix(parentLoc.getLastStep().getPrefix());
            parentBinding.setXLocator(parentLoc);
            
            ElementBindingUseDef parentBindingUse = new ElementBindingUseDef();
            parentBindingUse.setUse(LocationPathUseType.Value);
            parentBindingUse.setStructureUsage(true);
            parentBindingUse.setName(parentName);
            parentBindingUse.setBoundVia(elementBindingUse.getName());
            
            parentBinding.addUse(parentBindingUse);
            
            bindingContext.addElementBinding(parentBinding);
        }
    }


    /**
     * Runs only when a chain point was found. It stores the chain point and, for each binding that
     * has a reference locator, sets the unbind point and propagate flag from the availability
     * cached by generateInvocationPoint.
     */
    private void generateChaining() {

        if (debug) System.out.println("chain point: " + chainPointXLoc);
        if (chainPointXLoc != null) {
            
            ElementReferenceDef chainPoint = new ElementReferenceDef();
            chainPoint.setXLocator(chainPointXLoc);
            bindingContext.setChainPoint(chainPoint);
            
            XLocator commonXLoc = chainPointXLoc.commonRootWith(contextXLoc);
            // For example, a chain point that shares a 2-step root with a 4-step context gives -2.
            int differenceToContext = commonXLoc.size() - contextXLoc.size();   // negative or zero
            
            for (ElementBindingDef elementBinding : bindingContext.getElementBindings()) {

                XLocator referenceXLoc = elementBinding.getReferenceXLocator();
                if (referenceXLoc != null) {
                    
                    // Looked up with the same locator that keyed the descriptor when
                    // generateValueBindings built this binding.
                    ReferenceDescriptor descriptor = referenceDescriptors.get(referenceXLoc);
                    // A reference the schema does not resolve has no cached availability to chain by.
                    if (descriptor.availability == null) {
                        continue;
                    }
                    switch (descriptor.availability) {  // cached availability
                    
                    case FORWARD_OF_REPEATING:
                        // Relative references are raised by differenceToContext so the schema can
                        // be queried again from the chain point instead of the context.
                        if (referenceXLoc.isRelative()) {
                            referenceXLoc =referenceXLoc.raiseBy(differenceToContext);
                        }
                        
                        SchemaModelPathRelationship relationship = schemaModel.findPathRelationshipToContext(chainPointXLoc, referenceXLoc);
                        // The reference must still be forward of repeating when seen from the
                        // chain point. Otherwise an error is raised and the binding gets neither
                        // an unbind point nor propagation.
                        if (relationship.getAvailability() != SchemaModelPathAvailability.FORWARD_OF_REPEATING) {
                            ruleClassDef.raiseProblem(CompilerProblem.Category.ERROR,
                                "expected 'forward of repeating' availability for binding with reference: " + 
                                elementBinding.getReferenceXLocator() + " (chain point: " + chainPointXLoc +  ")");
                            continue;
                        } else {
                            // Unbinds at the common root of the repeating element's parent and the
                            // binding's absolute path, and carries the value along the chain.
                            XLocator path = relationship.getPathDescriptor().getPath().subPath(-1);
                            elementBinding.setUnbindPoint(path.commonRootWith(descriptor.absoluteXLoc));
                            elementBinding.setPropagateOnChaining(true);
                        }
                        break;

                    case FORWARD_OF_NON_REPEATING:
                    case AVAILABLE_IN:
                        // Values bound within the chain point are unbound there and not
                        // propagated.
                        elementBinding.setUnbindPoint(chainPointXLoc);
                        break;

                    case AVAILABLE_BEFORE:
                        // Values available before the context are carried along the chain with no
                        // unbind point.
                        elementBinding.setPropagateOnChaining(true);
                        break;
                    // Any other availability leaves the binding's chaining settings untouched.
                    default:
                    }
                    if (debug) System.out.println("reference: " + 
                            elementBinding.getReferenceXLocator() + 
                            "[unbind at: " + elementBinding.getUnbindPoint() + ", reset at: "+ elementBinding.getResetPoint() + 
                            ", propagate: " + elementBinding.isPropagateOnChaining() + 
                            "]");

                }
            }
        }
        
    }
    
    
    
    /**
     * Turns a location path descriptor into a reference locator and files it under that key. It
     * returns true only for the context node, which is never stored. Predicate paths that do not
     * use current() are resolved against their predication path and flagged as in a predicate;
     * only the descriptor that creates an entry sets that flag.
     */
    private boolean addLocationPathDescriptor(LocationPathDescriptor locationPathDescriptor) {

        XLocator referenceXLoc = XLocator.create(locationPathDescriptor.getEffectivePathString());
        // Decided by identity with DOT and before any predicate resolution, so a dot inside a
        // predicate also counts as the context node.
        boolean isContextElementRef = referenceXLoc == XLocator.DOT;
        boolean isInAPredicate = false;
        if (locationPathDescriptor.getPredicationPath() != null && !locationPathDescriptor.getEffectivePath().usesCurrent()) {
            isInAPredicate = true;
            LocationPathDescriptor predicationPath = locationPathDescriptor.getPredicationPath();
            XLocator predicationLoc = XLocator.create(predicationPath.getEffectivePathString());
            referenceXLoc = referenceXLoc.relativeTo(predicationLoc);
        }
        
        if (!isContextElementRef) {
            ReferenceDescriptor descriptor = referenceDescriptors.get(referenceXLoc);
            if (descriptor == null) {
                descriptor = new ReferenceDescriptor(referenceXLoc, contextXLoc, isInAPredicate);
                addReferenceDescriptor(referenceXLoc, descriptor);
            }
            descriptor.locationPathDescriptors.add(locationPathDescriptor);
        }
        
        return isContextElementRef;
    }
    
    /**
     * The replaced descriptor it returns is ignored, and callers only use it when no entry exists
     * yet.
     */
    private ReferenceDescriptor addReferenceDescriptor(XLocator referenceXLoc, ReferenceDescriptor descriptor) {
        return referenceDescriptors.put(referenceXLoc, descriptor);
    }
    
    /**
     * Groups the location path descriptors that share one reference locator. It holds the absolute
     * path, resolved against the context once at construction, and the availability cached by
     * generateInvocationPoint.
     */
    private static class ReferenceDescriptor {
        final List<LocationPathDescriptor> locationPathDescriptors = new ArrayList<>();
        final XLocator referenceXLoc;
        final XLocator absoluteXLoc;
        /**
         * Null until generateInvocationPoint classifies the reference; generateChaining skips
         * bindings whose descriptor still holds null.
         */
        SchemaModelPathAvailability availability;
        boolean isInAPredicate;

        ReferenceDescriptor(XLocator referenceXLoc, XLocator contextXLoc, boolean isInAPredicate) {
            this.referenceXLoc = referenceXLoc;
            this.absoluteXLoc = referenceXLoc.relativeTo(contextXLoc);
            this.isInAPredicate = isInAPredicate;
        }

        @Override
        public String toString() {
            return "ReferenceDescriptor [" +
                    "abs=" + absoluteXLoc +
                    ", ref=" + referenceXLoc +
                    ", availability=" + availability +
                    ", isInAPredicate=" + isInAPredicate +
                    ", descriptors=" + locationPathDescriptors +
                    "]";
        }
    }
}
