package com.renrotix.wordchallenge.util;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateUtil {

    private static final TimeZone UTC_TIMEZONE = TimeZone.getTimeZone("UTC");

    /**
     * Only compares the date with year, month and day of month.
     *
     * @param oneDateUTC     Date object in UTC timezone, other than NULL date
     * @param anotherDateUTC Date object in UTC timezone, other than NULL date
     * @return TRUE when one date and another date are on same day.
     */
    public boolean isOnSameDay(Date oneDateUTC, Date anotherDateUTC) {
        // Either argument null gives false, even when both are null.
        if (oneDateUTC == null || anotherDateUTC == null) {
            return false;
        }

        // Fields are read in UTC whatever the device zone. For example, 23:30 UTC and 00:30 UTC
        // the next day are different days although 60 minutes apart.
        Calendar calendar = new GregorianCalendar(UTC_TIMEZONE);

        // One calendar is reused for both dates, so each date's fields must be read before the
        // calendar is set to the next date.
        calendar.setTimeInMillis(oneDateUTC.getTime());

        int oneDateUTCDay = calendar.get(Calendar.DAY_OF_MONTH);
        int oneDateUTCMonth = calendar.get(Calendar.MONTH);
        int oneDateUTCYear = calendar.get(Calendar.YEAR);

        calendar.setTimeInMillis(anotherDateUTC.getTime());

        int anotherDateUTCDay = calendar.get(Calendar.DAY_OF_MONTH);
        int anotherDateUTCMonth = calendar.get(Calendar.MONTH);
        int anotherDateUTCYear = calendar.get(Calendar.YEAR);

        if (oneDateUTCDay != anotherDateUTCDay
                || oneDateUTCMonth != anotherDateUTCMonth
                || oneDateUTCYear != anotherDateUTCYear) {
            return false;
        } else {
            return true;
        }
    }
}
