/*
 * An XPath location path, held as an ordered list of steps. Paths can be built from a single step,
 * parsed from a string, copied, or extended step by step. appendStep turns element steps on the
 * attribute axis into attribute steps as they arrive. getEffectivePath rewrites a path into
 * normalized steps, and resolve uses it to join a relative path onto this one. The predicate on
 * the last step is lazily turned into a PredicateClassDefinition, which together with its
 * expression's statements makes up the supporting statements.
 */
package com.jallevel.xslt2java.xpath;

import com.jallevel.xslt2java.XPathToJavaTranslator;
import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.expression.IntegerLiteral;
import com.jallevel.xslt2java.expression.emitter.PredicateEmitter;
import com.jallevel.xslt2java.statement.PredicateClassDefinition;
import com.jallevel.xslt2java.statement.Statement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An XPath location path
 * 
 *
 */
public class LocationPath implements Cloneable {

    /**
     * Clones every step and passes it through appendStep. The copy therefore shares no step
     * objects with this path.
     */
    @Override
    public LocationPath clone() {
        LocationPath clonedPath = new LocationPath();
        for (LocationPathStep step : steps) {
            clonedPath.appendStep(step.clone());
        }
        return clonedPath;
    }

    @Override
    public boolean equals(Object other) {
        boolean result = false;
        if (other != null && other.getClass().equals(this.getClass())) {

            final LocationPath that = (LocationPath) other;

            // Paths of different lengths are never equal; otherwise the steps are compared
            // position by position, and the loop stops at the first mismatch.
            if (this.stepCount() == that.stepCount()) {

                boolean stepsAreEqual = true;
                for (int i = 0; i < this.stepCount() && stepsAreEqual; i++) {

                    stepsAreEqual =
                            stepsAreEqual &&
                            this.steps.get(i).equals(that.steps.get(i));
                }
                result = stepsAreEqual;
            }
        }
        return result;
    }

    /**
     * Index 0 holds the first step of the path.
     */
    private final List<LocationPathStep> steps =
            new ArrayList<LocationPathStep>();
    /**
     * Stays null until the first call to getSupportingStatements. That call fills the list, and
     * later calls return the same list.
     */
    private ArrayList<Statement> supportingStatements = null;
    private PredicateClassDefinition trailingPredicateStatement;

    /**
     * cache hashcode
     */
    private int cachedHashCode = -1;

    /**
     * XORs the step hashes, so the order of steps does not change the result. For example, "a/b"
     * and "b/a" hash the same, while equals still tells them apart. A value of -1 means "not yet
     * computed".
     */
    @Override
    public int hashCode() {

        if (cachedHashCode == -1) {

            cachedHashCode = 0;

            for (LocationPathStep step : this.steps) {
                cachedHashCode ^= step.hashCode();
            }
        }
        return cachedHashCode;
    }

    public LocationPath(final LocationPathStep firstStep) {
        super();

        this.steps.add(firstStep);
    }

    public LocationPath(final String pathString) {
        this(XPathToJavaTranslator.parseLocationPath(pathString));
    }
    

    /**
     * Copies the step references into a new list. The two paths share step objects but not the
     * list itself.
     */
    public LocationPath(final LocationPath pathToCopy) {

        this.steps.addAll(pathToCopy.steps);
    }

    public LocationPath() {
        
        super();
        
    }

    public int stepCount() {

        return this.steps.size();
    }

    public String asPathString() {
        final StringBuilder result = new StringBuilder();
        boolean first = true;
        for (LocationPathStep step : this.steps) {
            if (! first) {

                result.append("/");
            }
            
            Axis axis = step.getAxis();
            
            first = false;
            
            if (axis != null) {

                result.append(axis).append("::");
            }
            result.append(step.getQualifiedPathName());
            Expression predicate = step.getPredicate();
            if (predicate != null) {

                // Here predicates are rendered by PredicateEmitter, whereas a step's own toString
                // uses XPathEmitter.
                result.append("[").append(PredicateEmitter.asPredicate(predicate))
                        .append("]");
            }
        }

        return result.toString();
    }

    /**
     * Returns a string representing the effective path
     * 
     * @see LocationPath#getEffectivePath()
     */
    public String getEffectivePathString() {

        return this.getEffectivePath().asPathString();
    }

    /**
     * Resolves the effective location path
     * 
     * <p>
     * A preceding-sibling axis step is preceded by a {@link ParentElementStep}.
     * An {@link AttributeStep} directly followed by an {@link XSLTCurrentStep}
     * is dropped. A leading text or wildcard step becomes a {@link SelfNodeStep};
     * later text steps are dropped.
     * </p>
     * 
     */
    public LocationPath getEffectivePath() {
        LocationPath result = new LocationPath();

        boolean first = true;
        
        for (LocationPathStep nextStep : this.steps) {

            Axis axis = nextStep.getAxis();
            if (axis != null) {
            
                switch (axis) {
                    
                    case PRECEDING_SIBLING : {
                        
                        result.appendStep(new ParentElementStep());
                        break;
                    }
                    default : {
                        
                    }
                }
            }
            
            // The attribute step is removed, but the current step still goes on to the final else
            // branch and is appended.
            if (result.stepCount() > 0 && 
                    nextStep instanceof XSLTCurrentStep && 
                    result.getLastStep() instanceof AttributeStep) {
                
                result.dropLastStep();
            }

            if (nextStep instanceof TextNodeTest) {
                
                if (first) {
                    
                    result.appendStep(new SelfNodeStep());
                }
            } 
            else if (nextStep instanceof ChildElementsStep) {
                
                if (first) {
                    
                    result.appendStep(new SelfNodeStep());
                } else {
                    
                    result.appendStep(nextStep.clone());
                }
            }
            else {
            
            result.appendStep(nextStep.clone());
    
            }
            
            // "first" follows the position in this path, not in the result. A ParentElementStep
            // inserted for the first step does not stop a leading wildcard from becoming a
            // SelfNodeStep.
            first = false;
        }

        return result;
    }

    /**
     * The assert only runs when assertions are enabled. Without it, an empty list makes remove(-1)
     * throw IndexOutOfBoundsException.
     */
    private void dropLastStep() {
        assert(this.stepCount() > 0) : "Attempted to drop last step of an empty path";
        
        this.steps.remove(this.stepCount()-1);
    }

    public void appendStep(LocationPathStep step) {
            
        if (step instanceof ElementStep && step.getAxis() == Axis.ATTRIBUTE) {
            
            Expression predicate = step.getPredicate();
            
            step = new AttributeStep(step.getNamespacePrefix(),
                    step.getName());
            step.setPredicate(predicate);
        } 
        
        steps.add(step);
    }

    /**
     * Appends the other path's step objects themselves, not clones. An empty path has no first
     * step, so it counts as relative and appends nothing. An absolute path, one that starts with a
     * RootStep, throws PathError.
     */
    public void appendPath(final LocationPath path) {

        if (path.isRelative()) {

            for (LocationPathStep step : path.steps) {
                this.appendStep(step);
            }
        } else {

            throw new PathError("Cannot append absolute path to another path");
        }
    }

    public boolean isComplex() {

        boolean result = false;
        for (LocationPathStep step : this.steps) {
            
            if (step.isComplex()) {
                
                result = true;
                
                break;
            }
        }
        return result;
    }

    public boolean hasNestedPredicates() {

        boolean result = false;
        for (LocationPathStep step : this.steps) {
            
            if (step.hasNestedPredicates()) {
                result = true;
                
                break;
            }
        }
        return result;
    }

    public boolean hasPredicates() {
        boolean result = false;
        for (LocationPathStep step : this.steps) {
            
            if (step.hasPredicates()) {
                result = true;
                
                break;
            }
        }
        return result;
    }

    public boolean isEmpty() {

        return this.steps.isEmpty();
    }

    public boolean isRelative() {

        return !this.isAbsolute();
    }

    /**
     * False for an empty path, since getFirstStep returns null there.
     */
    public boolean usesCurrent() {
        return this.getFirstStep() instanceof XSLTCurrentStep;
    }

    public boolean isAbsolute() {

        return this.getFirstStep() instanceof RootStep;
    }

    public LocationPathStep getFirstStep() {

        return this.steps.size() > 0 ? this.steps.get(0) : null;
    }

    @Override
    public String toString() {

        return this.asPathString();
    }

    /**
     * Puts the predicate expression's own supporting statements first and the predicate class
     * definition last. The list is empty when the last step has no predicate, or when the
     * predicate is an integer literal. On an empty path the call throws, because getLastStep does.
     */
    public List<Statement> getSupportingStatements() {

        if (this.supportingStatements == null) {

            this.supportingStatements = new ArrayList<Statement>();

            PredicateClassDefinition predicateStatement = 
                this.getTrailingPredicateStatement();

            if (predicateStatement != null) {

                this.supportingStatements.addAll(
                        predicateStatement
                .getExpression()
                .getSupportingStatements());

                this.supportingStatements.add(predicateStatement);
            }

        }

        return this.supportingStatements;
    }

    /**
     * Clones steps up to and including lastStep, matched by identity rather than equals. If
     * lastStep is not one of this path's own step objects, the whole path is copied.
     */
    LocationPath subPath(final LocationPathStep lastStep) {

        LocationPath subPath = new LocationPath();
        
        for (LocationPathStep step : this.steps) {

                subPath.appendStep(step.clone());
                
                if (step == lastStep) {

                    break;
                }
        }
        
        return subPath;
    }

    /**
     * On an empty path this throws IndexOutOfBoundsException from get(-1).
     */
    public LocationPathStep getLastStep() {

        return this.steps.get(this.steps.size() - 1);
    }

    /**
     * Returns the last step that is a NameTestStep, or null if there is none; wildcard and text
     * steps are skipped.
     */
    public LocationPathStep getLastNameTest() {
        
        LocationPathStep lastNameTest = null;
        
        for (LocationPathStep step : this.steps) {
            
            if (step instanceof NameTestStep) {
            
                lastNameTest = step;
            }
        }

        return lastNameTest;
    }

    public List<LocationPathStep> getSteps() {

        // Gives a read-only view, so steps can only be added through appendStep and appendPath.
        return Collections.unmodifiableList(this.steps);
    }

    public Expression getPredicateForStep(final LocationPathStep lastStep) {

        throw new UnsupportedOperationException("implement me!");
    }

    /**
     * Throws NullPointerException when the last step has no predicate, or when its predicate is an
     * integer literal, because no definition exists then.
     */
    public String getTrailingPredicateIdentifier() {

        return this.getTrailingPredicateStatement().getInstanceName();
    }


    /**
     * An integer literal predicate such as [2] gets no class definition. Once a definition is
     * built, it is kept and reused, and the last step is not checked again.
     */
    private PredicateClassDefinition getTrailingPredicateStatement() {
        if (this.trailingPredicateStatement == null) {
            
            final Expression predicate = this.getLastStep().getPredicate();
    
            if (predicate != null) {
                
                if(!(predicate instanceof IntegerLiteral)) {
    
                    this.trailingPredicateStatement = 
                            new PredicateClassDefinition(predicate, this);
                }
            }
        }

        return this.trailingPredicateStatement;
    }

    /**
     * Resolve the target path, starting from this path
     * 
     * <p>
     * If the target is an absolute path, then the target path is returned,
     * otherwise the given relative target path is appended to a copy of this
     * path, and the effective path of that copy is returned
     * </p>
     * 
     * @param path
     *            The path to be resolved
     * @return The resolved path
     */
    public LocationPath resolve(final LocationPath path) {
        
        // An absolute target is returned as the same object, without normalization.
        if (path.isAbsolute()) {

            return path;
            
        } else {

            // For example, with this path "a/b" and target "c", the copy becomes "a/b/c" and its
            // effective path is returned. Because getEffectivePath clones the steps, the result
            // shares no step objects with either input.
            final LocationPath startingPoint = new LocationPath(this);
            startingPoint.appendPath(path);
            
            return startingPoint.getEffectivePath();
        }
    }
    

    /**
     * Gives the same count as stepCount, but as a long.
     */
    public long getStepCount() {
        return this.steps.size();
    }
}
