/*
 * Represents an xs:gDay such as "---15" as a Joda DateTime whose year and month come from the
 * parser's defaults. Addition returns a new XsGDay, casting rewraps values of other types, and
 * differences are counted in whole days.
 */
package com.jallevel.schematron.support.datetime;

import org.joda.time.DateTime;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class XsGDay
	extends XsDateType
{
	public static XsGDay parse(final String string)
	{
		// The text must match "---dd" exactly, and a zone suffix fails to parse.
		return new XsGDay(FORMAT.parseDateTime(string));
	}
	
	public XsGDay(final DateTime dt)
	{
		super(dt);
	}
	
	@Override
	public XsDateType add(final XsDuration duration)
	{
		return new XsGDay(asDateTime().plus(duration.asPeriod()));
	}
	
	@Override
	protected XsDateType cast(XsDateType date)
	{
		if (date.getClass() != getClass())
			date = new XsGDay(date.asDateTime());
		return date;
	}
	
	@Override
	protected PeriodType getPeriodType()
	{
		return PeriodType.days();
	}
	
	@Override
	protected int ranking()
	{
		// Shares ranking 2 with XsGYearMonth.
		return 2;
	}
	
	@Override
	public String toString()
	{
		return FORMAT.print(asDateTime());
	}

    public XsDateType convertDateToMyPrecision(final XsDateType that) {
        throw new UnsupportedOperationException("implement me!");
    }

    /**
     * Only the day flag is set, which gives a precision sum of 4.
     */
    protected boolean hasDay() {
        return true;
    }

    protected boolean hasMonth() {
        return false;
    }

    protected boolean hasTime() {
        return false;
    }

    protected boolean hasYear() {
        return false;
    }

    @Override
    public String toXMLSchemaString() {
        throw new UnsupportedOperationException("implement me!");
    }

    private static DateTimeFormatter FORMAT = DateTimeFormat.forPattern("---dd");
}
