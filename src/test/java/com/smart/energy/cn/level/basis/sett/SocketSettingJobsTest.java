/*
 * Drives the socket settings screen and its warning-history list under Robolectric against a
 * freshly reset ApiServer. Each test reaches SocketSetting the way a user does, through
 * OperaActivity's settings icon. Saves are checked by opening the screen again and reading the
 * server's values, not by looking at requests. The warning-list tests change server data directly
 * through RxHelper and then simulate a pull gesture so the list fetches again.
 */
package com.smart.energy.cn.level.basis.sett;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.smart.energy.cn.R;
import com.smart.energy.cn.Screens;
import com.smart.energy.cn.http.RxHelper;
import com.smart.energy.cn.level.devopera.OperaActivity;
import com.smart.energy.cn.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SocketSettingJobsTest {
    @Before
    public void setUp() throws Exception {
        // Every test starts from the same seeded thresholds, which the assertions below compare
        // against.
        Screens.freshServer();
    }

    @After
    public void tearDown() {
        // Stops the server after every test, including tests that took it down and brought it back
        // up partway through.
        ApiServer.stop();
    }

    /** SocketSetting as OperaActivity's settings icon opens it, its saved values loaded. */
    private SocketSetting settings(String phone) throws Exception {
        // The "mac" and "devid" extras choose which socket's settings OperaActivity hands on, and
        // the login intent supplies the token.
        Intent i = Screens.loggedIn(OperaActivity.class, phone).putExtra("mac", "5CCF7F000001").putExtra("devid", 1);
        Screens.open(OperaActivity.class, i).findViewById(R.id.iv_personal).performClick();
        // Screens.next returns the intent OperaActivity fired on the icon click, so the settings
        // screen opens for the same device.
        SocketSetting s = Screens.open(SocketSetting.class, Screens.next());
        // An empty end-time field means the saved values have not arrived yet, so waiting here
        // keeps the assertions from reading blank fields.
        Screens.until(() -> s.etEndtime.length() > 0);
        return s;
    }

    /**
     * Joins the five fields in screen order with single spaces, so the seeded values read "11 2400
     * 20 08:00 18:00". The trim drops only the trailing separator.
     */
    private static String fields(SocketSetting s) {
        TextView[] all = {s.etElectricity, s.etPower, s.etEnerey, s.etStarttime, s.etEndtime};
        StringBuilder b = new StringBuilder();
        for (TextView v : all) {
            b.append(v.getText()).append(' ');
        }
        return b.toString().trim();
    }

    @Test
    public void thresholdsLoadAndSave() throws Exception {
        SocketSetting s = settings("13800000002");
        assertEquals("11 2400 20 08:00 18:00", fields(s));
        // The padded " 12 " comes back from the server as "12", so the value is trimmed before it
        // is sent.
        s.etElectricity.setText(" 12 ");
        s.etEndtime.setText("19:00");
        s.tbSave.performClick();
        // The screen finishing is the sign that the save went through.
        Screens.until(s::isFinishing);
        // A second trip through OperaActivity reloads the values from the server, so only
        // electricity and end time differ from the seed.
        assertEquals("12 2400 20 08:00 19:00", fields(settings("13800000002")));
    }

    @Test
    public void emptyFieldOrViewOnlyRoleSavesNothing() throws Exception {
        SocketSetting s = settings("13800000002");
        // A field holding only a space counts as missing, so the save stops at a toast.
        s.etPower.setText(" ");
        s.tbSave.performClick();
        assertEquals("请补全，谢谢配合", ShadowToast.getTextOfLatestToast());
        // This login has a view-only role, and its refusal comes as a dialog rather than a toast.
        SocketSetting v = settings("13800000004");
        v.etElectricity.setText("99");
        v.tbSave.performClick();
        TextView notice = ShadowDialog.getLatestDialog().findViewById(R.id.content_text);
        assertEquals("您的权限不支持修改，谢谢配合", notice.getText().toString());
        assertFalse(s.isFinishing() || v.isFinishing());
        // The seed is unchanged, so neither refused save reached the server.
        assertEquals("11 2400 20 08:00 18:00", fields(settings("13800000002")));
    }

    @Test
    public void warningHistoryWithPullToRefresh() throws Exception {
        SocketSetting s = settings("13800000002");
        s.tvWarm.performClick();
        SocketWarmListActivity w = Screens.open(SocketWarmListActivity.class, Screens.next());
        // findViewHolderForAdapterPosition stays null until the first row is laid out, so both the
        // adapter and that row are awaited.
        Screens.until(() -> w.mRv.getAdapter() != null && w.mRv.findViewHolderForAdapterPosition(0) != null);
        assertEquals(10, w.mRv.getAdapter().getItemCount());
        TextView name = w.mRv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_warm_name);
        assertEquals("会议室空调", name.getText().toString());
        // Raises the warning thresholds through the API with the screen's own token. After the
        // pull the history is expected to be empty.
        Map<String, Object> f = new HashMap<>();
        f.put("token", s.getIntent().getStringExtra("token"));
        f.put("id", 1);
        f.put("warning_current", "99");
        f.put("warning_power", "99999");
        f.put("warning_energy", "999");
        f.put("warning_working_starttime", "08:00");
        f.put("warning_working_endtime", "18:00");
        RxHelper.init().setWarmValue(f).blockingFirst();
        pull(w);
        Screens.until(() -> w.mRv.getAdapter().getItemCount() == 0);
    }

    /**
     * Simulates a drag on mRxFresh: down at y=10, moves to 200 and 400, and up at 400, all at
     * x=50. That is a 390-pixel pull meant to start a refresh.
     */
    private static void pull(SocketWarmListActivity w) {
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            w.mRxFresh.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
        }
    }

    @Test
    public void aFailedFirstLoadIsToldAndAPullLoadsTheList() throws Exception {
        settings("13800000002").tvWarm.performClick();
        // The intent is captured before the API goes down, so only the list's first request fails.
        Intent list = Screens.next();
        Screens.apiDown();
        SocketWarmListActivity w = Screens.open(SocketWarmListActivity.class, list);
        Screens.until(() -> "获取预警列表失败".equals(ShadowToast.getTextOfLatestToast()));
        // With the server back, the pull alone has to load all ten entries without reopening the
        // screen.
        ApiServer.start();
        pull(w);
        Screens.until(() -> w.mRv.getAdapter() != null && w.mRv.getAdapter().getItemCount() == 10);
    }

    @Test
    public void aRefusedSaveClosesTheDialog() throws Exception {
        SocketSetting s = settings("13800000002");
        Map<String, Object> f = new HashMap<>();
        f.put("token", s.getIntent().getStringExtra("token"));
        f.put("id", 1);
        // Removing device 1 through the API makes the next save fail on the server.
        RxHelper.init().getDevDelete(f).blockingFirst(); // deleted from another phone meanwhile
        s.tbSave.performClick();
        Screens.until(() -> "设置失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the latest dialog is closed and the screen stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(s.isFinishing());
    }
}
