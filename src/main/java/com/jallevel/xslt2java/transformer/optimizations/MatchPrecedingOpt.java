package com.jallevel.xslt2java.transformer.optimizations;

import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.expression.LocationPathExpression;
import com.jallevel.xslt2java.expression.binary.EqualsExpression;
import com.jallevel.xslt2java.expression.special.MatchPreceding;
import com.jallevel.xslt2java.transformer.Transformation;
import com.jallevel.xslt2java.xpath.Axis;
import com.jallevel.xslt2java.xpath.LocationPath;
import com.jallevel.xslt2java.xpath.LocationPathStep;
import com.jallevel.xslt2java.xpath.XSLTCurrentStep;

/**
 *
 * Replaces
 *
 * preceding-sibling::node()[a = current()/a]
 *
 * With
 *
 * MatchPreceding(preceding-sibling::node(), a)
 *
 *
 */
public class MatchPrecedingOpt implements Transformation {

    /**
     * Call only after matches returned true. The main path's steps are cloned, while the
     * predicate's left path is reused, not cloned, so it stays shared with the input tree.
     */
    @Override
    public MatchPreceding apply(Expression e) {

        LocationPathExpression lpe = (LocationPathExpression) e;
        LocationPath mainPathIn = lpe.getPath();

        // Clone main path
        LocationPath mainPathOut = new LocationPath();
        // The new path holds clones of each step rather than the input's own step objects.
        for (LocationPathStep step : mainPathIn.getSteps()) {
            mainPathOut.appendStep(step.clone());
        }

        // Extract predicate
        EqualsExpression predicate = (EqualsExpression) lpe.getPath().getLastStep().getPredicate();
        // Only the left side is kept. matches has already checked that the right side is current()
        // followed by the same steps.
        LocationPathExpression lhs = (LocationPathExpression) predicate.getLhs();

        return new MatchPreceding(mainPathOut, lhs.getPath());
    }

    @Override
    public boolean matches(Expression e) {

        boolean result = false;

        if (e instanceof LocationPathExpression) {

            LocationPathExpression lpe = (LocationPathExpression) e;
            Expression predicate = lpe.getPath().getLastStep().getPredicate();

            // Only the first step's axis is checked, while the predicate is read from the last
            // step.
            if (lpe.getPath().getFirstStep().getAxis() == Axis.PRECEDING_SIBLING &&
                    predicate != null &&
                    (predicate instanceof EqualsExpression)) {
                EqualsExpression be = (EqualsExpression) predicate;

                if (be.getLhs() instanceof LocationPathExpression && be.getRhs() instanceof LocationPathExpression) {
                    LocationPathExpression lhs = (LocationPathExpression) be.getLhs();
                    LocationPathExpression rhs = (LocationPathExpression) be.getRhs();

                    if (lhs.getPath().isRelative() && rhs.getPath().isRelative()) {

                        LocationPath lPath = lhs.getPath();
                        LocationPath rPath = rhs.getPath();

                        if (!lPath.isComplex() && !rPath.isComplex()) {

                            long lCount = lPath.getStepCount();
                            long rCount = rPath.getStepCount();

                            // Example: a left path a/b has 2 steps and matches a right path
                            // current()/a/b with 3 steps.
                            if (lCount == rCount - 1
                                    && rPath.getFirstStep() instanceof XSLTCurrentStep) {

                                /* So far so good, the right hand side path starts with
                                 * the current node marker and has one step more than
                                 * the left hand side path. The remaining steps on the
                                 * right hand side must match the left hand side steps.
                                 */

                                // Match the steps after the current node marker on the
                                // right hand side with the steps on the left hand side
                                result = true;
                                // Starts at 1 to skip the current() step. Since lCount == rCount -
                                // 1, i stays inside rPath. With &=, one unequal step makes result
                                // false even though the loop runs on.
                                int i = 1;
                                for (LocationPathStep lStep : lPath.getSteps()) {
                                    result &= rPath.getSteps().get(i++).equals(lStep);

                                }

                            }
                        }
                    }
                }
            }

        }

        return result;

    }
}
