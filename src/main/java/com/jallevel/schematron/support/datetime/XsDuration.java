/*
 * Parses xs:duration text such as "-P1Y2M3DT4H5M6.5S" into a Joda Period and keeps the input text
 * for toString. Parsing splits the text on the designator letters, checks their order with Pos and
 * applies one sign to every component. negate prints the period, flips its leading minus and
 * parses the result again.
 */
package com.jallevel.schematron.support.datetime;

import java.text.ParseException;
import java.util.StringTokenizer;

import org.joda.time.Period;

public class XsDuration
{
	public static final XsDuration POSITIVE
		= parseDuration("P1D");
	public static final XsDuration NEGATIVE
		= parseDuration("-P1D");
	
	public static XsDuration parseDuration(String string)
	{
		try 
		{
			int index = 0;
			// Only a leading minus is accepted, and text that does not then start with "P" gives
			// null.
			final boolean negative = string.charAt(index) == '-';
			if (negative)
				++index;
			if (string.charAt(index) != 'P')
				return null;
			++index;
			final XsDuration duration = new XsDuration(string);
			string = string.substring(index);
			boolean seenT = false;
			int Y = 0;
			int M = 0;
			int D = 0;
			int H = 0;
			int m = 0;
			int S = 0;
			int sss = 0;
			final Pos pos = new Pos();
			// Delimiters are returned as tokens, so each number is followed by its designator
			// letter.
			final StringTokenizer tokens = new StringTokenizer
				(string, "YMDHST", true);
			while (tokens.hasMoreTokens())
			{
				String str = tokens.nextToken();
				if (str.equals("T"))
				{
					seenT = true;
					// A "T" is skipped and the number after it is read, so "T4H" is handled like
					// "4H".
					str = tokens.nextToken();
				}
				final String delim = tokens.nextToken();
				if (delim.equals("Y"))
				{
					// Ranks 1 to 6 stand for Y, months, D, H, minutes and S, so out-of-order text
					// such as "P1D2Y" returns null.
					pos.check(1);
					Y = Integer.parseInt(str);
				}
				else if (delim.equals("M"))
				{
					// M means minutes after the T and months before it: "P1M" is one month and
					// "PT1M" is one minute.
					if (seenT && string.indexOf('T') >= 0)
					{
						pos.check(5);
						m = Integer.parseInt(str);
					}
					else
					{
						pos.check(2);
						M = Integer.parseInt(str);
					}
				}
				else if (delim.equals("D"))
				{
					pos.check(3);
					D = Integer.parseInt(str);
				}
				else if (delim.equals("H"))
				{
					pos.check(4);
					H = Integer.parseInt(str);
				}
				else if (delim.equals("S"))
				{
					pos.check(6);
					final int dot = str.indexOf('.');
					// Fraction digits are scaled to milliseconds: ".5" is 500; digits after the
					// third are dropped.
					if (dot < 0)
						S = Integer.parseInt(str);
					else if (dot == 0)
						sss = Integer.parseInt((str.substring(1) + "00").substring(0, 3));
					else
					{
						S = Integer.parseInt(str.substring(0, dot));
						sss = Integer.parseInt
							((str.substring(dot + 1, str.length()) + "00").substring(0, 3));
					}
				}
			}
			final int sign = negative ? -1 : 1;
			// Weeks stay zero. "-P1DT2H" yields minus one day and minus two hours, and "PT1.25S"
			// yields one second and 250 ms.
			duration.period = new Period
				(sign * Y, sign * M, 0, sign * D,
				sign * H, sign * m, sign * S, sign * sss);
			return duration;
		}
		catch (final ParseException exc)
		{
			// Only the order check's exception becomes null; a non-numeric component makes
			// Integer.parseInt throw out of the method.
			return null;
		}
	}
	
	private XsDuration(final String string)
	{
		this.string = string;
	}

    public XsDuration(final Period p) {
        period = p;
        this.string = p.toString();
    }

	public Period asPeriod()
	{
		// Normalizes to the standard period type, so 90 minutes becomes one hour and thirty
		// minutes.
		return period.normalizedStandard();
	}
	
	@Override
	public String toString()
	{
		return string;
	}
	
	public XsDuration negate()
	{
		String s = period.toString();
		if (s.startsWith("-"))
			s = s.substring(1);
		else
			s = "-" + s;
		return parseDuration(s);
	}

    public double toSeconds() {
        return period.toStandardDuration().getStandardSeconds();
    }

    /**
     * Ensures the duration components appear in ascending order, each at most once.
     */
    private static final class Pos
	{
		int pos = 0;
		
		void check(final int rank)
			throws ParseException
		{
			// A rank equal to or below the last one seen fails, so each designator may appear once
			// and only in order.
			if (pos >= rank)
				throw new ParseException("", 0);
			pos = rank;
		}
	}
	
	private final String string;
	private Period period = Period.ZERO;
}
