/*
 * Supplies every mixed-type overload of BinaryArithmeticOp, so each concrete operation writes only
 * its all-double and all-long forms. Each overload converts its non-double operands with
 * ValueUtil.asNumber and hands the pair to the numeric form. The subclass's handling of NaN, zero
 * or sign then applies to strings, booleans and node lists alike.
 */
package com.jallevel.schematron.support.util.ops;

import com.jallevel.schematron.support.nodes.ElementNode;
import com.jallevel.schematron.support.nodes.Node;
import com.jallevel.schematron.support.nodes.NodeList;
import com.jallevel.schematron.support.util.ValueUtil;

import java.util.List;

/**
 * Subclasses must implement op(double, double) and op(long, long). Every overload here ends in the
 * numeric form once its operands are converted.
 */
public abstract class AbstractBinaryArithmeticOp implements BinaryArithmeticOp {
    @Override
    public double op(String lhs, String rhs) {
        // Both strings go through the same conversion, so the operation never works on text. For
        // unparseable text, the subclass sees whatever number ValueUtil.asNumber produces.
        return op(ValueUtil.asNumber(lhs), ValueUtil.asNumber(rhs));
    }

    @Override
    public double op(boolean lhs, boolean rhs) {
        return op(ValueUtil.asNumber(lhs), ValueUtil.asNumber(rhs));
    }

    @Override
    public double op(long lhs, boolean rhs) {
        return op(ValueUtil.asNumber(lhs), ValueUtil.asNumber(rhs));
    }

    @Override
    public double op(String lhs, boolean rhs) {
        return op(ValueUtil.asNumber(lhs), ValueUtil.asNumber(rhs));
    }

    @Override
    public double op(double lhs, boolean rhs) {
        // Only the boolean side is converted; the double passes through unchanged.
        return this.op(lhs, ValueUtil.asNumber(rhs));
    }

    @Override
    public double op(List<Node> lhs, boolean rhs) {
        return op(ValueUtil.asNumber(lhs), ValueUtil.asNumber(rhs));
    }

    @Override
    public double op(boolean lhs, long rhs) {
        return op(ValueUtil.asNumber(lhs), ValueUtil.asNumber(rhs));
    }

    @Override
    public double op(boolean lhs, String rhs) {
        return op(ValueUtil.asNumber(lhs), ValueUtil.asNumber(rhs));
    }

    @Override
    public double op(boolean lhs, List<Node> rhs) {
        return op(ValueUtil.asNumber(lhs), ValueUtil.asNumber(rhs));
    }

    @Override
    public double op(boolean lhs, double rhs) {
        return op(ValueUtil.asNumber(lhs), rhs);
    }

    @Override
    public double op(long lhs, double rhs) {
        return this.op(ValueUtil.asNumber(lhs), rhs);
    }

    @Override
    public double op(List<Node> lhs, List<Node> rhs) {
        // Each node list is reduced to a single number by ValueUtil.asNumber before the operation.
        // The result is therefore one double, not one per node.
        return op(ValueUtil.asNumber(lhs), ValueUtil.asNumber(rhs));
    }

    @Override
    public double op(List<Node> lhs, double rhs) {
        return op(ValueUtil.asNumber(lhs), rhs);
    }

    /**
     * This overload is not declared by the interface. It is chosen only when the caller's static
     * type is this class or a subclass and the left operand is typed as NodeList<ElementNode>.
     */
    public double op(NodeList<ElementNode> lhs, double rhs) {
        return op(ValueUtil.asNumber(lhs), rhs);
    }

    @Override
    public double op(List<Node> lhs, long rhs) {
        return op(ValueUtil.asNumber(lhs), ValueUtil.asNumber(rhs));
    }

    @Override
    public double op(List<Node> lhs, String rhs) {
        return op(ValueUtil.asNumber(lhs), ValueUtil.asNumber(rhs));
    }

    @Override
    public double op(double lhs, List<Node> rhs) {
        return this.op(lhs, ValueUtil.asNumber(rhs));
    }

    @Override
    public double op(long lhs, List<Node> rhs) {
        return op(ValueUtil.asNumber(lhs), ValueUtil.asNumber(rhs));
    }

    @Override
    public double op(String lhs, List<Node> rhs) {
        return op(ValueUtil.asNumber(lhs), ValueUtil.asNumber(rhs));
    }

    @Override
    public double op(double lhs, long rhs) {
        return this.op(lhs, ValueUtil.asNumber(rhs));
    }

    @Override
    public double op(long lhs, String rhs) {
        return op(ValueUtil.asNumber(lhs), ValueUtil.asNumber(rhs));
    }

    @Override
    public double op(String lhs, long rhs) {
        return op(ValueUtil.asNumber(lhs), ValueUtil.asNumber(rhs));
    }

    @Override
    public double op(String lhs, double rhs) {
        return op(ValueUtil.asNumber(lhs), rhs);
    }

    @Override
    public double op(double lhs, String rhs) {
        return this.op(lhs, ValueUtil.asNumber(rhs));
    }

}
