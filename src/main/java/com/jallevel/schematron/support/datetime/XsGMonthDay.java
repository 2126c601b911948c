/*
 * Represents an xs:gMonthDay such as "--05-15" as a Joda DateTime whose year comes from the
 * parser's defaults. Addition returns a new XsGMonthDay, casting rewraps values of other types,
 * and differences are counted in whole days.
 */
package com.jallevel.schematron.support.datetime;

import org.joda.time.DateTime;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class XsGMonthDay
	extends XsDateType
{
	public static XsGMonthDay parse(final String string)
	{
		// Parsing fails unless the text is two dashes, a two-digit month, a dash and a two-digit
		// day, with nothing after them.
		return new XsGMonthDay(FORMAT.parseDateTime(string));
	}

	public XsGMonthDay(final DateTime dt)
	{
		super(dt);
	}
	
	@Override
	public XsDateType add(final XsDuration duration)
	{
		return new XsGMonthDay(asDateTime().plus(duration.asPeriod()));
	}
	
	@Override
	protected XsDateType cast(XsDateType date)
	{
		if (date.getClass() != getClass())
			date = new XsGMonthDay(date.asDateTime());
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
		// The lowest ranking among these date types.
		return 0;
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
     * The day and month flags give a precision sum of 6, above gDay's 4.
     */
    protected boolean hasDay() {
        return true;
    }

    protected boolean hasMonth() {
        return true;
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

    private static DateTimeFormatter FORMAT
		= DateTimeFormat.forPattern("--MM-dd");
}
