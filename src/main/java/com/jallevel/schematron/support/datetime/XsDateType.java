/*
 * Base for the XML Schema date types, each wrapping one Joda DateTime. parseDate looks at a
 * string's parts and lengths to choose the subclass that parses it. difference and
 * differenceInSeconds compare two values as instants on the UTC timeline. Each subclass reports
 * whether it holds a year, month, day and time, and precision turns those flags into one number
 * for comparing detail.
 */
package com.jallevel.schematron.support.datetime;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.base.BaseDateTime;

/**
 * Basic XML date types.
 *
 */
public abstract class XsDateType {
    /**
     * Set once; addition and casting return other instances rather than changing it.
     */
    private final DateTime dt;

    protected XsDateType(DateTime dt) {
        this.dt = dt;
    }

    public static XsDateType parseDate(final String dateString) {
        final DateTimeTimezone dtt = new DateTimeTimezone(dateString);
        // A time part decides the type, whatever the date part looks like.
        if (dtt.hasTimePart())
            return XsDateTime.parse(dateString);
        String datePart = dtt.datePart;
        if (datePart.length() > 2 && datePart.charAt(0) == '-' && datePart.charAt(1) == '-') {
            // The whole string length is used here: "---15" (5) gives a gDay and "--05-15" (7) a
            // gMonthDay. A suffix such as a zone changes the length, so that text is rejected.
            switch (dateString.length()) {
                case 5:
                    return XsGDay.parse(dateString);
                case 7:
                    return XsGMonthDay.parse(dateString);
                default:
                    throw new IllegalArgumentException("invalid date: " + dateString);
            }
        }
        // Only the date part is measured here, so a zone is allowed: "2010" is a year, "2010-05" a
        // year-month and "2010-05-01Z" a date.
        switch (datePart.length()) {
            case 4:
                return XsGYear.parse(dateString);
            case 7:
                return XsGYearMonth.parse(dateString);
            case 10:
            case 11:
                 return XsDate.parse(dateString);
            default:
                throw new IllegalArgumentException("invalid date: " + dateString);
        }
    }

    public DateTime asDateTime() {
        return dt;
    }

    protected abstract int ranking();

    public abstract XsDateType add(XsDuration duration);

    public XsDuration difference(final XsDateType that) {
        XsDuration result;
        // Both ends are moved to UTC, so values read in different zones are compared as instants.
        DateTime thisDt = this.asDateTime().toDateTime(DateTimeZone.UTC);
        DateTime thatDt = that.asDateTime().toDateTime(DateTimeZone.UTC);
        long start = thisDt.getMillis();
        long end = thatDt.getMillis();
        // The period always runs from the earlier to the later instant in this type's period type
        // and is negated when this value is later. With this 2010-05-03 and that 2010-05-01, the
        // result is P2D negated.
        if (start <= end) {
            final Period p = new Period(thisDt, thatDt, getPeriodType());
            result = new XsDuration(p);
        } else {
            final Period p = new Period(thatDt, thisDt, getPeriodType());
            result = new XsDuration(p).negate();
        }
        return result;
    }

    public long differenceInSeconds(final XsDateType that) {
        DateTime thisDt = asDateTime().toDateTime(DateTimeZone.UTC);
        DateTime thatDt = that.asDateTime().toDateTime(DateTimeZone.UTC);
        long start = thisDt.getMillis();
        long end = thatDt.getMillis();
        // Positive when the other value is later. Integer division truncates toward zero, so 1500
        // ms gives 1 and -1500 ms gives -1.
        long differenceInMillis = end - start;
        return differenceInMillis / 1000;
    }

    public abstract String toXMLSchemaString();

    protected abstract PeriodType getPeriodType();

    protected abstract XsDateType cast(XsDateType date);

    public static XsDateType fromBaseDateTime(final BaseDateTime dateTime) {
        // A DateMidnight becomes a date; any other BaseDateTime becomes a date-time.
        if (dateTime instanceof DateMidnight)
            return new XsDate(dateTime.toDateTime());
        return new XsDateTime(dateTime.toDateTime());
    }

    public boolean isMorePreciseThan(final XsDateType that) {
        return this.precision() > that.precision();
    }

    protected final long precision() {
        // Weights 1, 2, 4 and 8 for year, month, day and time give each subclass a distinct sum:
        // year 1, year-month 3, day 4, month-day 6, date 7 and date-time 15.
        long result = 0;
        result += (this.hasYear() ? 1 : 0);
        result += (this.hasMonth() ? 2 : 0);
        result += (this.hasDay() ? 4 : 0);
        result += (this.hasTime() ? 8 : 0);
        return result;
    }

    protected abstract boolean hasTime();

    protected abstract boolean hasDay();

    protected abstract boolean hasMonth();

    protected abstract boolean hasYear();

    public abstract XsDateType convertDateToMyPrecision(final XsDateType that);
}
