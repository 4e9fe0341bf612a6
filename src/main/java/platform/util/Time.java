/*
 * Supplies the current time in milliseconds from the local clock or from the database, and
 * converts command-line durations to milliseconds.
 */
package platform.util;

import java.sql.Timestamp;

import javax.persistence.Query;

import platform.model.entity.Dao;

public class Time
{
    public static long now()
    {
        return System.currentTimeMillis();
    }

    public static long databaseNow()
    {
        // Runs a native `select now()` query, so the time comes from the database server's clock,
        // not the JVM's.
        Query q = Dao.entityManager().createNativeQuery("select now()");
        Timestamp ts = (Timestamp) q.getSingleResult();
        return ts.getTime();
    }

    /**
     * The caller either wants a specific number of hours or days. If neither,
     * then the caller wants a number of minutes.
     */
    public static long cliTimeToMs(String cliTime)
    {
        // Scans the leading digits; `index` ends at the first non-digit, or at the length if the
        // string is all digits.
        int index;
        for (index = 0; index < cliTime.length(); index++)
            if (!Character.isDigit(cliTime.charAt(index)))
                break;

        // With no leading digits this parses an empty string and throws `NumberFormatException`.
        long amount = Long.parseLong(cliTime.substring(0, index));

        // The suffix picks the unit: "2h" gives 2 × 3,600,000 = 7,200,000 ms, "3days" gives
        // 259,200,000 ms, and "90" or "90m" fall through to minutes, giving 5,400,000 ms.
        if (cliTime.endsWith("h") || cliTime.endsWith("hour") || cliTime.endsWith("hours"))
            return amount * 60 * 60 * 1000;

        if (cliTime.endsWith("d") || cliTime.endsWith("day") || cliTime.endsWith("days"))
            return amount * 24 * 60 * 60 * 1000;

        return amount * 60 * 1000;
    }
}
