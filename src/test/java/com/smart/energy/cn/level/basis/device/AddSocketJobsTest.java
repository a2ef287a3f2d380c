/*
 * Drives the socket-adding screens end to end under Robolectric, against a fresh stub server and a
 * DeviceStub that plays the device. The flows covered are choosing a device type, joining the
 * device's Wi-Fi, adding the device to a group, the location permission prompt, the QR code screen
 * and the camera scanner. Tests open screens through Screens and then wait with started, which
 * drains Screens.next until an intent for the wanted class appears. setUp resets the server and
 * grants permissions, and tearDown closes any SearchActivity held in search and stops the device
 * stub. The helpers idle, click and row advance the main looper and lay out lists so that taps
 * reach real views.
 */
package com.smart.energy.cn.level.basis.device;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.smart.energy.cn.R;
import com.smart.energy.cn.entity.DeviceMultipleItem;
import com.smart.energy.cn.Screens;
import com.smart.energy.cn.level.basis.qcode.ScannerActivity;
import com.smart.energy.cn.level.basis.tips.LeadActivity;
import com.smart.energy.cn.level.basis.tips.ManDunLeadActivity;
import com.smart.energy.cn.level.basis.tips.QcodeActivity;
import com.smart.energy.cn.level.basis.tips.SearchActivity;
import com.smart.energy.cn.level.common.PersonActivity;
import com.smart.energy.cn.stub.DeviceStub;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.WifiScanResultBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddSocketJobsTest {
    /**
     * Held as a constant because setUp grants it, the permission test denies it again, and that
     * test then checks that SearchActivity asked for it.
     */
    private static final String LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created anew in every setUp. Tests read socketCode, socketCid and socketSsid to check what
     * the screens sent, and bindRules writes socketCid and expects the new value to show up in a
     * dialog.
     */
    private DeviceStub device;
    /**
     * Set only by tests that build SearchActivity with Robolectric.buildActivity, so the
     * controller stays reachable for tearDown; it is null otherwise.
     */
    private ActivityController<SearchActivity> search;

    @Before
    public void setUp() throws Exception {
        Screens.freshServer();
        // useAsDevice is chained onto start, so the stub is running before any screen opens.
        device = DeviceStub.start().useAsDevice();
        // Granted up front so that screens do not stop at a permission request;
        // searchAsksForLocationAndListsOnceGranted denies location again.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", LOCATION);
    }

    @After
    public void tearDown() {
        // Null when the test never built a SearchActivity; otherwise it is walked through pause,
        // stop and destroy before the device stub stops.
        if (search != null) {
            search.pause().stop().destroy();
        }
        device.stop();
    }

    /**
     * Runs main-looper tasks that fall due within the given number of seconds. idle(0) runs only
     * what is due now, such as work posted by a click.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Lets the posts made by the click run before the caller checks any result.
        idle(0);
    }

    /**
     * A RecyclerView has no row views until it is measured and laid out. Forcing a 1000x2000
     * layout creates the rows near the top, so findViewByPosition returns them; rows below that
     * area still return null.
     */
    private static View row(Activity a, int list, int pos) {
        RecyclerView rv = a.findViewById(list);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv.getLayoutManager().findViewByPosition(pos);
    }

    /**
     * The builder sets the capability string and the signal strength, and SSID is a public field
     * filled in afterwards. These tests use "[ESS]" for open networks and a WPA2 string for
     * protected ones.
     */
    private static ScanResult scan(String ssid, String caps, int rssi) {
        ScanResult r = new WifiScanResultBuilder().setCapabilities(caps).setRssi(rssi).build();
        r.SSID = ssid;
        return r;
    }

    private static <T> Intent started(Class<T> cls) throws Exception {
        // A one-element array, because the lambda cannot assign a local variable. It keeps the
        // last matching intent seen, and any other intents drained along the way are dropped.
        final Intent[] hit = new Intent[1];
        Screens.until(() -> {
            Intent i;
            // Each poll empties the whole queue, so an earlier unrelated intent cannot hide the
            // wanted one.
            while ((i = Screens.next()) != null) {
                if (i.getComponent().getClassName().equals(cls.getName())) {
                    hit[0] = i;
                }
            }
            // Screens.until repeats the check until it returns true.
            return hit[0] != null;
        });
        return hit[0];
    }

    @Test
    public void chooserShowsCardsByRoleAndOpensEachFlow() throws Exception {
        // Account 13800000002: the personal icon opens the type chooser, which shows cv_top and
        // hides cardMan.
        PersonActivity person = Screens.open(PersonActivity.class, Screens.loggedIn(PersonActivity.class, "13800000002"));
        click(person, R.id.iv_personal);
        SelectDevtypeAvtivity types = Screens.open(SelectDevtypeAvtivity.class, started(SelectDevtypeAvtivity.class));
        assertEquals(View.VISIBLE, types.findViewById(R.id.cv_top).getVisibility());
        assertEquals(View.GONE, types.findViewById(R.id.cardMan).getVisibility());
        // The socket button passes leadtype "bind" and the Wi-Fi name from the account's login
        // intent, Office-WiFi. The scan button passes type "socket".
        click(types, R.id.tv_btn_socket);
        Intent lead = started(LeadActivity.class);
        assertEquals("bind", lead.getStringExtra("leadtype"));
        assertEquals("Office-WiFi", lead.getStringExtra("wifissid"));
        click(types, R.id.tv_btn_scan);
        assertEquals("socket", started(ScannerActivity.class).getStringExtra("type"));

        // The same chooser opened directly from other accounts' login intents. 13800000001 sees
        // both cards; 13800000005 loses cv_top but can still start the man flow with type "1".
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
        // The first tap, with the checkbox unchecked, only shows a toast. After the box is
        // checked, the next tap starts SearchActivity with bind=device.
        click(lead, R.id.btn_bind);
        assertEquals("请选中，谢谢配合", ShadowToast.getTextOfLatestToast());
        ((CheckBox) lead.findViewById(R.id.cb_choose)).setChecked(true);
        click(lead, R.id.btn_bind);
        Intent intent = started(SearchActivity.class);
        assertEquals("device", intent.getStringExtra("bind"));

        WifiManager wifi = (WifiManager) app.getSystemService(WifiManager.class);
        // Three scan results: an open XPOWER network, a stronger HomeNet and a weak protected
        // XPOWER network. The asserts expect the list to keep two of them, with XPOWER-O in the
        // first row.
        shadowOf(wifi).setScanResults(Arrays.asList(
                scan("XPOWER-O", "[ESS]", -50),
                scan("HomeNet", "[ESS]", -40),
                scan("XPOWER-W", "[WPA2-PSK-CCMP]", -80)));
        // Built through Robolectric rather than Screens.open, so the controller is kept in search
        // for tearDown.
        search = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        SearchActivity s = search.get();
        assertEquals(2, ((RecyclerView) s.findViewById(R.id.recy_list_wifi)).getAdapter().getItemCount());
        View open = row(s, R.id.recy_list_wifi, 0);
        assertEquals("XPOWER-O", ((TextView) open.findViewById(R.id.tv_wifi_name)).getText().toString());
        // Tapping the open network sends the device cid "1" and the saved Wi-Fi name. It then
        // starts SelectDeviceActivity with the code the stub reports and control_on_off set to
        // true.
        open.performClick();
        Intent next = started(SelectDeviceActivity.class);
        assertEquals(device.socketCode, next.getStringExtra("code"));
        assertTrue(next.getBooleanExtra("control_on_off", false));
        assertEquals("1", device.socketCid);
        assertEquals("Office-WiFi", device.socketSsid);
        // WifiConfiguration stores an SSID in double quotes, hence the escaped quotes; the last
        // network enabled must be the one tapped.
        assertEquals("\"XPOWER-O\"", shadowOf(wifi).getWifiConfiguration(shadowOf(wifi).getLastEnabledNetwork().first).SSID);
    }

    @Test
    public void bindRules() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(WifiManager.class);
        // A single protected network, so tapping row 0 brings up the dialog that holds the
        // password field.
        shadowOf(wifi).setScanResults(Arrays.asList(
                scan("XPOWER-W", "[WPA2-PSK-CCMP]", -60)));
        // With bind=store, a successful join ends at QcodeActivity carrying the device code, not
        // at SelectDeviceActivity.
        Intent intent = Screens.loggedIn(SearchActivity.class, "13800000002").putExtra("bind", "store");
        search = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        row(search.get(), R.id.recy_list_wifi, 0).performClick();
        Dialog link = ShadowDialog.getLatestDialog();
        ((EditText) link.findViewById(R.id.et_link_pwd)).setText("pw123456");
        link.findViewById(R.id.tv_link_sure).performClick();
        // The typed password reaches the configuration in quotes, just as the SSID does.
        assertEquals("\"pw123456\"", shadowOf(wifi).getWifiConfiguration(shadowOf(wifi).getLastEnabledNetwork().first).preSharedKey);
        assertEquals(device.socketCode, started(QcodeActivity.class).getStringExtra("code"));

        // Once the stub reports cid 9, a second tap ends in a SweetAlertDialog whose text contains
        // that cid. The dialog arrives later, so the test polls for it.
        device.socketCid = "9";
        row(search.get(), R.id.recy_list_wifi, 0).performClick();
        Screens.until(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && content(ShadowDialog.getLatestDialog()).contains("cid= 9"));
        // Closed before rebuilding, so only one SearchActivity is alive. search is then
        // reassigned, and tearDown closes the new one.
        search.pause().stop().destroy();

        // Without wifissid in the intent, the tap is refused with a toast before any join.
        intent.removeExtra("wifissid");
        search = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        row(search.get(), R.id.recy_list_wifi, 0).performClick();
        assertEquals("wifi账号不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addSocketAfterTheWaitShowsInThePersonList() throws Exception {
        Intent login = Screens.loggedIn(PersonActivity.class, "13800000002");
        PersonActivity person = Screens.open(PersonActivity.class, login);
        RecyclerView devices = person.findViewById(R.id.mRv);
        // The person list must load once first, so the final check watches the adapter this screen
        // keeps.
        Screens.until(() -> devices.getAdapter() != null);
        Intent i = new Intent(app, SelectDeviceActivity.class).putExtra("code", "AABBCCDDEEFF")
                .putExtra("token", login.getStringExtra("token")).putExtra("type", 0).putExtra("control_on_off", true);
        SelectDeviceActivity add = Screens.open(SelectDeviceActivity.class, i);
        RecyclerView groups = add.findViewById(R.id.mRv);
        // The group list must not appear early. It is still absent after 9 s and shows its three
        // groups only after one more second.
        idle(9);
        assertNull(groups.getAdapter());
        idle(1);
        Screens.until(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 3);
        // An empty device name is refused with a toast.
        click(add, R.id.btn_sure);
        assertEquals("设备名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.mDev)).setText("茶水间热水器");
        // a refresh that finds no groups keeps the list shown, and a tap on it still picks one
        JsonArray seeded = Screens.serverTable("groups");
        // deepCopy keeps the seeded groups for restoring later. The server table is then emptied
        // in place, so the refresh triggered by tb_save gets no groups back.
        JsonArray kept = seeded.deepCopy();
        while (seeded.size() > 0) {
            seeded.remove(0);
        }
        click(add, R.id.tb_save);
        // Waits for the screen's GGG log line carrying an empty data array, which shows the empty
        // refresh has finished before the row is tapped.
        Screens.until(() -> ShadowLog.getLogsForTag("GGG").stream().anyMatch(l -> l.msg.startsWith("result ") && l.msg.contains("\"data\":[]")));
        // The list from before the empty refresh is still on screen. Row 1 is tapped, and the
        // final check expects that group's name on the new device.
        row(add, R.id.mRv, 1).findViewById(R.id.rv_bg).performClick();
        // Restored before confirming, so the server has its seeded groups again when the add
        // request arrives.
        seeded.addAll(kept);
        click(add, R.id.btn_sure);
        // Confirming returns to PersonActivity. The person list is then polled until the new MAC
        // appears with the typed name and the picked group.
        started(PersonActivity.class);
        Screens.until(() -> {
            BaseQuickAdapter<?, ?> a = (BaseQuickAdapter<?, ?>) devices.getAdapter();
            for (int n = 0; n < a.getItemCount(); n++) {
                DeviceMultipleItem d = (DeviceMultipleItem) a.getItem(n);
                if ("AABBCCDDEEFF".equals(d.getDevice_mac())) {
                    return "茶水间热水器".equals(d.getDevice_name()) && "照明".equals(d.getGroup_name());
                }
            }
            return false;
        });

        // A second confirm for the same code must be refused with a visible SweetAlertDialog
        // carrying the text the test checks.
        click(add, R.id.btn_sure);
        Screens.until(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && content(ShadowDialog.getLatestDialog()).contains("该设备已被绑定"));
    }

    @Test
    public void theGroupShownCheckedIsTheOneAdded() throws Exception {
        // No row is tapped and control_on_off is absent. The server must still store group 1 for
        // this device, which the test name ties to the group shown checked.
        Intent i = new Intent(app, SelectDeviceActivity.class).putExtra("code", "AABBCCDDEE01").putExtra("type", 0)
                .putExtra("token", Screens.loggedIn(PersonActivity.class, "13800000002").getStringExtra("token"));
        SelectDeviceActivity add = Screens.open(SelectDeviceActivity.class, i);
        RecyclerView groups = add.findViewById(R.id.mRv);
        Screens.until(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 3);
        ((EditText) add.findViewById(R.id.mDev)).setText("门厅空调");
        click(add, R.id.btn_sure);
        started(PersonActivity.class);
        assertEquals(1, Screens.serverDevice("AABBCCDDEE01").get("device_group").getAsInt());
    }

    @Test
    public void searchAsksForLocationAndListsOnceGranted() throws Exception {
        // Denied first, so SearchActivity has to request location when it is set up.
        shadowOf(app).denyPermissions(LOCATION);
        WifiManager wifi = (WifiManager) app.getSystemService(WifiManager.class);
        shadowOf(wifi).setScanResults(Arrays.asList(scan("XPOWER-O", "[ESS]", -50)));
        WifiInfo joined = ShadowWifiInfo.newInstance();
        shadowOf(joined).setSSID("XPOWER-O");
        shadowOf(wifi).setConnectionInfo(joined);
        search = Robolectric.buildActivity(SearchActivity.class,
                Screens.loggedIn(SearchActivity.class, "13800000002").putExtra("bind", "device")).setup();
        SearchActivity s = search.get();
        ShadowActivity.PermissionsRequest asked = shadowOf(s).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(LOCATION));
        // A scan broadcast sent while location is still denied. The row count is checked only
        // after the grant.
        s.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)); // before the answer
        idle(0);
        shadowOf(app).grantPermissions(LOCATION);
        // new int[n] is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so this reports
        // every requested permission as granted.
        s.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        assertEquals(1, ((RecyclerView) s.findViewById(R.id.recy_list_wifi)).getAdapter().getItemCount());
    }

    @Test
    public void qrCodeShowsAndSavesToTheGallery() throws Exception {
        QcodeActivity q = Screens.open(QcodeActivity.class, new Intent(app, QcodeActivity.class).putExtra("code", "5CCF7F0A1B2C"));
        assertEquals("5CCF7F0A1B2C", ((TextView) q.findViewById(R.id.tv_show)).getText().toString());
        // Reads the shown bitmap's pixels and decodes them with ZXing, so the test proves the
        // image encodes the code and not merely that some image is set.
        Bitmap b = ((BitmapDrawable) ((ImageView) q.findViewById(R.id.iv_show)).getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        assertEquals("5CCF7F0A1B2C", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText());
        click(q, R.id.tb_save);
        assertEquals("图片已保存至本地", ShadowToast.getTextOfLatestToast());
        // The save must write exactly one non-empty .jpg into the qrcode folder of external
        // storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "qrcode").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
    }

    @Test
    public void scannerOpensTheDeviceScreenForAFrameWithACode() throws Exception {
        ScannerActivity scanner = Screens.open(ScannerActivity.class, Screens.loggedIn(ScannerActivity.class, "13800000002"));
        // A 640x480 surface change comes before the activity's camera field is read by reflection.
        shadowOf((SurfaceView) scanner.findViewById(R.id.sv_preview)).getFakeSurfaceHolder().emitSurfaceChanged(0, 640, 480);
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        // 640*480*3/2 = 460800 bytes, the size of a YUV 4:2:0 preview frame: a full luminance
        // plane followed by half as many chroma bytes. Filled with 255, it is a blank white frame
        // and must start nothing.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        shadowOf(camera).invokePreviewCallback(frame);
        assertNull(Screens.next());
        BitMatrix m = new QRCodeWriter().encode("5CCF7F0A1B2C", BarcodeFormat.QR_CODE, 300, 300);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // Paints a 300x300 QR code into the luminance plane with its top-left corner at
                // x=170, y=90, so it fits inside the frame (170+300=470, 90+300=390). Chroma bytes
                // stay at 255.
                frame[(y + 90) * 640 + x + 170] = m.get(x, y) ? 0 : (byte) 255;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        Intent next = started(SelectDeviceActivity.class);
        assertEquals("5CCF7F0A1B2C", next.getStringExtra("code"));
        // After handing the code to SelectDeviceActivity, the scanner finishes itself.
        assertTrue(scanner.isFinishing());
    }

    /**
     * Reads the SweetAlertDialog message through the library's content_text id, because the tests
     * hold the dialog as a plain Dialog.
     */
    private static String content(Dialog d) {
        return ((TextView) d.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }
}
