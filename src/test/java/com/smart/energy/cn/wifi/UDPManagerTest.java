/*
 * Checks UDPManager, a singleton, against DeviceStub: the Wi-Fi list request, sending a network
 * name and password, switching a line, and the receive timeout. Every outcome comes back as a
 * Message to a handler on the main looper; what 1 is a reply and what 2 a timeout. Waits.until
 * idles that looper so the messages get delivered. Each test points StaticDatas.deviceData at the
 * stub, and tearDown stops the singleton and clears it again.
 */
package com.smart.energy.cn.wifi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalvano.xsocket.udp.client.UdpClientConfig;
import com.dalvano.xsocket.udp.client.XUdp;
import com.smart.energy.cn.stub.DeviceStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UDPManagerTest {
    private DeviceStub stub;
    private final List<Message> replies = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The looper recycles a message once it has been handled, so a copy is kept for the
            // asserts.
            replies.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() throws Exception {
        stub = DeviceStub.start();
        StaticDatas.deviceData = Waits.deviceAt(stub.mac, stub.getPort());
    }

    @After
    public void tearDown() {
        UDPManager.getInstance().stop();
        stub.stop();
        StaticDatas.deviceData = null;
    }

    @Test
    public void wifiListThenNetworkSetting() throws Exception {
        UDPManager.getInstance().sendWifis(handler);
        assertTrue(Waits.until(() -> replies.size() == 1));
        assertEquals(1, replies.get(0).what);
        byte[] datas = replies.get(0).getData().getByteArray("datas");
        // Bytes 4..5 of the reply give the payload length, and the payload starts after the
        // 16-byte header. The expected list is 23 bytes long.
        int len = UDPTooles.bytesToShort(datas, 4);
        assertEquals("HomeNet,Office-2G,Guest", new String(datas, 16, len, "UTF-8"));

        HashMap<String, String> params = new HashMap<>();
        params.put("ssid", "Office-2G");
        params.put("pwd", "secret99");
        UDPManager.getInstance().sendNetWork(params, handler);
        assertTrue(Waits.until(() -> replies.size() == 2));
        assertEquals(1, replies.get(1).what);
        // The reply alone does not prove the setting arrived, so the stub's stored name and
        // password are checked as well.
        assertEquals("Office-2G", stub.ssid);
        assertEquals("secret99", stub.routerPwd);
    }

    @Test
    public void closeCommandOpensTheLine() throws Exception {
        UDPManager.getInstance().sendOpenClose("2", false, handler);
        assertTrue(Waits.until(() -> replies.size() == 1));
        assertFalse(stub.channel(2).open);
        assertTrue(stub.channel(3).open);
    }

    @Test
    public void receiveTimeoutReachesHandlerAs2() throws Exception {
        // With the stub stopped, the request gets no reply and only a timeout can come back.
        stub.stop();
        UDPManager manager = UDPManager.getInstance();
        manager.sendWifis(handler);
        // UDPManager waits 30 s; a client with a short timeout reports to the same listener
        XUdp quick = XUdp.getUdpClient();
        quick.config(new UdpClientConfig.Builder().setReceiveTimeout(200).create());
        // The manager is added as a listener on this second client, so the timeout it reports
        // reaches the same handler.
        quick.addUdpClientListener(manager);
        quick.startUdpServer();
        try {
            assertTrue(Waits.until(() -> replies.size() == 1));
            assertEquals(2, replies.get(0).what);
        } finally {
            quick.stopUdpServer();
        }
    }
}
