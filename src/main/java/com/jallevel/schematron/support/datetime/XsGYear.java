/*
 * Represents an xs:gYear such as "2010" as a Joda DateTime whose month, day and time come from the
 * parser's defaults. Addition returns a new XsGYear, casting rewraps values of other types, and
 * differences are measured in whole years.
 */
package com.jallevel.schematron.support.datetime;

import org.joda.time.DateTime;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class XsGYear
	extends XsDateType
{
	public static XsGYear parse(final String string)
	{
		// The yyyy pattern has no zone, so text with a zone suffix fails to parse.
		return new XsGYear(FORMAT.parseDateTime(string));
	}

	public XsGYear(final DateTime dt)
	{
		super(dt);
	}
	
	@Override
	public XsDateType add(final XsDuration duration)
	{
		return new XsGYear(asDateTime().plus(duration.asPeriod()));
	}
	
	@Override
	protected int ranking()
	{
		return 1;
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
			date = new XsGYear(date.asDateTime());
		return date;
	}
	
	@Override
	protected PeriodType getPeriodType()
	{
		// A years-only period type makes the difference from 2010 to 2012 two years and drops any
		// smaller remainder.
		return PeriodType.years();
	}

    public XsDateType convertDateToMyPrecision(final XsDateType that) {
        throw new UnsupportedOperationException("implement me!");
    }

    protected boolean hasDay() {
        return false;
    }

    protected boolean hasMonth() {
        return false;
    }

    protected boolean hasTime() {
        return false;
    }

    /**
     * Only the year flag is set, which gives the lowest precision sum, 1.
     */
    protected boolean hasYear() {
        return true;
    }

    @Override
    public String toXMLSchemaString() {
        throw new UnsupportedOperationException("implement me!");
    }

    private static DateTimeFormatter FORMAT
		= DateTimeFormat.forPattern("yyyy");
}
