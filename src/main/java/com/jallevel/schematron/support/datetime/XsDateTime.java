/*
 * Represents an xs:dateTime as a Joda DateTime truncated to whole seconds. Parsing uses a
 * UTC-chronology parser when the text carries a zone and a Europe/London one when it does not.
 * Addition returns a new XsDateTime, and casting rewraps values of other types.
 */
package com.jallevel.schematron.support.datetime;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.PeriodType;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class XsDateTime
	extends XsDateType
{
	private static DateTimeFormatter FORMAT
		= DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");
	private static DateTimeFormatter ISO_FORMAT
			= DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");
	private static DateTimeFormatter LONDON_PARSER
		= ISODateTimeFormat.dateTimeParser()
			.withChronology(ISOChronology.getInstance(DateTimeZone.forID("Europe/London")));

    private static DateTimeFormatter PARSER
            = ISODateTimeFormat.dateTimeParser()
            .withChronology(ISOChronology.getInstanceUTC());

    public static XsDateTime parse(final String dateTimeString) {
        final DateTimeTimezone dtt = new DateTimeTimezone(dateTimeString);
        DateTime dt;
        if (dtt.hasTimezonePart())
        {
            // Unlike XsDate.parse, this passes the raw text to the parser; the split is used only
            // to test for a zone.
            dt = PARSER.parseDateTime(dateTimeString);
        }
        else
        {
            dt = LONDON_PARSER.parseDateTime(dateTimeString);
        }
        // Milliseconds are dropped, so 10:30:00.750 becomes 10:30:00 and later printing and second
        // differences see whole seconds.
        dt = dt.minusMillis(dt.getMillisOfSecond());
        return new XsDateTime(dt);
    }

	@Override
    public String toXMLSchemaString() {
        // Prints with the offset, e.g. an unzoned summer value as "2010-05-01T10:30:00+0100";
        // toString prints the same text without it.
        return ISO_FORMAT.print(asDateTime());
    }

	public XsDateTime(final DateTime date)
	{
		super(date);
	}
	
	@Override
	public XsDateType add(final XsDuration duration)
	{
		// The period is added field by field, so years and months follow the calendar rather than
		// a fixed number of milliseconds.
		return new XsDateTime(asDateTime().plus(duration.asPeriod()));
	}
	
	@Override
	protected int ranking()
	{
		return 4;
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
			date = new XsDateTime(date.asDateTime());
		return date;
	}
	
	@Override
	protected PeriodType getPeriodType()
	{
		return PeriodType.dayTime();
	}

    public XsDateType convertDateToMyPrecision(final XsDateType that) {
        throw new UnsupportedOperationException("implement me!");
    }

    protected boolean hasDay() {
        return true;
    }

    protected boolean hasMonth() {
        return true;
    }

    /**
     * Having a time gives this type the highest precision sum, 15.
     */
    protected boolean hasTime() {
        return true;
    }

    protected boolean hasYear() {
        return true;
    }
}
