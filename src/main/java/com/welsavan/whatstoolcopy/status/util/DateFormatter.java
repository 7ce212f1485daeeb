/*
 * Day helpers for media times, both working in the device's default time zone.
 */
package com.welsavan.whatstoolcopy.status.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {
    /**
     * Whether two times, given as millisecond texts, fall on the same calendar day here.
     */
    public static boolean isSameDate(String millis1, String millis2) {
        // Compares year and day of year, so 23:59 and 00:01 of the next day differ; a null or
        // non-numeric text throws NumberFormatException.
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(Long.parseLong(millis1));
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(Long.parseLong(millis2));
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The title of a date group, such as "15 Dec 2026".
     */
    public static String format(long millis) {
        // A new formatter each call, since SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(millis));
    }
}
