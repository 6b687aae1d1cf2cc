package com.cynoro.bali.util.tools;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * Parses date strings by trying the patterns in dateFormats in order; the first pattern that
 * parses wins.
 */
public class DateUtils {
	/**
	 * A string must match one of these patterns whole, with no field out of range: "01/02/2003
	 * 10:00" matches none, and neither do "32/01/2003" or "2003-01-02".
	 */
	private final static String[] dateFormats =
	{
			"dd/MM/yyyy HH:mm:ss",
			"dd-MM-yyyy HH:mm:ss",
			"dd/MM/yyyy",
			"dd-MM-yyyy",
			"MM/yyyy",
			"MM-yyyy",
			"yyyy"};
	
	public DateUtils() {

	}

	public static Comparator getDateComparator() {
		return new DateStringComparator();
	}

	/**
	 * 
	 * Checks if a string contains a valid date in one of these formats:
	 *   DD/MM/YYYY HH:MM:SS
	 *   DD-MM-YYYY HH:MM:SS
	 *   DD/MM/YYYY
	 *   DD-MM-YYYY
	 *   MM/YYYY
	 *   MM-YYYY
	 *   YYYY
	 *   
	 */
	public static boolean validDate(String date)
	{
		DateFormat df;
		for(int i=0; i<dateFormats.length; i++)
		{
			// A new SimpleDateFormat per attempt, since instances are not safe to share between
			// threads. Parsing uses the default time zone.
			df = new SimpleDateFormat(dateFormats[i]);
			try
			{
				// A null date throws here and is caught, so null gives false.
				parse(df, date);
				return true;
			}
			catch(Exception e)
			{
			}
		}
		return false;
	}

	/**
	 * 
	 * Converts a date in one of these formats:
	 *   DD/MM/YYYY HH:MM:SS
	 *   DD-MM-YYYY HH:MM:SS
	 *   DD/MM/YYYY
	 *   DD-MM-YYYY
	 *   MM/YYYY
	 *   MM-YYYY
	 *   YYYY
	 * to a Long
	 * 
	 * If the date is not in these formats, 0 will be returned
	 *
	 */
	public static Long getDateInternal(String date)
	{
		DateFormat df;
		for(int i=0; i<dateFormats.length; i++)
		{
			df = new SimpleDateFormat(dateFormats[i]);
			try
			{
				Date d = parse(df, date);
				return new Long(d.getTime());
			}
			catch(Exception e)
			{
			}
		}
		// 0 also comes back for a string that parses to the epoch itself, so 0 does not always
		// mean invalid.
		return new Long(0);
	}

	/**
	 * Parses the whole of date with df, not leniently: trailing text or a field out of range, such
	 * as day 32 or hour 25, throws instead of being dropped or rolled over.
	 */
	private static Date parse(DateFormat df, String date) throws ParseException
	{
		df.setLenient(false);
		ParsePosition position = new ParsePosition(0);
		Date d = df.parse(date, position);
		if(d == null || position.getIndex() != date.length())
		{
			throw new ParseException(date, position.getIndex());
		}
		return d;
	}

	private static class DateStringComparator implements Comparator
	{
		public int compare(Object o1, Object o2)
		{	
			String s1 = (String) o1;	
			String s2 = (String) o2;
			
			DateFormat df;
			// Empty or unparsable strings keep the epoch, so they sort before any later date. A
			// null string throws at length().
			Date d1 = new Date(0);	
			Date d2 = new Date(0);
			
			if(s1.length() != 0)
			{
				for(int i=0; i<DateUtils.dateFormats.length; i++)
				{
					df = new SimpleDateFormat(DateUtils.dateFormats[i]);
					try
					{
						d1 = parse(df, s1);
						break;
					}
					catch(Exception e)
					{
					}
				}
			}
			if(s2.length() != 0)
			{
				for(int i=0; i<DateUtils.dateFormats.length; i++)
				{
					df = new SimpleDateFormat(DateUtils.dateFormats[i]);
					try
					{
						d2 = parse(df, s2);
						break;
					}
					catch(Exception e)
					{
					}
				}
			}
			return d1.compareTo(d2);
		}
	}
}
