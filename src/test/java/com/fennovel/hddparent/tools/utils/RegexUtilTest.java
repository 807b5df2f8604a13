/*
 * Pins RegexUtil's validators for phone numbers, passwords, names, relationships and time ranges.
 * Each test gives accepted samples and then loops over rejected ones, and every loop passes the
 * bad value as the assertion message, so a failure names the input.
 */
package com.fennovel.hddparent.tools.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RegexUtilTest {

    @Test
    public void phoneNumbersAreElevenDigitsStartingWithOne() {
        assertTrue(RegexUtil.isPhoneNumber("13812345678"));
        assertTrue(RegexUtil.isPhoneNumber("19900001111"));
        // Rejects ten or twelve digits, a wrong first digit, a letter, spaces, a country prefix,
        // an empty string and null.
        for (String bad : new String[]{"1381234567", "138123456789", "23812345678", "1381234567a", "138 1234 5678", "+8613812345678", "", null}) {
            assertFalse(bad, RegexUtil.isPhoneNumber(bad));
        }
    }

    @Test
    public void passwordsAreSixToSixteenLettersAndDigitsMixed() {
        assertTrue(RegexUtil.isValidPassword("abc123"));
        assertTrue(RegexUtil.isValidPassword("A1f7C8v4E5h8X5n1"));
        // too short, too long, letters only, digits only, other characters
        for (String bad : new String[]{"ab123", "A1f7C8v4E5h8X5n1i", "abcdefgh", "12345678", "abc 123", "abc_123", "密码abc123", null}) {
            assertFalse(bad, RegexUtil.isValidPassword(bad));
        }
    }

    @Test
    public void namesAndRelationships() {
        assertTrue(RegexUtil.isValidName("小明"));
        // A StringBuilder is accepted as well as a String.
        assertTrue(RegexUtil.isValidName(new StringBuilder("Tom2")));
        assertFalse(RegexUtil.isValidName("小明!"));
        assertFalse(RegexUtil.isValidName("小 明"));
        assertFalse(RegexUtil.isValidName("😀"));
        assertFalse(RegexUtil.isValidName(""));
        assertTrue(RegexUtil.isValidRelationship("爸爸"));
        assertTrue(RegexUtil.isValidRelationship("Dad"));
        // Names may contain digits, as Tom2 shows, but relationships allow letters only.
        assertFalse(RegexUtil.isValidRelationship("爸爸1"));
        assertFalse(RegexUtil.isValidRelationship("爸-爸"));
        assertFalse(RegexUtil.isValidRelationship(""));
    }

    @Test
    public void timeRangesAreTwoTwentyFourHourTimes() {
        assertTrue(RegexUtil.isTimeRange("08:30-12:00"));
        assertTrue(RegexUtil.isTimeRange("00:00-23:59"));
        // The hour must be two digits up to 23 and the minutes up to 59, joined by a hyphen, and a
        // lone time is rejected.
        for (String bad : new String[]{"8:30-12:00", "08:30-24:00", "08:60-09:00", "08:30~12:00", "08:30", "", null}) {
            assertFalse(bad, RegexUtil.isTimeRange(bad));
        }
    }
}
