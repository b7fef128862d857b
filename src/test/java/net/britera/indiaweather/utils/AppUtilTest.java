/*
 * Checks that utcToLocal shows 14:00Z as 19:30 Indian time, five and a half hours ahead, and
 * returns input it cannot parse unchanged.
 */
package net.britera.indiaweather.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AppUtilTest {

    @Test
    public void utcToLocalGivesIndianTimeAndLeavesUnparsableInput() {
        assertEquals("Tuesday, 15 Dec 19:30", AppUtil.utcToLocal("yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
                "EEEE, dd MMM HH:mm", "2026-12-15T14:00:00.000Z"));
        assertEquals("not a time", AppUtil.utcToLocal("HH:mm", "HH:mm", "not a time"));
    }
}
