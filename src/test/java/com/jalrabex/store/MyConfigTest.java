/*
 * Checks the date helpers under a French default locale, which proves that month names and AM/PM
 * come out in English whatever the device is set to. Text matching neither pattern comes back
 * unchanged, and the finally block restores the locale.
 */
package com.jalrabex.store;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Locale;

public class MyConfigTest {
    @Test
    public void datesAreShownInEnglishAndUnreadableTextComesBack() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.FRANCE);
        try {
            assertEquals("05 Jan 2026", MyConfig.getDate("2026-01-05"));
            assertEquals("17 Dec, 06:05 PM", MyConfig.getDateInMonth("2026-12-17 18:05:00"));
            assertEquals("soon", MyConfig.getDate("soon"));
            assertEquals("2026-12-17", MyConfig.getDateInMonth("2026-12-17"));
        } finally {
            Locale.setDefault(before);
        }
    }
}
