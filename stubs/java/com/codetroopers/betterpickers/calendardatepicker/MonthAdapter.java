/*
 * Stand-in for betterpickers (its served build uses the old support library, not AndroidX): the
 * day type that the date picker's range is given in.
 */
package com.codetroopers.betterpickers.calendardatepicker;

import java.util.Calendar;

public class MonthAdapter {

    /** A day; month is 0-based as in Calendar, and out-of-range values roll over as Calendar does. */
    public static class CalendarDay {
        final Calendar calendar = Calendar.getInstance();

        public CalendarDay(int year, int month, int day) {
            calendar.clear();
            calendar.set(year, month, day);
        }

        long getTimeInMillis() {
            return calendar.getTimeInMillis();
        }
    }
}
