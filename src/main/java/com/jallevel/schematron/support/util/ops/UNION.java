/*
 * Joins two lists of doubles into a new list through a singleton with a private constructor.
 */
package com.jallevel.schematron.support.util.ops;

import java.util.ArrayList;
import java.util.List;

public class UNION  {

    private static final UNION instance = new UNION();

    private UNION() { }

    public static UNION op() {
        return instance;
    }

    /**
     * Concatenates without removing duplicates, left list first: [1.0, 2.0] with [2.0] gives [1.0,
     * 2.0, 2.0]. The inputs are left unchanged.
     */
    public List<Double> eval(List<Double> lhs, List<Double> rhs) {
        List<Double> result = new ArrayList<>();
        result.addAll(lhs);
        result.addAll(rhs);
        return result;
    }
}
