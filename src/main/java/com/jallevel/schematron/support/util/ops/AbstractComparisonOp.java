/*
 * Lets each comparison subclass define only the numeric forms, plus the string form where needed,
 * while this class covers every other pairing. Scalars of mixed type are converted to numbers
 * through the protected asNumber helpers and passed to compare(double, double). Node lists are
 * compared member by member, each node turned into its string value with ValueUtil.asString. The
 * result is true as soon as any member satisfies the comparison, so an empty node list yields
 * false.
 */
package com.jallevel.schematron.support.util.ops;

import com.jallevel.schematron.support.nodes.Node;
import com.jallevel.schematron.support.nodes.NodeList;
import com.jallevel.schematron.support.util.ValueUtil;

import java.util.List;

public abstract class AbstractComparisonOp implements ComparisonOp {

    /**
     * Every scalar conversion in this class goes through these helpers. A subclass that overrides
     * one changes how all mixed-type overloads see that type.
     */
    protected  double asNumber(String value) {
        return ValueUtil.asNumber(value);
    }

    protected  double asNumber(long value) {
        return ValueUtil.asNumber(value);
    }

    protected double asNumber(boolean value) {
        return ValueUtil.asNumber(value);
    }

    /**
     * Compares numerically by default. EQ and NEQ override this to compare the text itself, which
     * also changes the node-list overloads that end here.
     */
    @Override
    public boolean compare(String lhs, String rhs) {
        return compare(asNumber(lhs), asNumber(rhs));
    }

    @Override
    public boolean compare(double lhs, String rhs) {
        return compare(lhs, asNumber(rhs));
    }

    public boolean compare(double lhs, long rhs) {
        return compare(lhs, asNumber(rhs));
    }

    public boolean compare(String lhs, long rhs) {
        return compare(asNumber(lhs), asNumber(rhs));
    }

    public boolean compare(long lhs, String rhs) {
        return compare(asNumber(lhs), asNumber(rhs));
    }

    @Override
    public boolean compare(String lhs, double rhs) {
        return compare(asNumber(lhs), rhs);
    }

    @Override
    public boolean compare(boolean lhs, boolean rhs) {
        return compare(asNumber(lhs), asNumber(rhs));
    }

    @Override
    public boolean compare(boolean lhs, long rhs) {
        return compare(asNumber(lhs), asNumber(rhs));
    }

    @Override
    public boolean compare(boolean lhs, String rhs) {
        return compare(asNumber(lhs), asNumber(rhs));
    }

    @Override
    public boolean compare(boolean lhs, double rhs) {
        return compare(asNumber(lhs), rhs);
    }

    @Override
    public boolean compare(long lhs, boolean rhs) {
        return compare(asNumber(lhs), asNumber(rhs));
    }

    @Override
    public boolean compare(String lhs, boolean rhs) {
        return compare(asNumber(lhs), asNumber(rhs));
    }

    @Override
    public boolean compare(double lhs, boolean rhs) {
        return compare(lhs, asNumber(rhs));
    }

    /**
     * Returns true at the first element for which compare holds, and false for an empty list. For
     * LT with [5.0, 1.0] and 2.0, 5 < 2 fails and 1 < 2 succeeds, so the result is true.
     */
    public boolean compare(List<Double> lhs, double rhs) {
        boolean result = false;
        for (Double l : lhs) {
            if (compare(l, rhs)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public boolean compare(double lhs, List<Double> rhs) {
        boolean result = false;
        for (Double r : rhs) {
            if (compare(lhs, r)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Every node on the left is tried against every node on the right through compare(Node,
     * NodeList) and compare(Node, Node). Up to left size times right size string comparisons run
     * before false is returned.
     */
    public boolean compare(NodeList<? extends Node> lhs, NodeList<? extends Node> rhs) {
        boolean result = false;
        for (Node l : lhs) {
            if (compare(l, rhs)) {
                result = true;
                break;
            }
        }
        return result;
    }
    
    @Override
    public boolean compare(String lhs, NodeList<? extends Node> rhs) {
        boolean result = false;
        for (Node r : rhs) {
            if (compare(lhs, ValueUtil.asString(r))) {
                result = true;
                break;
            }
        }
        return result;
    }
    
    public boolean compare(Node lhs, NodeList<? extends Node> rhs) {
        boolean result = false;
        for (Node r : rhs) {
            if (compare(lhs, r)) {
                result = true;
                break;
            }
        }
        return result;
    }
    
    /**
     * Both nodes become strings, so the subclass's compare(String, String) decides whether they
     * are compared as text or as numbers.
     */
    public boolean compare(Node lhs, Node rhs) {
        return compare(ValueUtil.asString(lhs), ValueUtil.asString(rhs));
    }

    @Override
    public boolean compare(double lhs, NodeList<? extends Node> rhs) {
        boolean result = false;
        for (Node r : rhs) {
            if (compare(lhs, ValueUtil.asString(r))) {
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public boolean compare(NodeList<? extends Node> lhs, double rhs) {
        boolean result = false;
        for (Node l : lhs) {
            // The node's string goes through compare(String, double), which converts it to a
            // number. A node with non-numeric text compares as whatever ValueUtil.asNumber makes
            // of it.
            if (compare(ValueUtil.asString(l), rhs)) {
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public boolean compare(NodeList<? extends Node> lhs, long rhs) {
        boolean result = false;
        for (Node l : lhs) {
            if (compare(ValueUtil.asString(l), rhs)) {
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public boolean compare(NodeList<? extends Node> lhs, String rhs) {
        boolean result = false;
        for (Node l : lhs) {
            // With EQ or NEQ this is a text comparison; with the ordering operations both sides
            // are converted to numbers first.
            if (compare(ValueUtil.asString(l), rhs)) {
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public boolean compare(long lhs, NodeList<? extends Node> rhs) {
        boolean result = false;
        for (Node r : rhs) {
            if (compare(lhs, ValueUtil.asString(r))) {
                result = true;
                break;
            }
        }
        return result;
    }
}
