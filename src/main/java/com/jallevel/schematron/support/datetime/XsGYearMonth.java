/*
 * Represents an xs:gYearMonth such as "2010-05" as a Joda DateTime whose day and time come from
 * the parser's defaults. Addition returns a new XsGYearMonth, casting rewraps values of other
 * types, and differences are split into years, months and days.
 */
package com.jallevel.schematron.support.datetime;

import org.joda.time.DateTime;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class XsGYearMonth
	extends XsDateType
{
	public static XsGYearMonth parse(final String string)
	{
		// The yyyy-MM pattern has no zone, so text with a zone suffix fails to parse.
		return new XsGYearMonth(FORMAT.parseDateTime(string));
	}

	public XsGYearMonth(final DateTime dt)
	{
		super(dt);
	}
	
	@Override
	public XsDateType add(final XsDuration duration)
	{
		return new XsGYearMonth(asDateTime().plus(duration.asPeriod()));
	}
	
	@Override
	protected int ranking()
	{
		// Shares ranking 2 with XsGDay.
		return 2;
	}
	
	@Override
	public String toString()
	{
		return FORMAT.print(asDateTime());
	}
	
	@Override
	protected XsDateType cast(XsDateType date)
	{
		if (date.getClass() != getClass())
			date = new XsGYearMonth(date.asDateTime());
		return date;
	}
	
	@Override
	protected PeriodType getPeriodType()
	{
		// The difference from 2010-05 to 2011-07 comes out as one year and two months.
		return PeriodType.yearMonthDay();
	}

    public XsDateType convertDateToMyPrecision(final XsDateType that) {
        throw new UnsupportedOperationException("implement me!");
    }

    protected boolean hasDay() {
        return false;
    }

    /**
     * The year and month flags give a precision sum of 3.
     */
    protected boolean hasMonth() {
        return true;
    }

    protected boolean hasTime() {
        return false;
    }

    protected boolean hasYear() {
        return true;
    }

    @Override
    public String toXMLSchemaString() {
        throw new UnsupportedOperationException("implement me!");
    }

    private static DateTimeFormatter FORMAT
		= DateTimeFormat.forPattern("yyyy-MM");
}
