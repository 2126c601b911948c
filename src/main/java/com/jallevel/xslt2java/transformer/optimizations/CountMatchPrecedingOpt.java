/*
 * Rewrites a count expression whose location is a MatchPreceding node into one CountMatchPreceding
 * node that carries the same main and sub paths. matches must succeed before apply is called,
 * because apply casts without checking.
 */
package com.jallevel.xslt2java.transformer.optimizations;

import com.jallevel.xslt2java.expression.CountExpression;
import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.expression.special.CountMatchPreceding;
import com.jallevel.xslt2java.expression.special.MatchPreceding;
import com.jallevel.xslt2java.transformer.Transformation;

/**
 * Optimizes a count(xxxx preceding-sibling::xxxx) expression
 *
 */
public class CountMatchPrecedingOpt implements Transformation {

    @Override
    public CountMatchPreceding apply(Expression e) {
        // Both casts rely on matches having returned true for e; any other shape fails here with
        // an exception.
        CountExpression count = (CountExpression) e;
        MatchPreceding mp = (MatchPreceding) count.getLocation();
        return new CountMatchPreceding(mp.getMainPath(), mp.getSubPath());
    }

    @Override
    public boolean matches(Expression e) {

        boolean result = false;

        if (e instanceof CountExpression) {

            CountExpression count = (CountExpression) e;

            // Only the location's runtime type is checked; the paths inside MatchPreceding are
            // taken as they are.
            if (count.getLocation() instanceof MatchPreceding) {
                result = true;
            }

        }

        return result;

    }
}
