/*
 * Checks that XsDuration.parseDuration scales fractional seconds to milliseconds by decimal place,
 * so ".05" is 50 ms, and that a leading minus negates the period.
 */
package com.jallevel.schematron.support.datetime;

import static org.junit.Assert.assertEquals;

import org.joda.time.Period;
import org.junit.Test;

public class XsDurationTest {

    @Test
    public void fractionalSecondsAreScaledToMillis() {
        assertEquals(new Period(0, 0, 1, 500), XsDuration.parseDuration("PT1.5S").asPeriod());
        assertEquals(new Period(0, 0, 0, -50), XsDuration.parseDuration("-PT.05S").asPeriod());
        assertEquals(new Period(0, 0, 2, 125), XsDuration.parseDuration("PT2.125S").asPeriod());
    }
}
