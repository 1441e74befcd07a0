/*
 * Tells whether a date falls on a Saturday or Sunday, using a calendar in the default time zone
 * and locale.
 */
package org.zaldano.kernel.util;

import java.util.Calendar;
import java.util.Date;

public class UtilFechas 
{
	public static boolean isWeekend(Date date) 
	{
	    Calendar cal = Calendar.getInstance();
	    cal.setTime(date);

	    int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
	    if ((dayOfWeek == Calendar.SUNDAY)||(dayOfWeek == Calendar.SATURDAY))
	    	return true;
	    return false;
	}
}
