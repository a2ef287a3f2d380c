/*
 * Tests the personal device page: the chart header, the device list built by
 * DeviceMultipleItemQuickAdapter, socket switching, long-press rename and delete, row navigation
 * and the view-only role. Every test starts from a freshly reset server and logs in by phone
 * through Screens.loggedIn. Helpers scroll to a row and wait for its holder before reading it.
 * reload posts the RxUtli "refresh" event and waits for new item objects, so checks after it read
 * server state rather than local edits. Dialog views are read only once the latest dialog is
 * showing.
 */
package com.smart.energy.cn.level.common;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.util.smart.com.SwitchButton;

import com.smart.energy.cn.R;
import com.smart.energy.cn.Screens;
import com.smart.energy.cn.adapter.DeviceMultipleItemQuickAdapter;
import com.smart.energy.cn.entity.DeviceMultipleItem;
import com.smart.energy.cn.level.basis.charts.ManChartActivity;
import com.smart.energy.cn.level.basis.sett.ManControlActivity;
import com.smart.energy.cn.level.devopera.OperaActivity;
import com.smart.energy.cn.level.vip.MainActivity;
import com.smart.energy.cn.stub.ApiServer;
import com.smart.energy.cn.util.RxUtli;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonJobsTest {
    @Before
    public void setUp() throws Exception {
        Screens.freshServer();
    }

    private static PersonActivity open(Intent intent) throws Exception {
        PersonActivity a = Screens.open(PersonActivity.class, intent);
        // Returns only after at least one row is laid out.
        Screens.until(() -> a.mRv.getChildCount() > 0);
        return a;
    }

    private static DeviceMultipleItemQuickAdapter list(PersonActivity a) {
        return (DeviceMultipleItemQuickAdapter) a.mRv.getAdapter();
    }

    private static View row(PersonActivity a, int position) throws Exception {
        // findViewHolderForAdapterPosition gives null for rows not laid out, so the list scrolls
        // first.
        a.mRv.scrollToPosition(position);
        Screens.until(() -> a.mRv.findViewHolderForAdapterPosition(position) != null);
        return a.mRv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(PersonActivity a, int position) throws Exception {
        return ((TextView) row(a, position).findViewById(R.id.tv_part_name)).getText().toString();
    }

    /** Posts the RxUtli event and waits for the list to be rebuilt from the server. */
    private static void reload(PersonActivity a) throws Exception {
        Object old = list(a).getItem(0);
        EventBus.getDefault().post(new RxUtli("refresh", ""));
        // Compares identity: a rebuilt list holds new item objects even when their content is the
        // same.
        Screens.until(() -> list(a).getItem(0) != old);
    }

    private static View popupView(int id) throws Exception {
        // Popups may be created before they show, so both conditions are awaited.
        Screens.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void personPageChartsListsDevicesAndPollsAlarms() throws Exception {
        PersonActivity a = open(Screens.loggedIn(PersonActivity.class, "13800000002"));
        assertEquals("42.7", a.mCurrent.getText().toString());
        assertEquals("02 日", a.vip_current_time.getText().toString());
        // Three devices. The third has no switch but a visible chart icon, which marks a different
        // item type.
        assertEquals(3, list(a).getItemCount());
        assertEquals("会议室空调", name(a, 0));
        assertTrue(((SwitchButton) row(a, 0).findViewById(R.id.sb_check)).isChecked());
        assertNull(row(a, 2).findViewById(R.id.sb_check));
        assertEquals(View.VISIBLE, row(a, 2).findViewById(R.id.iv_chart).getVisibility());

        // Tabs 1 and 2 switch the header to the month and year views.
        a.mtab.getTabAt(1).select();
        Screens.until(() -> "05 月".equals(a.vip_current_time.getText().toString()));
        a.mtab.getTabAt(2).select();
        Screens.until(() -> "2024 年".equals(a.vip_current_time.getText().toString()));

        NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
        // The alarm for this login arrives as notification 787, with the device name in its title
        // padded by three spaces.
        Screens.until(() -> shadowOf(nm).getNotification(787) != null);
        View alarm = shadowOf(nm).getNotification(787).contentView.apply(RuntimeEnvironment.getApplication(), null);
        assertEquals("会议室空调   ", ((TextView) alarm.findViewById(R.id.title)).getText().toString());
        nm.cancelAll();
        // After cancelAll, a 60 s idle brings 787 back, so alarms are polled again within a
        // minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Screens.until(() -> shadowOf(nm).getNotification(787) != null);
    }

    @Test
    public void switchingASocketReachesTheServer() throws Exception {
        PersonActivity a = open(Screens.loggedIn(PersonActivity.class, "13800000002"));
        row(a, 1).findViewById(R.id.sb_check).performClick();
        // The switch changes the local item's status to 1, and the reload shows the server kept
        // it.
        Screens.until(() -> ((DeviceMultipleItem) list(a).getItem(1)).getStatus() == 1);
        reload(a);
        assertTrue(((SwitchButton) row(a, 1).findViewById(R.id.sb_check)).isChecked());
        assertEquals(1, ((DeviceMultipleItem) list(a).getItem(1)).getStatus());

        // the server refuses an offline socket: its switch turns back
        PersonActivity offline = open(Screens.loggedIn(PersonActivity.class, "13800000001"));
        SwitchButton lamp = row(offline, 0).findViewById(R.id.sb_check);
        lamp.performClick();
        // The click turns the switch off at once, and the server's refusal is what turns it back
        // on.
        assertFalse(lamp.isChecked());
        Screens.until(() -> ((SwitchButton) row(offline, 0).findViewById(R.id.sb_check)).isChecked());
    }

    @Test
    public void aRefreshAfterAFailedFirstLoadBuildsTheList() throws Exception {
        Intent intent = Screens.loggedIn(PersonActivity.class, "13800000002");
        // The API goes down before the screen opens, so the first load fails and no adapter may
        // exist yet.
        Screens.apiDown();
        PersonActivity a = Screens.open(PersonActivity.class, intent);
        ApiServer.start();
        EventBus.getDefault().post(new RxUtli("refresh", ""));
        // list(a) is null until a load succeeds, hence the null guard.
        Screens.until(() -> list(a) != null && list(a).getItemCount() == 3);
    }

    @Test
    public void longPressRenamesAndDeletes() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PersonActivity a = open(Screens.loggedIn(PersonActivity.class, "13800000002"));
        row(a, 0).performLongClick();
        popupView(R.id.tv_alter).performClick();
        Screens.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_pop) != null);
        // Confirming with an empty name is refused with ui_name_empty.
        popupView(R.id.tv_sure).performClick();
        assertEquals(app.getString(R.string.ui_name_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) popupView(R.id.et_pop)).setText("前台空调");
        popupView(R.id.tv_sure).performClick();
        Screens.until(() -> "前台空调".equals(name(a, 0)));

        row(a, 1).performLongClick();
        Screens.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete) != null);
        popupView(R.id.tv_delete).performClick();
        // The row is removed locally at once, and the reload confirms the server agrees.
        Screens.until(() -> list(a).getItemCount() == 2);
        reload(a);
        assertEquals(2, list(a).getItemCount());
        assertEquals("前台空调", name(a, 0));
        assertEquals("一楼配电箱", name(a, 1));
    }

    @Test
    public void rowTapsOpenTheDeviceScreens() throws Exception {
        PersonActivity a = open(Screens.loggedIn(PersonActivity.class, "13800000002"));
        row(a, 0).performClick();
        Intent opera = Screens.next();
        assertEquals(OperaActivity.class.getName(), opera.getComponent().getClassName());
        assertEquals("5CCF7F000001", opera.getStringExtra("mac"));
        assertEquals(1, opera.getIntExtra("devid", 0));
        assertEquals("会议室空调", opera.getStringExtra("devname"));
        // A socket row hands OperaActivity its mac, devid, name and manage_department_id.
        assertEquals(2, opera.getIntExtra("manage_department_id", 0));

        // The third row is another item type and opens ManControlActivity instead.
        row(a, 2).performClick();
        Intent control = Screens.next();
        assertEquals(ManControlActivity.class.getName(), control.getComponent().getClassName());
        assertEquals(4, control.getIntExtra("devid", 0));

        row(a, 2).findViewById(R.id.iv_chart).performClick();
        Intent chart = Screens.next();
        Calendar now = Calendar.getInstance();
        assertEquals(ManChartActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals(4, chart.getIntExtra("devid", 0));
        // Calendar.MONTH counts from zero, so the extra is expected one higher.
        assertEquals(now.get(Calendar.MONTH) + 1, chart.getIntExtra("month", 0));
        assertEquals(now.get(Calendar.DATE), chart.getIntExtra("date", 0));
    }

    @Test
    public void viewOnlyRoleFromTheHomePageOnlyGetsNotices() throws Exception {
        // The view-only login reaches this page through MainActivity's personal icon.
        MainActivity main = Screens.open(MainActivity.class, Screens.loggedIn(MainActivity.class, "13800000004"));
        main.findViewById(R.id.iv_personal).performClick();
        PersonActivity a = open(Screens.next());
        row(a, 0).findViewById(R.id.sb_check).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("您的权限,控制设备不生效，谢谢配合", ((SweetAlertDialog) notice).getContentText());
        notice.dismiss();
        row(a, 0).performLongClick();
        assertEquals("您的权限只能查看,不支持修改，谢谢配合", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        // The count is taken before the reload, so a notice fired by redrawing the switch would
        // show up as a difference.
        int notices = ShadowDialog.getShownDialogs().size();
        reload(a);
        assertFalse(((SwitchButton) row(a, 0).findViewById(R.id.sb_check)).isChecked());
        assertEquals("the redrawn switch stays quiet", notices, ShadowDialog.getShownDialogs().size());
    }
}
