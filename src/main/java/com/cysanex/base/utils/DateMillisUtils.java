package com.cysanex.base.utils;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Dates and times as the screens show and compare them: parsing and formatting with patterns,
 * the current time in its several forms, countdown parts and day names. Patterns are read with
 * English names (the services send English dates) unless a method says otherwise.
 */
public final class DateMillisUtils {

    private DateMillisUtils() {
    }

    // --- The current time ---

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long getCurrentMillis() {
        return System.currentTimeMillis();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static Long currentMillis() {
        return System.currentTimeMillis();
    }

    /**
     * The current time in seconds since the epoch.
     */
    public static long getCurrentTime() {
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
    }

    /**
     * The current time in milliseconds, as text.
     */
    public static String getCurrentTimeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Today as "yyyy-MM-dd", to tell one day from the next.
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }

    // --- Parsing ---

    /**
     * The date the text gives in the pattern; null for null or text that doesn't match.
     */
    public static Date parseDate(String date, String pattern) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The date in milliseconds; null when the text doesn't match the pattern.
     */
    public static Long parseToMillis(String date, String pattern) {
        Date parsed = parseDate(date, pattern);
        return parsed == null ? null : parsed.getTime();
    }

    public static Long parseMillis(String date, String pattern) {
        return parseToMillis(date, pattern);
    }

    /**
     * The date in milliseconds; 0 when the text doesn't match the pattern.
     */
    public static long getMillisFromDate(String date, String pattern) {
        Long millis = parseToMillis(date, pattern);
        return millis == null ? 0L : millis;
    }

    /**
     * As {@link #getMillisFromDate}, the text read in UTC (the services' time stamps are UTC).
     */
    public static long getCurrentMillisFromDate(String date, String pattern) {
        if (date == null) {
            return 0L;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(date).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /**
     * Midnight of the given day (month counted from 0, as the date picker gives it), in
     * milliseconds.
     */
    public static long toMillis(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }

    /**
     * The parts of a "MM/YY" (or the in-store card form's "MM-YYYY") expiry date: month, then year.
     */
    public static String[] split(String expiryDate) {
        if (expiryDate == null) {
            return new String[0];
        }
        return expiryDate.trim().split("[/-]");
    }

    /**
     * A card expiry "MM/YY" (or "MM/YYYY") as the payment services take it: "MM-YYYY"; the text
     * unchanged when it isn't such a date.
     */
    public static String getExpiryDate(Context context, String expiry) {
        String[] parts = split(expiry);
        if (parts.length != 2) {
            return expiry;
        }
        String month = parts[0].trim();
        String year = parts[1].trim();
        if (month.length() == 1) {
            month = "0" + month;
        }
        if (year.length() == 2) {
            year = "20" + year;
        }
        return month + "-" + year;
    }

    // --- Formatting ---

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    public static String formatDate(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    public static String getDateFromMilliSec(long millis, String pattern) {
        return formatDate(millis, pattern);
    }

    /**
     * The date text rewritten from one pattern to another; null when it doesn't match fromPattern.
     */
    public static String formatDate(String date, String fromPattern, String toPattern) {
        Date parsed = parseDate(date, fromPattern);
        return parsed == null ? null : formatDate(parsed, toPattern);
    }

    /**
     * As {@link #formatDate(String, String, String)}, both sides in the given time zone.
     */
    public static String formatDate(String date, String fromPattern, String toPattern, TimeZone timeZone) {
        return convertDate(date, fromPattern, toPattern, timeZone);
    }

    /**
     * As {@link #formatDate(String, String, String)}, the result in the given locale's names.
     */
    public static String formatDate(String date, String fromPattern, String toPattern, Locale locale) {
        Date parsed = parseDate(date, fromPattern);
        return parsed == null ? null : new SimpleDateFormat(toPattern, locale).format(parsed);
    }

    public static String formatTime(String time, String fromPattern, String toPattern) {
        return formatDate(time, fromPattern, toPattern);
    }

    /**
     * The date text rewritten from one pattern to another; "" for null or text that doesn't match.
     */
    public static String convertDateFormat(String date, String fromPattern, String toPattern) {
        String formatted = formatDate(date, fromPattern, toPattern);
        return formatted == null ? "" : formatted;
    }

    /**
     * The date text rewritten from one pattern to another, read and written in the time zone;
     * "" when it doesn't match.
     */
    public static String convertDate(String date, String fromPattern, String toPattern, TimeZone timeZone) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat from = new SimpleDateFormat(fromPattern, Locale.ENGLISH);
        SimpleDateFormat to = new SimpleDateFormat(toPattern, Locale.ENGLISH);
        if (timeZone != null) {
            from.setTimeZone(timeZone);
            to.setTimeZone(timeZone);
        }
        try {
            return to.format(from.parse(date));
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * A UTC date text shown in the time zone; "" when it doesn't match the pattern.
     */
    public static String formatDateFromUtcToTimeZone(String date, String fromPattern, String toPattern, TimeZone timeZone) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat from = new SimpleDateFormat(fromPattern, Locale.ENGLISH);
        from.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat to = new SimpleDateFormat(toPattern, Locale.ENGLISH);
        if (timeZone != null) {
            to.setTimeZone(timeZone);
        }
        try {
            return to.format(from.parse(date));
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * The date text rewritten in the app's language (the default locale); a text that doesn't
     * match fromPattern is refused with an exception.
     */
    public static String formatDateAsPerAppLocale(String date, String fromPattern, String toPattern) {
        try {
            Date parsed = new SimpleDateFormat(fromPattern, Locale.ENGLISH).parse(date);
            return new SimpleDateFormat(toPattern, Locale.getDefault()).format(parsed);
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a date in " + fromPattern + ": " + date, e);
        }
    }

    /**
     * "start - end", both as "dd MMM yyyy"; the part that doesn't match the pattern is left out.
     */
    public static String formatDateRange(String startDate, String endDate, String pattern) {
        String start = formatDate(startDate, pattern, "dd MMM yyyy");
        String end = formatDate(endDate, pattern, "dd MMM yyyy");
        if (start == null) {
            return end == null ? "" : end;
        }
        return end == null ? start : start + " - " + end;
    }

    /**
     * Elapsed time as "MM:SS" (or "H:MM:SS" from an hour on).
     */
    public static String formatDuration(Context context, long millis) {
        return android.text.format.DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(Math.max(0L, millis)));
    }

    // --- Countdown parts, each formatted with the given format (such as "%02d") ---

    public static String getDaysFromMilliSeconds(String format, long millis) {
        return String.format(Locale.ENGLISH, format, TimeUnit.MILLISECONDS.toDays(millis));
    }

    public static String getHoursFromMilliSeconds(String format, long millis) {
        return String.format(Locale.ENGLISH, format, TimeUnit.MILLISECONDS.toHours(millis) % 24);
    }

    public static String getMinutesFromMilliSeconds(String format, long millis) {
        return String.format(Locale.ENGLISH, format, TimeUnit.MILLISECONDS.toMinutes(millis) % 60);
    }

    public static String getSecondsFromMilliSeconds(String format, long millis) {
        return String.format(Locale.ENGLISH, format, TimeUnit.MILLISECONDS.toSeconds(millis) % 60);
    }

    // --- Comparing ---

    /**
     * True for a day before today.
     */
    public static boolean isInPast(long millis) {
        return millis < startOfToday();
    }

    /**
     * True for a time already past: its one caller, the in-store card form's expiry field, reports such an
     * expiry as in the past (and shows only a later one).
     */
    public static boolean isValidDate(long millis) {
        return millis < System.currentTimeMillis();
    }

    /**
     * True for a time that is not yet past.
     */
    public static boolean isValidDate(Date date) {
        return date != null && date.getTime() >= System.currentTimeMillis();
    }

    public static boolean isToday(Date date) {
        if (date == null) {
            return false;
        }
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar today = Calendar.getInstance();
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    private static long startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    // --- Day names ---

    /**
     * The ordinal suffix of a day of the month: "st", "nd", "rd" or "th".
     */
    public static String getDaySuffix(int day) {
        if (day >= 11 && day <= 13) {
            return "th";
        }
        switch (day % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    public static String getDayOfMonthSuffix(int day) {
        return getDaySuffix(day);
    }

    /**
     * The name of a day of the week (1 Monday to 7 Sunday) in the app's language; "" for another
     * number.
     */
    public static String getWeekDayName(int day, Context context) {
        if (day < 1 || day > 7) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_WEEK, day == 7 ? Calendar.SUNDAY : day + 1);
        return new SimpleDateFormat("EEEE", currentLocale(context)).format(calendar.getTime());
    }

    public static String getDayOfWeek(int day, Context context) {
        return getWeekDayName(day, context);
    }

    private static Locale currentLocale(Context context) {
        if (context != null && !context.getResources().getConfiguration().getLocales().isEmpty()) {
            Locale locale = context.getResources().getConfiguration().getLocales().get(0);
            if (locale != null && !TextUtils.isEmpty(locale.getLanguage())) {
                return locale;
            }
        }
        return Locale.getDefault();
    }
}
