/*
 * Walks the breaker setup chain against a DeviceStub that answers over UDP: the lead screen,
 * discovery, the Wi-Fi list, the router password, and SelectKongDeviceActivity adding the breaker
 * on the API server. Activities are built through the local open helper so tearDown can pause,
 * stop and destroy each one. Their cleanup must release UDP ports and the static StaticDatas
 * fields before UDPManager and the stub stop. Each hop is checked on the intent one screen hands
 * to the next, taken with Screens.next. The gateway test reads the sent frame and the reply from
 * log lines tagged GGG.
 */
package com.smart.energy.cn.level.basis.tips;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvano.xsocket.udp.client.UdpClientConfig;
import com.dalvano.xsocket.udp.client.XUdp;
import com.google.gson.JsonObject;
import com.smart.energy.cn.R;
import com.smart.energy.cn.Screens;
import com.smart.energy.cn.level.basis.device.SelectKongDeviceActivity;
import com.smart.energy.cn.level.common.PersonActivity;
import com.smart.energy.cn.stub.DeviceStub;
import com.smart.energy.cn.wifi.StaticDatas;
import com.smart.energy.cn.wifi.UDPManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.DatagramSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.smart.energy.cn.Screens.next;
import static com.smart.energy.cn.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BreakerSetupJobsTest {
    /**
     * A new stub is started per test and made the device target through useAsDevice. tearDown
     * stops it and clears the device.host and device.port properties.
     */
    private DeviceStub stub;
    /**
     * Controllers are kept in the order opened. searchListsTheBreakerAndLeavingStopsIt relies on
     * index 1 being ManSearchActivity.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        stub = DeviceStub.start().useAsDevice();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            // Each screen's own teardown runs here, before the UDP manager and stub it may still
            // use are stopped.
            c.pause().stop().destroy();
        }
        UDPManager.getInstance().stop();
        stub.stop();
        System.clearProperty("device.host");
        System.clearProperty("device.port");
        // StaticDatas is static and outlives a test, so it is emptied for the next one.
        StaticDatas.deviceDatas.clear();
        StaticDatas.deviceData = null;
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup runs create, start and resume, so the returned activity is already resumed.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The lead screen, then discovery; returns the WifisActivity intent of the tapped breaker. */
    private Intent searchAndTap() throws Exception {
        Intent start = new Intent().putExtra("type", "1").putExtra("token", "t").putExtra("userid", 2);
        ManDunLeadActivity lead = open(ManDunLeadActivity.class, start);
        // Tapping bind before ticking cb_choose gives a toast and fires no intent.
        lead.findViewById(R.id.btn_bind).performClick();
        assertEquals("请选中，谢谢配合", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        lead.findViewById(R.id.cb_choose).performClick();
        // A constant-true condition just lets pending main-looper work run once.
        until(() -> true);
        lead.findViewById(R.id.btn_bind).performClick();
        Intent search = next();
        assertEquals(ManSearchActivity.class.getName(), search.getComponent().getClassName());
        ManSearchActivity screen = open(ManSearchActivity.class, search);
        ListView list = screen.findViewById(R.id.list);
        // The first reply adds one row, and the loading background is hidden by then.
        until(() -> list.getChildCount() == 1);
        assertEquals(View.GONE, screen.findViewById(R.id.loadingbg).getVisibility());
        // After the repeated broadcast, the first row still shows the stub's MAC.
        screen.sendBroadcast(new Intent("cn.search.device")); // as each later reply does
        until(() -> true);
        assertEquals(stub.mac, ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText().toString());
        // Selecting the row stores it as StaticDatas.deviceData and opens WifisActivity with the
        // MAC as "code".
        list.getChildAt(0).findViewById(R.id.itemselect).performClick();
        Intent wifis = next();
        assertEquals(WifisActivity.class.getName(), wifis.getComponent().getClassName());
        return wifis;
    }

    @Test
    public void searchListsTheBreakerAndLeavingStopsIt() throws Exception {
        Intent wifis = searchAndTap();
        assertEquals(stub.mac, wifis.getStringExtra("code"));
        assertEquals(stub.mac, StaticDatas.deviceData.getLoginId());
        // Removing index 1 destroys ManSearchActivity, which must clear StaticDatas and free the
        // discovery port.
        opened.remove(1).pause().stop().destroy();
        assertTrue(StaticDatas.deviceDatas.isEmpty());
        assertNull(StaticDatas.deviceData);
        // Binding 8670 throws if discovery still held it, so a clean close is the check.
        new DatagramSocket(8670).close(); // discovery let its port go
    }

    @Test
    public void wifiListThenPasswordSetsTheDeviceNetwork() throws Exception {
        WifisActivity wifis = open(WifisActivity.class, searchAndTap());
        ListView list = wifis.findViewById(R.id.list);
        // The stub starts with four networks, and HomeNet is shown as the current one.
        until(() -> list.getAdapter().getCount() == 4);
        TextView current = wifis.findViewById(R.id.cuewifi);
        assertEquals("HomeNet", current.getText().toString());
        stub.networks.add("Lab");
        // Both refresh paths are covered: onRefresh called directly, then the button labelled 刷新.
        // Each adds one network from stub.networks.
        wifis.onRefresh();
        until(() -> list.getAdapter().getCount() == 5);
        stub.networks.add("Hall");
        byText(wifis.getWindow().getDecorView(), "刷新").performClick();
        // Waits for laid-out children as well as the count, so getChildAt(2) below exists.
        until(() -> list.getAdapter().getCount() == 6 && list.getChildCount() == 6);

        // The third row is Office-2G, which WifiPwdActivity receives as "SSID".
        list.getChildAt(2).findViewById(R.id.item).performClick();
        Intent pwd = next();
        assertEquals("Office-2G", pwd.getStringExtra("SSID"));
        WifiPwdActivity save = open(WifiPwdActivity.class, pwd);
        ((EditText) save.findViewById(R.id.edit)).setText("secret99");
        byText(save.getWindow().getDecorView(), "保存").performClick();
        // The device gets the network first; the next screen's intent arrives later and is polled
        // for separately.
        until(() -> "Office-2G".equals(stub.ssid));
        Intent[] kong = new Intent[1];
        // The one-element array lets the lambda both store and test the polled intent.
        until(() -> (kong[0] = next()) != null);
        assertEquals(SelectKongDeviceActivity.class.getName(), kong[0].getComponent().getClassName());
        assertEquals("secret99", stub.routerPwd);
        assertEquals("t", kong[0].getStringExtra("token"));
        assertEquals(2, kong[0].getIntExtra("userid", 0));
        // type arrives here as the int 1, though the lead screen was started with the string "1".
        assertEquals(1, kong[0].getIntExtra("type", 0));
        assertEquals(stub.mac, kong[0].getStringExtra("code"));

        WifiPwdActivity again = open(WifiPwdActivity.class, pwd);
        // With the stub stopped, this save gets no reply.
        stub.stop();
        byText(again.getWindow().getDecorView(), "保存").performClick();
        // the device stays silent: a receive timeout (30 s in UDPManager) reaches the same listener
        XUdp quick = XUdp.getUdpClient();
        // A second client with a 200 ms receive timeout, listened to by UDPManager, delivers the
        // timeout quickly. The failure toast follows and no intent is fired.
        quick.config(new UdpClientConfig.Builder().setReceiveTimeout(200).create());
        quick.addUdpClientListener(UDPManager.getInstance());
        quick.startUdpServer();
        until(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        quick.stopUdpServer();
        assertNull(next());
    }

    @Test
    public void breakerIsAddedWithItsPosition() throws Exception {
        Screens.freshServer();
        Intent login = Screens.loggedIn(PersonActivity.class, "13800000002");
        RecyclerView devices = open(PersonActivity.class, login).findViewById(R.id.mRv);
        until(() -> devices.getAdapter() != null);
        // After adding, the personal list must hold exactly one more device than this.
        int before = devices.getAdapter().getItemCount();
        SelectKongDeviceActivity kong = open(SelectKongDeviceActivity.class, new Intent().putExtra("control_on_off", true)
                .putExtra("token", login.getStringExtra("token")).putExtra("type", 1).putExtra("code", stub.mac));
        RecyclerView groups = kong.findViewById(R.id.mRv);
        RecyclerView places = kong.findViewById(R.id.mPostionRv);
        // Advances the main looper 10 s so the delayed group and position loads can start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the wait for the network switch
        until(() -> groups.getChildCount() == 3 && places.getChildCount() == 2);
        View sure = kong.findViewById(R.id.btn_sure);
        sure.performClick();
        until(() -> true);
        ((EditText) kong.findViewById(R.id.mDev)).setText("二楼配电箱");
        sure.performClick();
        // The click with nothing filled and the click with only a name give two toasts, and the
        // latest asks for a name and a position.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("请输入名称和选择位置", ShadowToast.getTextOfLatestToast());
        // Picks the second position and taps the second group.
        places.getChildAt(1).performClick();
        groups.getChildAt(1).findViewById(R.id.rv_bg).performClick();
        until(() -> true);
        // a refresh shows the first group checked again, and that is the one added
        Object shown = groups.getAdapter();
        kong.findViewById(R.id.tb_save).performClick();
        // tb_save installs a new groups adapter, so the wait compares identity with the one
        // captured before.
        until(() -> groups.getAdapter() != shown && groups.getChildCount() == 3);
        sure.performClick();
        Intent[] back = new Intent[1];
        until(() -> (back[0] = next()) != null);
        assertEquals(PersonActivity.class.getName(), back[0].getComponent().getClassName());
        until(() -> devices.getAdapter().getItemCount() == before + 1);
        JsonObject added = Screens.serverDevice(stub.mac);
        // The server records position 2 and group 1, as the comment above describes.
        assertEquals(2, added.get("position_id").getAsInt());
        assertEquals(1, added.get("device_group").getAsInt());
        assertEquals("二楼配电箱", added.get("device_name").getAsString());
    }

    @Test
    public void gatewayRegistrationCarriesTheTimeAndTheReplyIsLogged() throws Exception {
        // With 5918 held, the first bind click only reports the port as busy. Closing it lets the
        // second click go through.
        DatagramSocket earlier = new DatagramSocket(5918); // an earlier screen still holds the port
        MandunActivity screen = open(MandunActivity.class, new Intent().putExtra("Xpower", stub.mac));
        screen.findViewById(R.id.btn_bidn).performClick();
        assertEquals("端口5918被占用，请稍后再试", ShadowToast.getTextOfLatestToast());
        earlier.close();
        until(() -> true);
        // Seconds since the epoch, taken just before the successful click.
        long now = System.currentTimeMillis() / 1000;
        screen.findViewById(R.id.btn_bidn).performClick();
        until(() -> logged("Receive") != null);
        assertTrue(logged("Receive").contains("registered " + stub.mac + " to 192.168.6.10:5918"));
        // substring(12) drops the 12-character "mSendData-> " prefix. Characters 16 to 24 are
        // eight hex digits parsed as seconds and allowed to differ from now by 2.
        String frame = logged("mSendData-> ").substring(12);
        assertEquals(now, Long.parseLong(frame.substring(16, 24), 16), 2);
        screen.findViewById(R.id.tb_back).performClick();
        until(screen::isFinishing);
    }

    private static String logged(String start) {
        // Returns the first GGG message with the given prefix, or null when none has been logged
        // yet.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GGG")) {
            if (item.msg.startsWith(start)) {
                return item.msg;
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first TextView whose whole text equals text. Views that are not
     * groups end the loop at once.
     */
    private static View byText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = byText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
