/*
 * Checks the date, string and comparison helpers on concrete inputs, defaults included. Unreadable
 * or impossible dates are invalid and read as 0, null text converts to 0 and a number too large
 * for int converts to 0. Only "true" in any letter case gives Boolean.TRUE.
 */
package com.cynoro.bali.util.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cynoro.bali.util.comparison.Comparison;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Job 19: DateUtils, StringUtilities and Comparison. */
public class UtilitiesTest {

    @Test
    public void datesAreReadInTheirFormsLongestFirst() {
        long day = DateUtils.getDateInternal("01/02/2003").longValue();
        // Adding a time of 10:00:00 to the same day moves the result by exactly 10 hours, 36 000
        // 000 ms.
        assertEquals(10 * 3600 * 1000L, DateUtils.getDateInternal("01/02/2003 10:00:00").longValue() - day);
        // Dashes and slashes give the same day.
        assertEquals(day, DateUtils.getDateInternal("01-02-2003").longValue());
        assertTrue(DateUtils.validDate("2003"));
        assertFalse(DateUtils.validDate("never"));
        assertFalse(DateUtils.validDate(null));
        assertEquals(0L, DateUtils.getDateInternal("never").longValue());
        // Day 32, the 31st of February, month 13 and hour 25 are all rejected rather than rolled
        // over, and a year-first form is not read at all.
        for (String impossible : List.of("32/01/2003", "31/02/2003", "01/13/2003", "01/02/2003 25:00:00", "2003-01-02")) {
            assertFalse(impossible, DateUtils.validDate(impossible));
            assertEquals(impossible, 0L, DateUtils.getDateInternal(impossible).longValue());
        }

        List<String> dates = new ArrayList<>(List.of("01/02/2003", "", "2001", "15-01-2003 08:00:00"));
        dates.sort(DateUtils.getDateComparator());
        // The comparator orders by the time each string reads as: the empty string first, then
        // 2001, then 15 January 2003, then 1 February 2003, which shows 01/02/2003 is day first.
        assertEquals(List.of("", "2001", "15-01-2003 08:00:00", "01/02/2003"), dates);
    }

    @Test
    public void stringsAreReplacedAndConvertedWithDefaults() {
        assertEquals("a\nb\n", StringUtilities.replace("a__b__", "__", "\n"));
        // Matches are replaced left to right without overlap, so "aaa" with "aa" gives "b" plus
        // the leftover "a".
        assertEquals("ba", StringUtilities.replace("aaa", "aa", "b"));
        // An empty search string leaves the text as it is.
        assertEquals("abc", StringUtilities.replace("abc", "", "x"));
        assertEquals(12L, StringUtilities.stringToLong("12").longValue());
        assertEquals(0L, StringUtilities.stringToLong(null).longValue());
        // 3000000000 is above the int maximum 2147483647, so the conversion falls back to 0.
        assertEquals(0, StringUtilities.stringToInteger("3000000000").intValue());
        assertSame(Boolean.TRUE, StringUtilities.stringToBoolean("TRUE"));
        // assertSame requires the shared Boolean constants themselves, not new Boolean objects.
        assertSame(Boolean.FALSE, StringUtilities.stringToBoolean("yes"));
    }

    @Test
    public void sameElementsIgnoresOrderButNotContentOrSize() {
        assertTrue(Comparison.sameElements(List.of("a", "b"), List.of("b", "a")));
        assertFalse(Comparison.sameElements(List.of("a", "b"), List.of("a", "c")));
        // One "a" against two is unequal, so a duplicate element changes the result.
        assertFalse(Comparison.sameElements(List.of("a"), List.of("a", "a")));
    }
}
