/*
 * Checks that Utils.splitDuration turns 2 days, 3 hours, 4 minutes and 5.999 seconds of millis
 * into 2, 3, 4, 5.
 */
package com.og.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilsTest {
    /** The mall's VIP time shows days, hours, minutes and seconds, leftover millis dropped. */
    @Test
    public void splitDurationGivesWholeDaysHoursMinutesSeconds() {
        assertEquals(new ObjectList(2L, 3L, 4L, 5L), Utils.splitDuration(((2 * 24 + 3) * 60 + 4) * 60000L + 5999L));
    }
}
