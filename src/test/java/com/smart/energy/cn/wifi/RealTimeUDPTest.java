/*
 * Checks that RealTimeUDP, a singleton, asks DeviceStub for the switch configuration and then for
 * readings, and builds StaticDatas.realTimeData from the replies: lines with names, voltage,
 * current, power factor and open state, plus the total-road and line lists. The singleton and the
 * static fields outlive a single test, so tearDown stops the singleton and clears both statics.
 */
package com.smart.energy.cn.wifi;

import com.smart.energy.cn.stub.DeviceStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RealTimeUDPTest {
    private DeviceStub stub;

    @After
    public void tearDown() {
        RealTimeUDP.getInstance().stop();
        stub.stop();
        StaticDatas.deviceData = null;
        StaticDatas.realTimeData = null;
    }

    @Test
    public void configAndReadingsFillRealTimeData() throws Exception {
        stub = DeviceStub.start();
        // Channel 3 is set off here; below, the third line's isOc is asserted false while the
        // second line's stays true.
        stub.channel(3).open = false;
        StaticDatas.deviceData = Waits.deviceAt(stub.mac, stub.getPort());
        RealTimeUDP udp = RealTimeUDP.getInstance();
        // The context is set directly on the singleton before anything is sent.
        udp.context = RuntimeEnvironment.getApplication();

        // Configuration first, then readings; the test waits only for the result of the pair.
        udp.sendSwitchConfig();
        udp.sendSwitchDatas();

        assertTrue(Waits.until(() -> StaticDatas.realTimeData != null));
        RealTimeData data = StaticDatas.realTimeData;
        assertEquals(stub.mac, data.getDeviceId());
        List<ChannelData> lines = data.getDatas();
        // Three channel lines. The "Main" total sits in its own list, and getLineDatas has one
        // entry.
        assertEquals(3, lines.size());
        assertEquals("Kitchen", lines.get(1).getName());
        assertEquals("220", lines.get(1).getA_v());
        assertEquals("1.5", lines.get(1).getA_a());
        // the stand-in's 330 W over 220 V * 1.5 A
        assertEquals("1.0", lines.get(1).getA_cosinp());
        assertTrue(lines.get(1).isOc());
        assertFalse(lines.get(2).isOc());
        assertEquals("Main", data.getTotalRoadDatas().get(0).getName());
        assertEquals(1, data.getLineDatas().size());
    }
}
