/*
 * Generates Java boolean code for an XPath predicate by reusing JavaEmitter and changing how
 * casts, position, the context value, equality and location paths are written. asPredicate sets
 * the complex flag before visiting. That flag decides whether a relative path becomes a navigation
 * chain from contextNode or a getter call.
 */
package com.jallevel.xslt2java.expression.emitter;

import com.jallevel.xslt2java.expression.BooleanCast;
import com.jallevel.xslt2java.expression.ContextNodeValue;
import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.expression.LocationPathCatalog;
import com.jallevel.xslt2java.expression.LocationPathExpression;
import com.jallevel.xslt2java.expression.Position;
import com.jallevel.xslt2java.expression.binary.EqualsExpression;
import com.jallevel.xslt2java.expression.types.ExpressionType;
import com.jallevel.xslt2java.xpath.LocationPath;
import com.jallevel.xslt2java.xpath.LocationPathStep;
import com.jallevel.xslt2java.xpath.TextNodeTest;
import com.jallevel.xslt2java.xpath.XSLTCurrentStep;

public class PredicateEmitter extends JavaEmitter {
    protected PredicateEmitter() {
    }

    /**
     * Defaults to the simple form, in which relative paths that begin with current() become getter
     * calls.
     */
    public static String asPredicate(Expression expression) {
        return asPredicate(expression, false);
    }

    public static String asPredicate(Expression expression, boolean complex) {
        PredicateEmitter predicateEmitter = new PredicateEmitter();
        // The flag has to be set before accept, because location paths read it through isComplex
        // while they are being visited.
        predicateEmitter.setComplex(complex);
        expression.accept(predicateEmitter);
        return predicateEmitter.getString();
    }

    @Override
    public void atBooleanCast(BooleanCast cast) {
        // The operand is visited by this emitter, so any paths and equality tests inside the cast
        // also take the predicate forms below.
        emit("ValueUtil.asBoolean(");
        cast.getSubExpression().accept(this);
        emit(")");
    }

    @Override
    public void atPosition(Position position) {
        emit("position");
    }

    @Override
    public void atContextElementValue(ContextNodeValue value) {
        emit("ValueUtil.asString(contextNode)");
    }

    @Override
    public void atEqualsExpression(EqualsExpression expression) {
        Expression lhs = expression.getLhs();
        Expression rhs = expression.getRhs();
        // The number check comes first, so a number compared with a boolean still uses
        // NumberUtil.equals; a = 3 with a number-typed side gives NumberUtil.equals(<a>, 3). Only
        // when neither side is number or boolean does the code fall back to EQ.op().compare.
        if (lhs.type() == ExpressionType.NumberType || rhs.type() == ExpressionType.NumberType) {
            emit("NumberUtil.equals(");
            lhs.accept(this);
            emit(", ");
            rhs.accept(this);
            emit(")");
        } else if (lhs.type() == ExpressionType.BooleanType || rhs.type() == ExpressionType.BooleanType) {
            emit("(");
            lhs.accept(this);
            emit(" == ");
            rhs.accept(this);
            emit(")");
        } else {
            emit("EQ.op().compare(");
            lhs.accept(this);
            emit(", ");
            rhs.accept(this);
            emit(")");
        }
    }

    @Override
    public void atLocationPathExpression(LocationPathExpression expression) {
        LocationPath path = expression.getPath();
        LocationPathStep lastStep = path.getLastStep();
        // The branches are tried in order: a path of exactly one text() step reads the context
        // node's text, and a path ending in current() reads the context node value. Relative paths
        // go by the complex flag, and absolute paths become a catalog-named getter applied to
        // contextNode. A text() step inside a longer path falls through to the later branches.
        if (lastStep instanceof TextNodeTest && path.stepCount() == 1) {
            emit("getContextNode().text()");
        } else if (lastStep instanceof XSLTCurrentStep) {
            emit("getContextNodeValue()");
        } else if (path.isRelative()) {
            if (isComplex()) {
                emitComplexRelativePath(expression);
            } else {
                emitSimpleRelativePath(expression);
            }
        } else {
            LocationPathCatalog lpCat = expression.getLocationPathCatalog();
            emit(convertNameToGetter(lpCat.mapPathToPropertyName(expression.getPath())));
            emit("(contextNode)");
        }
    }

    private void emitComplexRelativePath(LocationPathExpression expression) {
        LocationPath path = expression.getPath();
        LocationPathStep firstStep = path.getFirstStep();

        boolean skipFirst = false;
        // A leading current() step starts the chain at currentNode and is then skipped, since the
        // chain's start already stands for it; any other path starts at contextNode and emits
        // every step.
        if (firstStep instanceof XSLTCurrentStep) {
            emit("currentNode");
            skipFirst = true;
        } else {
            emit("contextNode");
        }

        for (LocationPathStep step : path.getSteps()) {
            if (skipFirst) {
                skipFirst = false;
            } else {
                emitStep(step);
            }
        }

        LocationPathStep lastStep = path.getLastStep();
        Expression predicate = lastStep.getPredicate();
        // Only the last step's predicate is read here, and it is appended after the whole chain as
        // .applyPredicate followed by emitPredicate's output.
        if (predicate != null) {
            emit(".applyPredicate");
            emitPredicate(path, predicate);
        }
    }

    private void emitSimpleRelativePath(LocationPathExpression expression) {
        LocationPath path = expression.getPath();
        LocationPathStep firstStep = path.getFirstStep();
        if (firstStep instanceof XSLTCurrentStep) {
            // current() on its own becomes getContextElement(); a longer path starting with
            // current() becomes a no-argument getter whose name the catalog derives from the whole
            // path, so no step calls are emitted for it.
            if (path.stepCount() == 1) {
                emit("getContextElement()");
            } else {
                LocationPathCatalog lpCat = expression.getLocationPathCatalog();
                emit(convertNameToGetter(lpCat.mapPathToPropertyName(path)));
                emit("()");
            }
        } else {
            emit("contextNode");
            for (LocationPathStep step : path.getSteps()) {
                emitStep(step);
            }
        }
    }

    private void emitAxis(String axis) {
        if (axis != null) {
            if (axis.equals("preceding-sibling")) {
                emit(".precedingSibling()");
            } else {
                throw new UnsupportedOperationException("implement me!");
            }
        }
    }
}
