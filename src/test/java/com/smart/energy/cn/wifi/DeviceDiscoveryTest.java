/*
 * Checks DeviceDiscovery in two ways. One test runs a real discovery against DeviceStub on
 * localhost and checks the entry stored in StaticDatas.deviceDatas under the stub's MAC, plus the
 * broadcast that announces it. The other builds reply frames by hand and passes them straight to
 * onReceive to check that a frame with a bad CRC or a wrong length is dropped. The static map is
 * cleared before and after each test, and the device.host and device.port properties are cleared
 * afterwards so that nothing carries over to other tests.
 */
package com.smart.energy.cn.wifi;

import android.app.Application;

import com.dalvano.xsocket.tcp.client.bean.TargetInfo;
import com.dalvano.xsocket.tcp.client.bean.TcpMsg;
import com.dalvano.xsocket.udp.client.bean.UdpMsg;
import com.smart.energy.cn.stub.DeviceStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.zip.CRC32;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceDiscoveryTest {
    private DeviceStub stub;
    private DeviceDiscovery discovery;
    private Application app;

    @Before
    public void setUp() throws Exception {
        stub = DeviceStub.start().useAsDevice();
        app = RuntimeEnvironment.getApplication();
        StaticDatas.deviceDatas.clear();
        discovery = new DeviceDiscovery(app);
    }

    @After
    public void tearDown() {
        // The discovery is killed before the stub stops, so it is no longer using the socket when
        // the stub goes away.
        discovery.kill();
        stub.stop();
        System.clearProperty("device.host");
        System.clearProperty("device.port");
        StaticDatas.deviceDatas.clear();
    }

    @Test
    public void discoveryListsTheBreakerAndBroadcasts() throws Exception {
        discovery.start();

        assertTrue(Waits.until(() -> StaticDatas.deviceDatas.containsKey(stub.mac)));
        DeviceData found = StaticDatas.deviceDatas.get(stub.mac);
        assertEquals("127.0.0.1", found.getIp());
        assertEquals(String.valueOf(stub.getPort()), found.getPort());
        assertEquals("HomeNet", found.getSsID());
        // Only the first broadcast is checked.
        assertEquals("cn.search.device", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void frameWithWrongCrcOrShortLengthIsDropped() {
        byte[] badCrc = frame(12, 12);
        // Flipping the lowest bit of the last CRC byte leaves the frame intact but makes the
        // checksum wrong.
        badCrc[badCrc.length - 1] ^= 1;
        receive(badCrc);
        // The CRC is right, but the header claims 40 payload bytes while only 12 are present.
        receive(frame(12, 40));
        assertTrue(StaticDatas.deviceDatas.isEmpty());

        // The same frame without the defects is accepted, which shows that the first two were
        // dropped for their defects and not for their layout.
        receive(frame(12, 12));
        assertFalse(StaticDatas.deviceDatas.isEmpty());
    }

    private void receive(byte[] data) {
        // The first argument is null, so this only works while onReceive does not use it; the
        // sender address only fills the message.
        discovery.onReceive(null, new UdpMsg(data, new TargetInfo("127.0.0.1", 5918), TcpMsg.MsgType.Receive));
    }

    /** A discovery reply carrying `have` payload bytes (MAC 0A..0F) but claiming `claimed`. */
    private static byte[] frame(int have, int claimed) {
        // Layout: a 16-byte header, the payload and a 4-byte CRC. For frame(12, 12) that is 32
        // bytes, with the CRC over bytes 0..27 written into bytes 28..31.
        byte[] f = new byte[16 + have + 4];
        f[0] = (byte) 0xF1;
        f[1] = (byte) 0xB1;
        // The claimed length is one byte, so values above 255 would wrap.
        f[5] = (byte) claimed;
        for (int i = 0; i < 6; i++) {
            // The MAC sits at payload offset 6..11, which is frame bytes 22..27.
            f[16 + 6 + i] = (byte) (10 + i);
        }
        CRC32 crc = new CRC32();
        crc.update(f, 0, f.length - 4);
        // The CRC bytes are in whatever order UDPTooles.intToBytes gives, and the parser has to
        // read them in the same order.
        System.arraycopy(UDPTooles.intToBytes((int) crc.getValue()), 0, f, f.length - 4, 4);
        return f;
    }
}
