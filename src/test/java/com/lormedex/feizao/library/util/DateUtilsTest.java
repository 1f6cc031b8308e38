/*
 * Checks DateUtils' text output under Robolectric: countdown and duration strings, chat-style
 * timestamps measured against the current day, and day parsing with zodiac lookup. Each case
 * compares a returned string or resource id with a fixed expected value, so any change in format
 * shows up as a failing assertion.
 */
package com.lormedex.feizao.library.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lormedex.feizao.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void countdownsDurationsAndBanTimeReadAsShown() {
        // 4990 milliseconds read as 4.99 seconds, and a zero count gives empty text.
        assertEquals("4.99", DateUtils.formatTime(4990, 0, ""));
        assertEquals("", DateUtils.formatTime(0, 0, ""));
        assertEquals("01:05", DateUtils.formatDuration(65));
        // 3725 s is 1 h + 2 min + 5 s. With an hour present, the hour is not zero-padded, while 65
        // s stays in mm:ss form as 01:05.
        assertEquals("1:02:05", DateUtils.formatDuration(3725));
        // 93784 s is 86400 + 7200 + 180 + 4, so one day, two hours and three minutes. The leftover
        // 4 seconds are dropped, and seconds show only when the total is under a minute, as with
        // 45.
        assertEquals("1天2小时3分钟", DateUtils.formatLeftTime(93784));
        assertEquals("45秒", DateUtils.formatLeftTime(45));
    }

    @Test
    public void messageTimesAreRelativeToToday() {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, 0);
        time.set(Calendar.MINUTE, 5);
        // formatTime takes seconds, hence the division; a moment earlier today shows only hour and
        // minute.
        assertEquals("00:05", DateUtils.formatTime(time.getTimeInMillis() / 1000));
        time.add(Calendar.DAY_OF_YEAR, -1);
        // The same clock time one day back gets the yesterday prefix.
        assertEquals("昨天 00:05", DateUtils.formatTime(time.getTimeInMillis() / 1000));
        // Calendar.set here keeps the hour and minute, so only the date moves; an older day prints
        // as a bare date.
        time.set(2001, Calendar.MARCH, 4);
        assertEquals("2001-03-04", DateUtils.formatTime(time.getTimeInMillis() / 1000));
    }

    @Test
    public void storedDaysAndConstellations() {
        // Formatting today and parsing it back must land on the same day.
        assertTrue(DateUtils.isSameDay(DateUtils.getCurrentDate(),
                DateUtils.parseDate(DateUtils.formatDate(DateUtils.getCurrentDate()))));
        assertFalse(DateUtils.isSameDay(DateUtils.getCurrentDate(), DateUtils.parseDate("2001-03-04")));
        // An empty string parses to something that does not match today, and the call does not
        // throw.
        assertFalse(DateUtils.isSameDay(DateUtils.getCurrentDate(), DateUtils.parseDate("")));
        // getConstellation takes a 1-based month and a day; March 20 and 21 sit on the
        // Pisces/Aries border.
        assertEquals(R.string.lib_constellation_pisces, DateUtils.getConstellation(3, 20));
        assertEquals(R.string.lib_constellation_aries, DateUtils.getConstellation(3, 21));
        // Capricorn wraps the year end, so both December 22 and January 19 map to it.
        assertEquals(R.string.lib_constellation_capricorn, DateUtils.getConstellation(12, 22));
        assertEquals(R.string.lib_constellation_capricorn, DateUtils.getConstellation(1, 19));
    }
}
