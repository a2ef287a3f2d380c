/*
 * Checks BaseUtli's parsers: jsonAnaylse returns the response code, or -1 for a body that is not
 * JSON, and analysesNomal gives 0 for code 1 and 1 for code 0. canclZero takes the hour (field 1)
 * or minute (field 2) from a date-time, and getDayWeek turns day numbers into names, with 1 as
 * Sunday and 7 as Saturday.
 */
package com.smart.energy.cn.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BaseUtliTest {

    @Test
    public void responsesAreReadByTheirCode() {
        assertEquals(1, BaseUtli.jsonAnaylse("{\"code\":1,\"msg\":\"成功\",\"data\":[]}"));
        assertEquals(0, BaseUtli.analysesNomal("{\"code\":1,\"msg\":\"成功\"}"));
        assertEquals(1, BaseUtli.analysesNomal("{\"code\":0,\"msg\":\"没有权限\"}"));
        assertEquals(-1, BaseUtli.jsonAnaylse("<html>502</html>"));
    }

    @Test
    public void timerTimesAndWeekdaysAreRead() {
        assertEquals(8, BaseUtli.canclZero("2024-05-01 08:05:00", 1));
        assertEquals(5, BaseUtli.canclZero("2024-05-01 08:05:00", 2));
        assertEquals("周日 周一 周六", BaseUtli.getDayWeek("1,2,7"));
    }
}
