/*
 * Splits an XML Schema date or date-time string with a regular expression into date, time and
 * timezone pieces, and stores an absent piece as an empty string rather than null. The date-type
 * parsers use the pieces to pick a type and to build text the Joda parsers accept.
 */
package com.jallevel.schematron.support.datetime;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits a date time string into its date, time and optional timezone parts.
 * Some schematron test cases use a date without a timezone, so the timezone
 * part may be empty.
 *
 */
public class DateTimeTimezone
{
	/**
	 * Example: "2010-05-01T10:30:00+01:00" gives date "2010-05-01", time "T10:30:00" with its T
	 * kept, and zone "+01:00".
	 */
	private final Pattern dateWithOptionalTimezonePattern = Pattern.compile("([\\d-]+)(T[\\d:.]+)?(Z|[+-]\\d\\d:\\d\\d)?");
	
	public DateTimeTimezone(final String dateTimeString)
		throws Error
	{
		this.original = dateTimeString;
		final Matcher m = dateWithOptionalTimezonePattern.matcher(dateTimeString);
		// The whole string must match, so any trailing text makes the constructor throw.
		if (m.matches())
		{
			datePart = checkNull(m.group(1));
			timePart = checkNull(m.group(2));
			timezonePart = checkNull(m.group(3));			
		}
		else
		{
			throw new IllegalArgumentException("Could not parse date string '" + dateTimeString + "'");
		}
	}

	public String buildJodaTimeISO8601String()
	{
		String result = datePart;
		if (hasTimePart())
		{
			result += timePart;
			if (hasTimezonePart())
			{
				result += timezonePart;
			}
		}
		else if (hasTimezonePart())
		{
			// A zone with no time is joined with a 'T', so "2010-05-01Z" becomes "2010-05-01TZ".
			result += "T" +  timezonePart;
		}
		return result;
	}
	
	private static String checkNull(final String val)
	{
		return val == null ? "" : val;
	}

	public boolean hasDatePart()
	{
		return datePart.length() > 0;
	}

	public boolean hasTimePart()
	{
		return timePart.length() > 0;
	}

	public boolean hasTimezonePart()
	{
		return timezonePart.length() > 0;
	}


	public final String original;
	public String datePart;
	public String timePart;
	public String timezonePart;

    public boolean isMorePreciseThan(final DateTimeTimezone that) {
        // True only when this value has a time and the other has none; zones and dates are not
        // compared.
        return this.hasTimePart() && !that.hasTimePart();
    }
}
