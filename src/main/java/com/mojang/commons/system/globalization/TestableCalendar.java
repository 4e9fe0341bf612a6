package com.mojang.commons.system.globalization;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Wraps a java.util.Calendar and forwards each call to it unchanged, so code can depend on this
 * type and tests can pass in a prepared calendar. The constructor keeps the given reference rather
 * than a copy, so changes made through the wrapper show in the original calendar and the reverse.
 * All field numbers, ranges and exceptions are those of Calendar.
 */
public class TestableCalendar
{
    private final Calendar calendar;

    public TestableCalendar(final Calendar calendar)
    {
        this.calendar = calendar;
    }

    /**
     * Changes carry into larger fields: adding 1 to MONTH in December gives January of the next
     * year, and a negative amount subtracts.
     */
    public void add(final int field, final int amount)
    {
        calendar.add(field, amount);
    }

    /**
     * A lenient calendar normalizes out-of-range values: day 32 of January becomes the first of
     * February. A non-lenient calendar throws when fields are next computed.
     */
    public void setLenient(final boolean lenient)
    {
        calendar.setLenient(lenient);
    }

    /**
     * Month is zero-based as in Calendar, so month 1 is February; seconds and milliseconds keep
     * their previous values.
     */
    public void set(final int year, final int month, final int date, final int hourOfDay, final int minute)
    {
        calendar.set(year, month, date, hourOfDay, minute);
    }

    public void set(final int year, final int month, final int date, final int hourOfDay, final int minute, final int second)
    {
        calendar.set(year, month, date, hourOfDay, minute, second);

    }

    public boolean isLenient()
    {
        return calendar.isLenient();
    }

    public Map<String, Integer> getDisplayNames(final int field, final int style, final Locale locale)
    {
        return calendar.getDisplayNames(field, style, locale);
    }

    /**
     * Unlike add, roll changes only the one field: rolling MONTH up from December gives January of
     * the same year.
     */
    public void roll(final int field, final boolean up)
    {
        calendar.roll(field, up);
    }

    public int get(final int field)
    {
        return calendar.get(field);
    }

    public Date getTime()
    {
        return calendar.getTime();
    }

    public void clear()
    {
        // After clear, fields fall back to the epoch defaults until they are set again.
        calendar.clear();
    }

    public int getGreatestMinimum(final int field)
    {
        return calendar.getGreatestMinimum(field);
    }

    /**
     * Depends on the current date: for DAY_OF_MONTH in a non-leap February this gives 28, while
     * getMaximum gives 31.
     */
    public int getActualMaximum(final int field)
    {
        return calendar.getActualMaximum(field);
    }

    public void set(final int year, final int month, final int date)
    {
        calendar.set(year, month, date);

    }

    public int getActualMinimum(final int field)
    {
        return calendar.getActualMinimum(field);
    }

    public void clear(final int field)
    {
        calendar.clear(field);
    }

    public void roll(final int field, final int amount)
    {
        calendar.roll(field, amount);
    }

    public void set(final int field, final int value)
    {
        calendar.set(field, value);
    }

    public int getMinimum(final int field)
    {
        return calendar.getMinimum(field);
    }

    public boolean before(final Object when)
    {
        // The argument must be a Calendar; a TestableCalendar or Date passed here makes
        // Calendar.before return false.
        return calendar.before(when);
    }

    public boolean isSet(final int field)
    {
        return calendar.isSet(field);
    }

    public int getLeastMaximum(final int field)
    {
        return calendar.getLeastMaximum(field);
    }

    public TimeZone getTimeZone()
    {
        return calendar.getTimeZone();
    }

    public void setTimeZone(final TimeZone value)
    {
        calendar.setTimeZone(value);
    }

    public int getMinimalDaysInFirstWeek()
    {
        return calendar.getMinimalDaysInFirstWeek();
    }

    public int getMaximum(final int field)
    {
        return calendar.getMaximum(field);
    }

    public void setTimeInMillis(final long millis)
    {
        calendar.setTimeInMillis(millis);
    }

    public void setTime(final Date date)
    {
        calendar.setTime(date);
    }

    public boolean after(final Object when)
    {
        return calendar.after(when);
    }

    public void setFirstDayOfWeek(final int value)
    {
        calendar.setFirstDayOfWeek(value);
    }

    public void setMinimalDaysInFirstWeek(final int value)
    {
        calendar.setMinimalDaysInFirstWeek(value);
    }

    public long getTimeInMillis()
    {
        return calendar.getTimeInMillis();
    }

    public String getDisplayName(final int field, final int style, final Locale locale)
    {
        return calendar.getDisplayName(field, style, locale);
    }

    public int getFirstDayOfWeek()
    {
        return calendar.getFirstDayOfWeek();
    }

}
