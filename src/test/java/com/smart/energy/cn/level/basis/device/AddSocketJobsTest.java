package com.smart.energy.cn.level.basis.device;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.energy.cn.R;
import com.smart.energy.cn.Screens;
import com.smart.energy.cn.level.basis.qcode.ScannerActivity;
import com.smart.energy.cn.level.basis.tips.LeadActivity;
import com.smart.energy.cn.level.basis.tips.ManDunLeadActivity;
import com.smart.energy.cn.level.basis.tips.QcodeActivity;
import com.smart.energy.cn.level.basis.tips.SearchActivity;
import com.smart.energy.cn.level.common.PersonActivity;
import com.smart.energy.cn.stub.DeviceStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.WifiScanResultBuilder;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddSocketJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DeviceStub device;
    private ActivityController<SearchActivity> search;

    @Before
    public void setUp() throws Exception {
        Screens.freshServer();
        device = DeviceStub.start().useAsDevice();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
    }

    @After
    public void tearDown() {
        if (search != null) {
            search.pause().stop().destroy();
        }
        device.stop();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(0);
    }

    private static View row(Activity a, int list, int pos) {
        RecyclerView rv = a.findViewById(list);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv.getLayoutManager().findViewByPosition(pos);
    }

    private static ScanResult scan(String ssid, String caps, int rssi) {
        ScanResult r = new WifiScanResultBuilder().setCapabilities(caps).setRssi(rssi).build();
        r.SSID = ssid;
        return r;
    }

    private static <T> Intent started(Class<T> cls) throws Exception {
        final Intent[] hit = new Intent[1];
        Screens.until(() -> {
            Intent i;
            while ((i = Screens.next()) != null) {
                if (i.getComponent().getClassName().equals(cls.getName())) {
                    hit[0] = i;
                }
            }
            return hit[0] != null;
        });
        return hit[0];
    }

    @Test
    public void chooserShowsCardsByRoleAndOpensEachFlow() throws Exception {
        PersonActivity person = Screens.open(PersonActivity.class, Screens.loggedIn(PersonActivity.class, "13800000002"));
        click(person, R.id.iv_personal);
        SelectDevtypeAvtivity types = Screens.open(SelectDevtypeAvtivity.class, started(SelectDevtypeAvtivity.class));
        assertEquals(View.VISIBLE, types.findViewById(R.id.cv_top).getVisibility());
        assertEquals(View.GONE, types.findViewById(R.id.cardMan).getVisibility());
        click(types, R.id.tv_btn_socket);
        Intent lead = started(LeadActivity.class);
        assertEquals("bind", lead.getStringExtra("leadtype"));
        assertEquals("Office-WiFi", lead.getStringExtra("wifissid"));
        click(types, R.id.tv_btn_scan);
        assertEquals("socket", started(ScannerActivity.class).getStringExtra("type"));

        types = Screens.open(SelectDevtypeAvtivity.class, Screens.loggedIn(SelectDevtypeAvtivity.class, "13800000001"));
        assertEquals(View.VISIBLE, types.findViewById(R.id.cv_top).getVisibility());
        assertEquals(View.VISIBLE, types.findViewById(R.id.cardMan).getVisibility());
        types = Screens.open(SelectDevtypeAvtivity.class, Screens.loggedIn(SelectDevtypeAvtivity.class, "13800000005"));
        assertEquals(View.GONE, types.findViewById(R.id.cv_top).getVisibility());
        click(types, R.id.tv_btn_man);
        assertEquals("1", started(ManDunLeadActivity.class).getStringExtra("type"));
    }

    @Test
    public void wifiBindSendsTheSavedWifiAndOpensTheNextStep() throws Exception {
        LeadActivity lead = Screens.open(LeadActivity.class,
                Screens.loggedIn(LeadActivity.class, "13800000002").putExtra("leadtype", "bind"));
        click(lead, R.id.btn_bind);
        assertEquals("请选中，谢谢配合", ShadowToast.getTextOfLatestToast());
        ((CheckBox) lead.findViewById(R.id.cb_choose)).setChecked(true);
        click(lead, R.id.btn_bind);
        Intent intent = started(SearchActivity.class);
        assertEquals("device", intent.getStringExtra("bind"));

        WifiManager wifi = (WifiManager) app.getSystemService(WifiManager.class);
        shadowOf(wifi).setScanResults(Arrays.asList(
                scan("XPOWER-W", "[WPA2-PSK-CCMP]", -80),
                scan("HomeNet", "[ESS]", -40),
                scan("XPOWER-O", "[ESS]", -50)));
        search = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        SearchActivity s = search.get();
        assertEquals(2, ((RecyclerView) s.findViewById(R.id.recy_list_wifi)).getAdapter().getItemCount());
        View open = row(s, R.id.recy_list_wifi, 0);
        assertEquals("XPOWER-O", ((TextView) open.findViewById(R.id.tv_wifi_name)).getText().toString());
        open.performClick();
        Intent next = started(SelectDeviceActivity.class);
        assertEquals(device.socketCode, next.getStringExtra("code"));
        assertTrue(next.getBooleanExtra("control_on_off", false));
        assertEquals("1", device.socketCid);
        assertEquals("Office-WiFi", device.socketSsid);
        assertEquals("\"XPOWER-O\"", shadowOf(wifi).getWifiConfiguration(shadowOf(wifi).getLastEnabledNetwork().first).SSID);
    }

    @Test
    public void bindRules() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(WifiManager.class);
        shadowOf(wifi).setScanResults(Arrays.asList(
                scan("XPOWER-W", "[WPA2-PSK-CCMP]", -60)));
        Intent intent = Screens.loggedIn(SearchActivity.class, "13800000002").putExtra("bind", "store");
        search = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        row(search.get(), R.id.recy_list_wifi, 0).performClick();
        Dialog link = ShadowDialog.getLatestDialog();
        ((EditText) link.findViewById(R.id.et_link_pwd)).setText("pw123456");
        link.findViewById(R.id.tv_link_sure).performClick();
        assertEquals("\"pw123456\"", shadowOf(wifi).getWifiConfiguration(shadowOf(wifi).getLastEnabledNetwork().first).preSharedKey);
        assertEquals(device.socketCode, started(QcodeActivity.class).getStringExtra("code"));

        device.socketCid = "9";
        row(search.get(), R.id.recy_list_wifi, 0).performClick();
        Screens.until(() -> ShadowDialog.getLatestDialog() instanceof cn.pedant.SweetAlert.SweetAlertDialog
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.content_text))
                .getText().toString().contains("cid= 9"));
        search.pause().stop().destroy();

        intent.removeExtra("wifissid");
        search = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        row(search.get(), R.id.recy_list_wifi, 0).performClick();
        assertEquals("wifi账号不能为空", ShadowToast.getTextOfLatestToast());
    }
}
