package com.velvara.velvara.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shared date formats. SimpleDateFormat is not thread-safe, so these are meant for the main
 * thread.
 */
public class DateFormats {

    /**
     * Times sent to the server, in UTC, e.g. 2016-05-03T14:05:09Z.
     */
    public static final DateFormat ISO_8601 = utc(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US));

    /**
     * The date as shown on a letter, e.g. May 3, 2016.
     */
    public static final DateFormat US_DATE = new SimpleDateFormat("MMMM d, yyyy", Locale.US);

    /**
     * A calendar date without time, as the server stores it, e.g. 2016-05-03.
     */
    public static final DateFormat DATE_ONLY = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * Notification section headers for the current year, e.g. May 3.
     */
    public static final DateFormat NOTIFICATION_SECTION = new SimpleDateFormat("MMMM d", Locale.getDefault());

    /**
     * Notification section headers for other years, e.g. May 3, 2015.
     */
    public static final DateFormat NOTIFICATION_SECTION_WITH_YEAR = new SimpleDateFormat("MMMM d, yyyy", Locale.getDefault());

    private static final Pattern FRACTION = Pattern.compile("\\.(\\d+)");
    private static final Pattern ZONE_WITH_COLON = Pattern.compile("([+-]\\d\\d):(\\d\\d)$");
    private static final Pattern ZONE = Pattern.compile("[+-]\\d{4}$");

    /**
     * Parses an ISO 8601 date-time such as 2016-05-03T14:05:09Z, 2016-05-03T14:05:09.123Z or
     * 2016-05-03T16:05:09+02:00. Fractions of a second are cut to milliseconds; a time without a
     * zone is taken as UTC.
     */
    public static Date parseISO8601(String text) throws ParseException {
        if (text == null) {
            throw new ParseException("null date", 0);
        }
        String s = text.trim();
        if (s.endsWith("Z") || s.endsWith("z")) {
            s = s.substring(0, s.length() - 1) + "+0000";
        } else {
            Matcher colonZone = ZONE_WITH_COLON.matcher(s);
            if (colonZone.find()) {
                s = colonZone.replaceFirst("$1$2");
            } else if (!ZONE.matcher(s).find()) {
                s = s + "+0000";
            }
        }

        Matcher fraction = FRACTION.matcher(s);
        String pattern;
        if (fraction.find()) {
            String millis = (fraction.group(1) + "00").substring(0, 3);
            s = fraction.replaceFirst("." + millis);
            pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
        } else {
            pattern = "yyyy-MM-dd'T'HH:mm:ssZ";
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        return format.parse(s);
    }

    private static DateFormat utc(DateFormat format) {
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
