/*
 * Central clock: returns a fixed instant when one is set with setNow, otherwise the system time.
 * It hands out a calendar set to that instant unless one was injected with setCalendar.
 */
package com.mojang.commons.system.globalization;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class Now
{
    private static Date now;
    private static TestableCalendar calendar;

    public static Date getNow()
    {
        return now != null ? now : new Date();
    }

    public static long getNowAsMillis()
    {
        return now != null ? now.getTime() : System.currentTimeMillis();
    }

    public static void setNow(Date date)
    {
        now = date;
    }

    public static TestableCalendar getCalendar()
    {
        // Without an injected calendar each call builds a new one, so changes made to a returned
        // calendar are not seen by the next call.
        return calendar != null ? calendar : newCalendar();
    }
    
    public static String format(String format)
    {
    	SimpleDateFormat dateFormat = new SimpleDateFormat(format);
    	return dateFormat.format(getNow());
    }

    public static void setCalendar(final TestableCalendar calendar)
    {
        Now.calendar = calendar;
    }

    private static TestableCalendar newCalendar()
    {

        final Calendar cal = Calendar.getInstance();
        cal.setTime(getNow());
        return new TestableCalendar(cal);
    }
}
