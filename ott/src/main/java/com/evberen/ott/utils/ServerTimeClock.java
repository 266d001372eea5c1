/*
 * Holds a server time parsed from text in a shared static instance and returns it as epoch
 * milliseconds. Until a parse succeeds, it falls back to the device clock.
 */
package com.evberen.ott.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class ServerTimeClock {

    /**
     * Stays null until setServerTime parses successfully. After that, getTimeMillis returns this
     * fixed instant, which does not advance between calls.
     */
    public Calendar calendar;

    public ServerTimeClock() {

    }

    /**
     * This is the shared instance, but the public constructor still allows separate clocks, each
     * with its own state.
     */
    public static ServerTimeClock instance = new ServerTimeClock();

    public long getTimeMillis() {
        long serverTime = System.currentTimeMillis();
        if (calendar != null) {
            serverTime = calendar.getTimeInMillis();
        }
        return serverTime;
    }

    /**
     * The text must match the English-locale pattern of weekday, day, month abbreviation, year,
     * 24-hour time and zone name. The result replaces the stored Calendar only when parsing
     * succeeds; a failed parse keeps the previous value and only prints the stack trace.
     */
    public void setServerTime(String dateString) {
        try {
            // Format of the date defined in the input String
            SimpleDateFormat df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
            // Parse in the IST time zone
            df.setTimeZone(TimeZone.getTimeZone("IST"));

            Calendar parsed = Calendar.getInstance();
            parsed.setTime(df.parse(dateString));
            calendar = parsed;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
