/*
 * Turns an expression tree into a Java source expression by double dispatch: each node's accept
 * calls the matching at-method, which appends text with emit and recurses into child nodes, so the
 * order of emit and accept calls is the order of the output. Each static entry point builds a
 * fresh emitter, optionally sets complex mode or wraps the root in a BooleanCast, runs the visit
 * and returns the buffer. In simple mode a location path becomes a getter named from the catalog's
 * property name. In complex mode it becomes a navigation chain starting at contextNode. Operand
 * types decide between native Java operators and calls to helpers such as ValueUtil, NumberUtil
 * and the uppercased operator objects.
 */
package com.jallevel.xslt2java.expression.emitter;

import com.jallevel.xslt2java.expression.Atom;
import com.jallevel.xslt2java.expression.BooleanCast;
import com.jallevel.xslt2java.expression.BooleanLiteral;
import com.jallevel.xslt2java.expression.ContextNodeValue;
import com.jallevel.xslt2java.expression.CountExpression;
import com.jallevel.xslt2java.expression.Current;
import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.expression.FunctionCall;
import com.jallevel.xslt2java.expression.IfExpression;
import com.jallevel.xslt2java.expression.IntegerCast;
import com.jallevel.xslt2java.expression.IntegerLiteral;
import com.jallevel.xslt2java.expression.LocationPathCatalog;
import com.jallevel.xslt2java.expression.LocationPathExpression;
import com.jallevel.xslt2java.expression.MethodCall;
import com.jallevel.xslt2java.expression.NumberCast;
import com.jallevel.xslt2java.expression.NumberLiteral;
import com.jallevel.xslt2java.expression.ParenthesizedExpression;
import com.jallevel.xslt2java.expression.Position;
import com.jallevel.xslt2java.expression.StringCast;
import com.jallevel.xslt2java.expression.StringLiteral;
import com.jallevel.xslt2java.expression.SumExpression;
import com.jallevel.xslt2java.expression.TextExpression;
import com.jallevel.xslt2java.expression.UnaryExpression;
import com.jallevel.xslt2java.expression.Variable;
import com.jallevel.xslt2java.expression.VariableExpression;
import com.jallevel.xslt2java.expression.binary.AdditiveExpression;
import com.jallevel.xslt2java.expression.binary.BooleanBinaryExpression;
import com.jallevel.xslt2java.expression.binary.ComparisonExpression;
import com.jallevel.xslt2java.expression.binary.ConcatExpression;
import com.jallevel.xslt2java.expression.binary.EqualsExpression;
import com.jallevel.xslt2java.expression.binary.MultiplicativeExpression;
import com.jallevel.xslt2java.expression.binary.NotEqualsExpression;
import com.jallevel.xslt2java.expression.binary.UnionExpression;
import com.jallevel.xslt2java.expression.special.CountMatchPreceding;
import com.jallevel.xslt2java.expression.types.ExpressionType;
import com.jallevel.xslt2java.transformer.BindingReference;
import com.jallevel.xslt2java.xpath.AttributeStep;
import com.jallevel.xslt2java.xpath.Axis;
import com.jallevel.xslt2java.xpath.ChildElementsStep;
import com.jallevel.xslt2java.xpath.ElementStep;
import com.jallevel.xslt2java.xpath.LocationPath;
import com.jallevel.xslt2java.xpath.LocationPathStep;
import com.jallevel.xslt2java.xpath.ParentElementStep;
import com.jallevel.xslt2java.xpath.RootStep;
import com.jallevel.xslt2java.xpath.SelfNodeStep;
import com.jallevel.xslt2java.xpath.TextNodeTest;
import com.jallevel.xslt2java.xpath.XSLTCurrentStep;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JavaEmitter extends AbstractStringEmitter {

    /**
     * Protected, so instances come from the static entry points or from subclasses.
     */
    protected JavaEmitter() {
    }

    public static String asSimpleJava(Expression expression) {
        JavaEmitter v = new JavaEmitter();
        expression.accept(v);
        return v.getString();
    }

    public static String asComplexJava(Expression expression) {
        JavaEmitter v = new JavaEmitter();
        v.setComplex(true);
        expression.accept(v);
        return v.getString();
    }

    /**
     * A non-boolean root is wrapped in BooleanCast so that atBooleanCast chooses the conversion. A
     * boolean root is emitted unchanged.
     */
    public static String asComplexBooleanExpression(Expression expression) {
        JavaEmitter v = new JavaEmitter();
        v.setComplex(true);
        if(expression.type() != ExpressionType.BooleanType) {
            expression = new BooleanCast(expression);
        }
        expression.accept(v);
        return v.getString();
    }

    public static String asBooleanExpression(Expression expression) {
        JavaEmitter v = new JavaEmitter();
        if(expression.type() != ExpressionType.BooleanType) {
            expression = new BooleanCast(expression);
        }
        expression.accept(v);
        return v.getString();
    }

    @Override
    public void atAdditiveExpression(AdditiveExpression expression) {
        Expression lhs = expression.getLhs();
        Expression rhs = expression.getRhs();
        Map<String, String> operatorTable = new HashMap<String, String>();
        operatorTable.put(AdditiveExpression.ADD, "+");
        operatorTable.put(AdditiveExpression.SUBTRACT, "-");
        long val;
        if(lhs instanceof IntegerLiteral && rhs instanceof IntegerLiteral) {
            if(expression.getOperator().equals(AdditiveExpression.ADD)) {
                val = ((IntegerLiteral)lhs).getNumericValue() + ((IntegerLiteral)rhs).getNumericValue();
                emit(""+val);
                return;
            } else if(expression.getOperator().equals(AdditiveExpression.SUBTRACT)) {
                val = ((IntegerLiteral)lhs).getNumericValue() - ((IntegerLiteral)rhs).getNumericValue();
                emit(""+val);
                return;
            }
        } else if(lhs.type() == ExpressionType.IntegerType && rhs.type() == ExpressionType.IntegerType) {
            expression.getLhs().accept(this);
            emit(" " + operatorTable.get(expression.getOperator()) + " ");
            expression.getRhs().accept(this);
        } else {
            emit(expression.getOperator().toUpperCase() + ".instance().op(");
            expression.getLhs().accept(this);
            emit(", ");
            expression.getRhs().accept(this);
            emit(")");
        }
    }

    @Override
    public void atMultiplicativeExpression(MultiplicativeExpression expression) {
        long val;
        Expression lhs = expression.getLhs();
        Expression rhs = expression.getRhs();
        if(lhs instanceof IntegerLiteral && rhs instanceof IntegerLiteral) {
            if(expression.getOperator().equals(MultiplicativeExpression.MULTIPLY)) {
                val = ((IntegerLiteral)lhs).getNumericValue() * ((IntegerLiteral)rhs).getNumericValue();
                emit(""+val);
                return;
            }
        }
        emit(expression.getOperator().toUpperCase() + ".instance().op(");
        expression.getLhs().accept(this);
        emit(", ");
        expression.getRhs().accept(this);
        emit(")");
    }

    @Override
    public void atBooleanCast(BooleanCast cast) {
        Expression subExpression = cast.getSubExpression();
        if(subExpression.getMainExpression() instanceof ContextNodeValue) {
            emit("true");
        } else if(subExpression.type() == ExpressionType.NodeSet) {
            emit("!");
            subExpression.accept(this);
            emit(".isEmpty()");
        } else if(subExpression.type() != ExpressionType.BooleanType) {
            emit("ValueUtil.asBoolean(");
            subExpression.accept(this);
            emit(")");
        } else {
            subExpression.accept(this);
        }
    }

    @Override
    public void atBooleanLiteral(BooleanLiteral literal) {
        emit(literal.getValue());
    }

    @Override
    public void atCountExpression(CountExpression expression) {
        if(expression.getLocation() instanceof ContextNodeValue) {
            emit("1");
        } else if(expression.getLocation() instanceof LocationPathExpression) {
            LocationPathExpression lpe = (LocationPathExpression)expression.getLocation();
            if(lpe.getPath().getLastStep().getPredicate() == null && !isComplex()) {
                String getter = convertNameToGetter(expression.getLocationPathCatalog().mapPathToPropertyName(lpe.getPath()));
                emit(getter+"Count()");
            } else {
                emit(expression.getLocation().asList(isComplex()) + ".size()");
            }
        } else {
            emit(expression.getLocation().asList(isComplex()) + ".size()");
        }
    }

    @Override
    public void atSumExpression(SumExpression expression) {
        if(expression.getLocation() instanceof LocationPathExpression) {
            LocationPathExpression lpe = (LocationPathExpression)expression.getLocation();
            if(lpe.getPath().getLastStep().getPredicate() == null && !isComplex()) {
                String getter = convertNameToGetter(expression.getLocationPathCatalog().mapPathToPropertyName(lpe.getPath()));
                emit(getter+"Sum()");
            } else {
                emit("NumberUtil.sum(" + expression.getLocation().asList(isComplex()) + ")");
            }
        } else {
            emit("NumberUtil.sum(" + expression.getLocation().asList(isComplex()) + ")");
        }
    }

    @Override
    public void atCurrent(Current current) {
        emit("getContextNodeValue()");
    }

    @Override
    public void atFunctionCall(FunctionCall call) {
        String scope = call.getScope();
        String name = call.getName();
        if (!scope.equals("")) {
            emit(scope + "." + name + "(");
        } else {
            emit(name + "(");
        }
        boolean first = true;
        List<Expression> parameters = call.getParameters();
        for (Expression param : parameters) {
            if (!first) {
                emit(", ");
            }
            first = false;
            param.accept(this);
        }
        emit(")");
    }

    @Override
    public void atIfExpression(IfExpression expression) {
        BooleanCast.cast(expression.getCondition()).accept(this);
        emit(" ? ");
        expression.getThenExpression().accept(this);
        emit(" : ");
        expression.getElseExpression().accept(this);
    }

    @Override
    public void atLocationPathExpression(LocationPathExpression expression) {
        LocationPathCatalog lpCat = expression.getLocationPathCatalog();
        LocationPath path = expression.getPath();
        emitLocationPath(lpCat, path);

    }

    /**
     * In complex mode, elements a then b with prefix p give contextNode.element("p",
     * "a").element("p", "b"). A predicate on the last step then adds ".applyPredicate(...)". In
     * simple mode the getter takes the predicate as its argument, as in getItem(0), or else gets
     * empty parentheses.
     */
    private void emitLocationPath(LocationPathCatalog lpCat, LocationPath path) {
        if(isComplex()) {
            emit("contextNode");

            for(LocationPathStep step: path.getSteps()) {
                emitStep(step);
            }
            LocationPathStep lastStep = path.getLastStep();
            Expression predicate = lastStep.getPredicate();
            if(predicate != null) {
                emit(".applyPredicate");
                emitPredicate(path, predicate);
            }

        } else {
            emit(convertNameToGetter(lpCat.mapPathToPropertyName(path)));
            LocationPathStep lastStep = path.getLastStep();
            Expression predicate = lastStep.getPredicate();
            if(predicate != null) {
                emitPredicate(path, predicate);
            } else {
                emit("()");
            }
        }
    }

    /**
     * XPath positions start at 1 and the emitted index starts at 0, so the predicate [3] emits
     * "(2)". A non-literal predicate is replaced by the identifier that the path gives for its
     * trailing predicate.
     */
    protected void emitPredicate(LocationPath path, Expression predicate) {
        if(predicate instanceof IntegerLiteral) {
            IntegerLiteral numericPredicate = (IntegerLiteral)predicate;
            emit("(" + (numericPredicate.getNumericValue() -1) + ")");
        } else {
            emit("(" + path.getTrailingPredicateIdentifier() + ")");
        }
    }

    /**
     * The step type decides the appended call. An element step with no axis emits .element(prefix,
     * name), and only the preceding-sibling axis is handled. Any other axis, or an unlisted step
     * type, throws UnsupportedOperationException.
     */
    protected void emitStep(LocationPathStep step) {
        if(step instanceof ElementStep) {
            Axis axis = step.getAxis();
            if(axis !=null) {
                if(axis == Axis.PRECEDING_SIBLING) {
                    emit(".precedingSibling(\"" + step.getNamespacePrefix() + "\", \"" + step.getName() + "\")");
                } else {
                    throw new UnsupportedOperationException("implement me for axis " + axis);
                }
            } else {
                emit(".element(\"" + step.getNamespacePrefix() + "\", \"" + step.getName() + "\")");
            }
        } else if(step instanceof TextNodeTest) {
            emit(".text()");
        } else if(step instanceof ParentElementStep) {
            emit(".parent()");
        } else if(step instanceof XSLTCurrentStep) {
            emit(".current()");
        }  else if(step instanceof AttributeStep) {
            AttributeStep attributeStep = (AttributeStep)step;
            emit(".getAttributes(\"" + attributeStep.getName() + "\")");
        } else if(step instanceof ChildElementsStep) {
            emit(".elements()");
        } else if(step instanceof SelfNodeStep) {
            // the self step emits nothing
        } else if(step instanceof RootStep) {
            emit(".root()");
        } else {
            throw new UnsupportedOperationException("implement me for step type " + step.getClass().getSimpleName());
        }
    }

    @Override
    public void atMethodCall(MethodCall call) {

        String scope = call.getScope();
        String methodName = call.getMethodName();
        Expression object = call.getObject();
        List<Expression> parameters = call.getParameters();
        if(scope!= null) {
            emit(scope + ".");
        }
        object.accept(this);

        emit("." + methodName + "(");
        boolean first = true;
        for(Expression param: parameters) {
            if(!first) {
                emit(", ");
            }
            first =false;
            param.accept(this);
        }
        emit(")");
    }

    @Override
    public void atNumberLiteral(NumberLiteral literal) {
        emit("ValueUtil.asNumber(\"" + literal.getValue() + "\")");
    }

    @Override
    public void atNumericCast(NumberCast cast) {
        if(cast.getExpressionToCast().type() != ExpressionType.NumberType) {
            emit(NumberEmitter.asNumber(cast.getExpressionToCast(), this));
        } else {
            cast.getExpressionToCast().accept(this);
        }
    }

    @Override
    public void atParenthesizedExpression(ParenthesizedExpression expression) {
        if (!(expression.getSubExpression() instanceof Atom)) {
            emit("(");
            expression.getSubExpression().accept(this);
            emit(")");
        } else {
            expression.getSubExpression().accept(this);
        }
    }

    @Override
    public void atStringCast(StringCast cast) {
        if (cast.getExpressionToCast().type() == ExpressionType.StringType) {
            cast.getExpressionToCast().accept(this);
        } else {
            emit("ValueUtil.asString(");
            cast.getExpressionToCast().accept(this);
            emit(")");
        }
    }

    @Override
    public void atStringLiteral(StringLiteral literal) {
        emit(literal.getValue());
    }

    @Override
    public void atUnaryExpression(UnaryExpression expression) {
        boolean atom = expression.getRhs() instanceof Atom;
        emit(expression.getOp());
        if (!atom) {
            emit("(");
        }
        BooleanCast.cast(expression.getRhs()).accept(this);
        if (!atom) {
            emit(")");
        }
    }

    @Override
    public void atVariable(Variable variable) {
        emit(variable.getName());
    }

    @Override
    public void atVariableExpression(VariableExpression expression) {
        expression.getVariable().accept(this);
    }

    @Override
    public void atBindingReference(BindingReference reference) {
        throw new UnsupportedOperationException("implement me!");
    }

    @Override
    public void atBooleanBinaryExpression(BooleanBinaryExpression expression) {
        BooleanCast.cast(expression.getLhs()).accept(this);
        emit(" " + expression.getOperator() + " ");
        BooleanCast.cast(expression.getRhs()).accept(this);
    }

    @Override
    public void atContextElementValue(ContextNodeValue value) {
        emit("getContextNodeValue()");
    }

    @Override
    public void atNumberComparisonExpression(ComparisonExpression expression) {
        emit(expression.getOperator().toUpperCase() + ".op().compare(");
        expression.getLhs().accept(this);
        emit(", ");
        expression.getRhs().accept(this);
        emit(")");
    }

    @Override
    public void atEqualsExpression(EqualsExpression expression) {
        Expression lhs = expression.getLhs();
        Expression rhs = expression.getRhs();
        if (lhs.type() == ExpressionType.NodeSet || rhs.type() == ExpressionType.NodeSet) {
            emit("EQ.op().compare(");
            lhs.accept(this);
            emit(", ");
            rhs.accept(this);
            emit(")");
        } else if(lhs.type() == ExpressionType.IntegerType && rhs.type() == ExpressionType.IntegerType) {
            emit("(");
            lhs.accept(this);
            emit(" == ");
            rhs.accept(this);
            emit(")");
        } else if(lhs.type() == ExpressionType.NumberType || lhs.type() == ExpressionType.IntegerType || rhs.type() == ExpressionType.NumberType || rhs.type() == ExpressionType.IntegerType) {
            emit("EQ.op().compare(");
            lhs.accept(this);
            emit(", ");
            rhs.accept(this);
            emit(")");
        } else if(lhs.type() == ExpressionType.BooleanType || rhs.type() == ExpressionType.BooleanType) {
            emit("(");
            lhs.accept(this);
            emit(" == ");
            rhs.accept(this);
            emit(")");
        } else {
            if(lhs.type() == ExpressionType.StringType && rhs.type() == ExpressionType.StringType) {
                lhs.accept(this);
                emit(".equals(");
                rhs.accept(this);
                emit(")");
            } else {
                lhs = (lhs.type() == ExpressionType.StringType) ? lhs : new StringCast(lhs);
                rhs = (rhs.type() == ExpressionType.StringType) ? rhs : new StringCast(rhs);
                lhs.accept(this);
                emit(".equals(");
                rhs.accept(this);
                emit(")");
            }

        }
    }

    @Override
    public void atConcatExpression(ConcatExpression expression) {
        Expression lhs = expression.getLhs();
        Expression rhs = expression.getRhs();
        emit("(");
        if(lhs.type() != ExpressionType.StringType) {
            emit("(");
            lhs.accept(this);
            emit(")");
        } else {
            lhs.accept(this);
        }
        emit(" + ");
        if(rhs.type() != ExpressionType.StringType) {
            emit("(");
            rhs.accept(this);
            emit(")");
        } else {
            rhs.accept(this);
        }
        emit(")");
    }

    @Override
    public void atIntegerLiteral(IntegerLiteral literal) {
        emit("" + literal.getNumericValue());
    }

    @Override
    public void atTextExpression(TextExpression expression) {
        emit("getContextNodeValue()");
    }

    @Override
    public void atUnionExpression(UnionExpression unionExpression) {
        emit("UNION.op().eval(");
        unionExpression.getLhs().accept(this);
        emit(", ");
        unionExpression.getRhs().accept(this);
        emit(")");
    }

    @Override
    public void atNotEqualsExpression(NotEqualsExpression expression) {
        Expression lhs = expression.getLhs();
        Expression rhs = expression.getRhs();
        emit("NEQ.op().compare(");
        lhs.accept(this);
        emit(", ");
        rhs.accept(this);
        emit(")");
    }

    @Override
    public void atIntegerCast(IntegerCast integerCast) {
        emit("ValueUtil.asInteger(");
        integerCast.getExpressionToCast().accept(this);
        emit(")");
    }

    @Override
    public void atPosition(Position position) {
        throw new UnsupportedOperationException("implement me!");
    }

    @Override
    public void atCountMatchPreceding(CountMatchPreceding countMatchPreceding) {
        emit("matchCount");
    }
}
