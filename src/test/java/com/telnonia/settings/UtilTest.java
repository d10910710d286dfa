/*
 * Covers two Util helpers: explode splits an "OK" reply on "|" and returns null for a reply that
 * is only a reason, and convertDateWithTimezoneToDate reads server times as UTC whatever the
 * default time zone is.
 */
package com.telnonia.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void explodeSplitsAnOkReplyKeepingEmptyFields_aReasonAloneIsNotSplit() {
        // The trailing "|" still yields an empty fourth field.
        assertArrayEquals(new String[]{"OK", "100", "Ana", ""}, Util.explode("OK|100|Ana|"));
        // A plain reason with no "|" gives null rather than a one-element array, and so does null.
        assertNull(Util.explode("Contraseña incorrecta."));
        assertNull(Util.explode(null));
    }

    @Test
    public void serverTimesAreUtc() {
        TimeZone local = TimeZone.getDefault();
        try {
            // With the default zone at GMT-3, a parse in local time would shift the instant by
            // three hours. The finally block restores the zone so other tests are not affected.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT-3"));
            assertEquals(1743879600000L, Util.convertDateWithTimezoneToDate("2025-04-05 19:00:00").getTime());
        } finally {
            TimeZone.setDefault(local);
        }
    }
}
