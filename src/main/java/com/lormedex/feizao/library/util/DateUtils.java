package com.lormedex.feizao.library.util;

import com.lormedex.feizao.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import tv.guojiang.core.util.UIUtils;

/**
 * Date and time helpers: message times, countdowns, remaining ban time, elapsed-time clocks,
 * day comparison and the birthday's constellation.
 */
public final class DateUtils {

    /** Elapsed-time clock: a Date counted from local midnight shows as hours:minutes:seconds. */
    public static final SimpleDateFormat timerFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /** Constellation names by the month (index 0 = January) whose first days they cover. */
    private static final int[] CONSTELLATIONS = {
            R.string.lib_constellation_capricorn, R.string.lib_constellation_aquarius,
            R.string.lib_constellation_pisces, R.string.lib_constellation_aries,
            R.string.lib_constellation_taurus, R.string.lib_constellation_gemini,
            R.string.lib_constellation_cancer, R.string.lib_constellation_leo,
            R.string.lib_constellation_virgo, R.string.lib_constellation_libra,
            R.string.lib_constellation_scorpio, R.string.lib_constellation_sagittarius};
    /** The day of each month on which the next constellation starts. */
    private static final int[] CONSTELLATION_START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    private DateUtils() {
    }

    /**
     * A message time (seconds since the epoch) as the conversation list shows it: "HH:mm" today,
     * "昨天 HH:mm" yesterday, "MM-dd" earlier this year, "yyyy-MM-dd" before.
     */
    public static String formatTime(long seconds) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(seconds * 1000);
        Calendar now = Calendar.getInstance();
        String hourMinute = format("HH:mm", time.getTime());
        if (isSameDay(time.getTime(), now.getTime())) {
            return hourMinute;
        }
        now.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(time.getTime(), now.getTime())) {
            return UIUtils.getString(R.string.lib_time_yesterday, hourMinute);
        }
        if (time.get(Calendar.YEAR) == getCurrentYear()) {
            return format("MM-dd", time.getTime());
        }
        return format(DATE_PATTERN, time.getTime());
    }

    /**
     * A countdown in milliseconds as seconds with hundredths ("4.99"); at or below {@code end}
     * it shows {@code endText} instead.
     */
    public static String formatTime(long millis, int end, String endText) {
        if (millis <= end) {
            return endText;
        }
        return String.format(Locale.CHINA, "%d.%02d", millis / 1000, millis % 1000 / 10);
    }

    /** Call duration in seconds as "mm:ss", or "H:mm:ss" from one hour on. */
    public static String formatDuration(int seconds) {
        int s = Math.max(seconds, 0);
        if (s >= 3600) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }

    /** Remaining time in seconds as days, hours and minutes ("1天2小时5分钟"), or seconds under a minute. */
    public static String formatLeftTime(long seconds) {
        if (seconds < 60) {
            return UIUtils.getString(R.string.lib_time_seconds, Math.max(seconds, 0));
        }
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        StringBuilder text = new StringBuilder();
        if (days > 0) {
            text.append(UIUtils.getString(R.string.lib_time_days, days));
        }
        if (hours > 0) {
            text.append(UIUtils.getString(R.string.lib_time_hours, hours));
        }
        if (minutes > 0) {
            text.append(UIUtils.getString(R.string.lib_time_minutes, minutes));
        }
        return text.toString();
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    public static Date getCurrentDate() {
        return new Date();
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** "yyyy-MM-dd". */
    public static String formatDate(Date date) {
        return format(DATE_PATTERN, date);
    }

    /** Reads "yyyy-MM-dd"; null when the text is no such date. */
    public static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Whether both dates fall on the same calendar day; false when either is null. */
    public static boolean isSameDay(Date a, Date b) {
        if (a == null || b == null) {
            return false;
        }
        Calendar ca = Calendar.getInstance();
        ca.setTime(a);
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    /** The string resource naming the constellation of a birthday (month 1-12, day of month). */
    public static int getConstellation(int month, int day) {
        int index = (month - 1 + 12) % 12;
        return day < CONSTELLATION_START_DAYS[index] ? CONSTELLATIONS[index] : CONSTELLATIONS[(index + 1) % 12];
    }

    public static int getConstellationResId(int month, int day) {
        return getConstellation(month, day);
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
