/*
 * Turns the XPath locations that a rule's assertions read into element bindings and an invocation
 * point on a BindingContext. The static generateBindings builds an instance whose BindingContext
 * is made from the rule's context locator, then runs the instance method. That method resolves the
 * expression locators against the context into path intervals, reduces them to endpoints, widens
 * them with child paths from a schema model, and turns each remaining locator into an
 * ElementBindingDef marked Leaf or Branch. The static helpers also serve callers that hold
 * LocationPath values.
 */
package com.jallevel.schematron.transformer;

import com.jallevel.schematron.transformer.def.ElementBindingDef;
import com.jallevel.schematron.transformer.def.ElementBindingUseDef;
import com.jallevel.schematron.transformer.def.InvocationPointDef;
import com.jallevel.schematron.transformer.def.RuleClassDef;
import com.jallevel.xs.SchemaModel;
import com.jallevel.xs.SchemaModelPathDescriptor;
import com.jallevel.xs.XLocator;
import com.jallevel.xs.XLocatorStep;
import com.jallevel.xslt2java.LocationPathUseType;
import com.jallevel.xslt2java.XPathToJavaTranslator;
import com.jallevel.xslt2java.xpath.LocationPath;

import java.util.HashSet;
import java.util.Set;

/**
 * Performs XPath analysis for a rule.
 */
public class BindingGenerator2 {

    /**
     * Each call works on a fresh instance with its own BindingContext, so bindings from one rule
     * never land in another rule's context.
     */
    public static BindingContext generateBindings(RuleClassDef ruleClassDef, XLocator contextXLoc) {
        return new BindingGenerator2(ruleClassDef, contextXLoc).generateBindings();
    }
    
    private final RuleClassDef ruleClassDef;
    private final BindingContext bindingContext;

    /**
     * Order matters here. The schema model is chosen from the interval paths before schema
     * children are added. Endpoints are then recomputed after the children are added, so a path
     * for which isSubPathOf now holds against an added child path stops being an endpoint.
     */
    protected BindingContext generateBindings() {
        Set<XLocator> expressionXLocs = ruleClassDef.getRequiredExpressionXLocs();
        
        // this is the context xlocator of the rule
        XLocator contextXLoc = bindingContext.getContextXLocator();

        // calculate the interval paths of each of the expression xpaths on the context expressed as xpaths
        Set<XLocator> requiredXLocs = calculateRequiredXLocs(contextXLoc, expressionXLocs);

        // keep only paths that are not subpaths of other required paths
        Set<XLocator> filteredXLocs = filterIntermediatePaths(requiredXLocs);

        // add input context if xpath is '.'
        for (XLocator loc: expressionXLocs) {
            // An expression with no steps is the context node itself ('.'). The context goes only
            // into the set handed to findExtraPaths, so its schema children are still looked up.
            if (loc.getSteps().size() == 0) {
                filteredXLocs.add(contextXLoc);
            }
        }
        
        // scan schema given context information and calculate child nodes
        SchemaModel schemaModel = obtainSchemaModel(contextXLoc, requiredXLocs);
        
        // Children are looked up from the endpoints but added to the full required set, so
        // intermediate paths stay and are bound as Branch uses below.
        requiredXLocs.addAll(findExtraPaths(schemaModel, filteredXLocs));
        
        // determine paths that are not subpaths of other paths in the requiredXLocs set (endpoints)
        Set<XLocator> endpoints = filterIntermediatePaths(requiredXLocs);
        
        // remove children, * wildcards
        Set<XLocator> xlocsToIgnore = new HashSet<XLocator>();
        // Locators ending in the CHILDREN step stand for a wildcard and get no binding. They are
        // collected and removed after the loop, because removing from a HashSet inside its
        // for-each loop throws ConcurrentModificationException.
        for (XLocator loc: requiredXLocs) {
            if (loc.getLastStep().equals(XLocatorStep.CHILDREN)) {
                xlocsToIgnore.add(loc);
            }
        }
        requiredXLocs.removeAll(xlocsToIgnore);
        
        // The counter keeps binding names unique when several elements share a name. It advances
        // for every locator, including the skipped root, and HashSet order decides the numbers: a
        // third visited locator ending in Item is named Item3.
        int i = 0;
        for (XLocator loc: requiredXLocs) {
            i++;
            if (loc == XLocator.ROOT) {
                continue;
            }
            ElementBindingDef binding = new ElementBindingDef();
            binding.setXLocator(loc);
            binding.setPrefix(loc.getLastStep().getPrefix());
            binding.setElementName(loc.getLastStep().getName());
            ElementBindingUseDef use = new ElementBindingUseDef();
            use.setBoundVia("binding");
            use.setName(loc.getLastStep().getName());
            binding.setName(loc.getLastStep().getName() + i);

            if (loc.equals(contextXLoc)) {
                binding.setBindContext(true);
            }
            
            // A single-step absolute locator, such as /Invoice, is flagged to become the root
            // node.
            if (loc.isAbsolute() && loc.size() == 1) {
                binding.setMakeRootNode(true);
            }
            
            // check if own endpoint
            if (endpoints.contains(loc)) {
                // A locator that is not a subpath of any other required locator is a Leaf use. One
                // that lies on the way to another locator is a Branch use.
                use.setUse(LocationPathUseType.Leaf);
            } else {
                use.setUse(LocationPathUseType.Branch);
            }
            
            binding.addUse(use);

            bindingContext.addElementBinding(binding);
        }

        // this code calculates the invocation point, the outermost element derived from
        // the context xlocator and the expression paths
        XLocator outerMostLoc = contextXLoc;
        // Folds commonRootWith over every remaining locator, starting from the context. With no
        // required locators the result stays the context locator. Wildcard locators were already
        // removed and take no part.
        for (XLocator loc: requiredXLocs) {
            outerMostLoc = outerMostLoc.commonRootWith(loc);
        }

        InvocationPointDef invocationPoint = new InvocationPointDef();
        invocationPoint.setXLocator(outerMostLoc);
        bindingContext.setInvocationPoint(invocationPoint);

        return bindingContext;
    }

    /**
     * Returns the schema paths of the child descriptors of each given path. A path ending in the
     * CHILDREN wildcard is looked up through its parent, and a path the schema model does not know
     * is skipped.
     */
    private Set<XLocator> findExtraPaths(SchemaModel schemaModel, Set<XLocator> currentXLocs) {
        // for each path in currentXLocs, find schema paths for children
        Set<XLocator> pathsToAdd = new HashSet<XLocator>();
        for (XLocator loc: currentXLocs) {
            if (loc.getLastStep().equals(XLocatorStep.CHILDREN)) {
                // drop wildcards
                loc = loc.dropLastStep();
            }
            SchemaModelPathDescriptor desc = schemaModel.findPathDescriptor(loc);
            if (desc != null) {
                Set<SchemaModelPathDescriptor> children = desc.getChildren();
                if (!children.isEmpty()){
                    for (SchemaModelPathDescriptor childDescriptor: children) {
                        pathsToAdd.add(childDescriptor.getPath());
                    }
                }
            }
        }
        return pathsToAdd;
    }

    /**
     * Returns a new set keeping each locator for which isSubPathOf is false against every other
     * member; the input is left unchanged. Every pair is compared, and an empty input gives an
     * empty set. For example, if /a and /a/b count as subpaths of /a/b/c, only /a/b/c is kept.
     */
    public static Set<XLocator> filterIntermediatePaths(Set<XLocator> requiredXLocs) {
        Set<XLocator> filteredSet = new HashSet<XLocator>(requiredXLocs);
        for (XLocator xloc: requiredXLocs) {
            for (XLocator xloc2: requiredXLocs) {
                if (!xloc.equals(xloc2)) {
                    if (xloc.isSubPathOf(xloc2)) {
                        filteredSet.remove(xloc);
                    }
                }
            }
        }
        return filteredSet;
    }
    
    public BindingGenerator2(RuleClassDef ruleClassDef, XLocator contextXLoc) {
        this.ruleClassDef = ruleClassDef;
        this.bindingContext = new BindingContext(contextXLoc);
    }
    
    private static Set<XLocator> calculateRequiredXLocs(XLocator contextXLoc, Set<XLocator> expressionXLocs) {
        RuleContext ruleContext = new RuleContext(contextXLoc);
        Set<XLocator> resolvedXLocs = new HashSet<XLocator>();
        for (XLocator loc: expressionXLocs) {
            resolvedXLocs.addAll(ruleContext.calculatePathInterval(loc));
        }
        return resolvedXLocs;
    }
    
    public static Set<XLocator> makeXLocators(Set<LocationPath> expressionPaths) {
        Set<XLocator> locators = new HashSet<XLocator>();
        for (LocationPath path: expressionPaths) {
            locators.add(XLocator.create(path.getEffectivePathString()));
        }
        return locators;
    }

    /**
     * The schema model is requested for the locator with the most distinct namespaces. Because the
     * comparison is strict, a tie keeps the locator found first, so the context locator wins
     * unless another locator has more namespaces.
     */
    private SchemaModel obtainSchemaModel(XLocator contextXLoc, Set<XLocator> xlocs) {
        // find xlocator with greatest number of namespaces
        XLocator path = contextXLoc;
        for (XLocator xloc: xlocs) {
            if (xloc.uniqueNamespaceCount() > path.uniqueNamespaceCount()) {
                path = xloc;
            }
        }

        SchemaManager schemaManager = ruleClassDef.getContext().getTransformer().getContext().getSchemaManager();
        return schemaManager.getSchemaModel(ruleClassDef.getContext().getSchemaInfoDef().getNamespacePrefixMapper(), path);
    }

    /**
     * Runs the same interval calculation for callers holding LocationPath values. Each path goes
     * through its effective path string into an XLocator, and each result is parsed back from its
     * string form. No schema lookup or binding takes place.
     */
    public static Set<LocationPath> calculateRequiredPaths(LocationPath contextPath,
                                                           Set<LocationPath> expressionPaths) {
        Set<LocationPath> results = new HashSet<LocationPath>();

        Set<XLocator> expressionXLocs = makeXLocators(expressionPaths);
        XLocator contextXLoc = XLocator.create(contextPath.getEffectivePathString());

        Set<XLocator> resolvedXLocs = calculateRequiredXLocs(contextXLoc, expressionXLocs);
        for (XLocator loc: resolvedXLocs) {
            results.add(XPathToJavaTranslator.parseLocationPath(loc.toString()));
        }

        return results;
    }
}
