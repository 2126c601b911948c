/*
 * Declares a boolean comparison between the value types an expression can yield, including a node
 * list on either side against a scalar.
 */
package com.jallevel.schematron.support.util.ops;

import com.jallevel.schematron.support.nodes.Node;
import com.jallevel.schematron.support.nodes.NodeList;

public interface ComparisonOp {
    /**
     * Concrete operations supply the double and long forms, and AbstractComparisonOp reduces the
     * others to them. EQ and NEQ also replace the string form.
     */
    boolean compare(double lhs, double rhs);
    boolean compare(String lhs, String rhs);
    boolean compare(double lhs, String rhs);
    boolean compare(String lhs, double rhs);
    boolean compare(long lhs, long rhs);
    boolean compare(boolean lhs, boolean rhs);
    boolean compare(boolean lhs, long rhs);
    boolean compare(boolean lhs, String rhs);
    boolean compare(boolean lhs, double rhs);
    boolean compare(long lhs, boolean rhs);
    boolean compare(String lhs, boolean rhs);
    boolean compare(double lhs, boolean rhs);
    boolean compare(NodeList<? extends Node> lhs, long rhs);
    boolean compare(NodeList<? extends Node> lhs, String rhs);
    boolean compare(NodeList<? extends Node> lhs, double rhs);
    boolean compare(long lhs, NodeList<? extends Node> rhs);
    boolean compare(String lhs, NodeList<? extends Node> rhs);
    boolean compare(double lhs, NodeList<? extends Node> rhs);
}
