/*
 * Declares one arithmetic operation for every pairing of the value types an expression can yield:
 * double, long, boolean, string and node list. Each form returns a double, whatever its operand
 * types.
 */
package com.jallevel.schematron.support.util.ops;

import com.jallevel.schematron.support.nodes.Node;

import java.util.List;

public interface BinaryArithmeticOp {
    /**
     * These two numeric forms carry the operation itself. AbstractBinaryArithmeticOp routes every
     * other form into them.
     */
    double op(double lhs, double rhs);
    double op(long lhs, long rhs);
    double op(boolean lhs, boolean rhs);
    double op(String lhs, String rhs);
    double op(List<Node> lhs, List<Node> rhs);

    double op(long lhs, boolean rhs);
    double op(String lhs, boolean rhs);
    double op(double lhs, boolean rhs);
    double op(List<Node> lhs, boolean rhs);

    double op(boolean lhs, long rhs);
    double op(boolean lhs, String rhs);
    double op(boolean lhs, double rhs);
    double op(boolean lhs, List<Node> rhs);

    double op(long lhs, double rhs);
    double op(double lhs, long rhs);
    double op(long lhs, String rhs);
    double op(String lhs, long rhs);
    double op(String lhs, double rhs);
    double op(double lhs, String rhs);

    double op(List<Node> lhs, double rhs);
    double op(List<Node> lhs, long rhs);
    double op(List<Node> lhs, String rhs);

    double op(double lhs, List<Node> rhs);
    double op(long lhs, List<Node> rhs);
    double op(String lhs, List<Node> rhs);
}
