/*
 * until polls a condition and idles the main looper before each check, so handler messages sent
 * from the UDP threads are delivered before the condition is read; it returns false once time runs
 * out instead of throwing. deviceAt builds the DeviceData that the tests put in
 * StaticDatas.deviceData to reach a stub on localhost.
 */
package com.smart.energy.cn.wifi;

import android.os.Looper;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Waits (up to 5 s) for UDP replies, running the main looper meanwhile. */
final class Waits {
    static boolean until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return true;
            }
            // The pause gives the socket threads time to receive and post the reply.
            Thread.sleep(50);
        }
        return false;
    }

    static DeviceData deviceAt(String mac, int port) {
        DeviceData d = new DeviceData();
        // The login id holds the device's MAC.
        d.setLoginId(mac);
        d.setIp("127.0.0.1");
        d.setPort(String.valueOf(port));
        return d;
    }
}
