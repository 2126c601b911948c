/*
 * Represents an xs:date as a Joda DateTime at midnight, parsed from text or built from another
 * date type. Text without a zone is read in Europe/London time, and text with a zone is converted
 * into UTC chronology. Addition and precision conversion return a new XsDate, and casting rewraps
 * values of other types.
 */
package com.jallevel.schematron.support.datetime;

import org.joda.time.Chronology;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.PeriodType;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class XsDate
	extends XsDateType
{
	private static DateTimeFormatter FORMAT
		= DateTimeFormat.forPattern("yyyy-MM-dd");
	private static DateTimeFormatter ISO_FORMAT
			= DateTimeFormat.forPattern("yyyy-MM-ddZ");
	/**
	 * Used when the text has no zone: "2010-05-01" becomes midnight Europe/London time.
	 */
	private static DateTimeFormatter LONDON_PARSER
		= ISODateTimeFormat.dateParser()
		.withChronology(ISOChronology.getInstance
				(DateTimeZone.forID("Europe/London")));
    private static DateTimeFormatter PARSER
            = ISODateTimeFormat.dateParser()
            .withChronology(ISOChronology.getInstanceUTC());

	public static XsDateType parse(final String string)
	{
		final DateTimeTimezone dtt = new DateTimeTimezone(string);		
		// The rebuilt string is parsed rather than the raw text, so a zoned date-only value
		// reaches the parser as e.g. "2010-05-01TZ".
		final String jodaString = dtt.buildJodaTimeISO8601String();
		final XsDate result;
		if (dtt.hasTimezonePart())
		{
			result = new XsDate(PARSER.parseDateTime(jodaString));
		}
		else
		{
			result = new XsDate(LONDON_PARSER.parseDateTime(jodaString));
		}
		return result;
	}

    @Override
    public String toXMLSchemaString() {
        // The Z letter prints the offset without a colon, so an unzoned summer date prints as
        // "2010-05-01+0100".
        return ISO_FORMAT.print(asDateTime());
    }

	public XsDate(final DateTime dt)
	{
		super(dt);
	}
	
	@Override
	public XsDateType add(final XsDuration duration)
	{
		return new XsDate(asDateTime().plus(duration.asPeriod()));
	}
	
	@Override
	protected int ranking()
	{
		return 3;
	}
	
	@Override
	protected XsDateType cast(XsDateType date)
	{
		if (date.getClass() != getClass())
			date = new XsDate(date.asDateTime());
		return date;
	}
	
	@Override
	protected PeriodType getPeriodType()
	{
		return PeriodType.dayTime();
	}
	
	@Override
	public String toString()
	{
		// Prints only the local date in the value's own zone; the offset is dropped.
		return FORMAT.print(asDateTime().toLocalDate());
	}

    @Override
    public XsDateType convertDateToMyPrecision(final XsDateType that) {
        final DateTime thatDateTime = that.asDateTime();
        final Chronology chronology = thatDateTime.getChronology();
        // Keeps only the other value's year, month and day in its own chronology and sets the time
        // to midnight: 2010-05-01T10:30 becomes 2010-05-01T00:00.
        return new XsDate(new DateTime(thatDateTime.getYear(), thatDateTime.getMonthOfYear(), thatDateTime.getDayOfMonth(), 0, 0, 0, 0, chronology));
    }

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
        return true;
    }
}
