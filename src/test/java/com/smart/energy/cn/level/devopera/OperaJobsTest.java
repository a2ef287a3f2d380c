/*
 * Exercises OperaActivity for socket devid 1: the chart tabs and live readings, then the timer
 * list with add, edit, switch and delete through TimeActivity. The activity and login token sit in
 * fields. form builds the token-and-devid request used by the direct timers query, so UI results
 * are compared with what the server stores. newTimer reaches TimeActivity through the add entry
 * and checks it was opened with flag 3. Failure paths take the API down partway through, and the
 * view-only role must send nothing.
 */
package com.smart.energy.cn.level.devopera;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.TimePicker;

import com.smart.energy.cn.R;
import com.smart.energy.cn.Screens;
import com.smart.energy.cn.entity.KTimeList;
import com.smart.energy.cn.http.RxHelper;
import com.smart.energy.cn.level.basis.info.TimeActivity;
import com.smart.energy.cn.stub.ApiServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class OperaJobsTest {
    /**
     * Assigned by opera or directly by a test, and read by the row helpers.
     */
    private OperaActivity a;
    /**
     * Refreshed each time intent builds a login, so form uses the current login's token.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        Screens.freshServer();
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    private Intent intent(String phone) {
        Intent i = Screens.loggedIn(OperaActivity.class, phone).putExtra("mac", "5CCF7F000001")
                .putExtra("type", "0").putExtra("devid", 1).putExtra("devname", "会议室空调");
        token = i.getStringExtra("token");
        return i;
    }

    private void opera(String phone) throws Exception {
        a = Screens.open(OperaActivity.class, intent(phone));
        // The screen counts as ready once the timer list has an adapter and the chart has data.
        Screens.until(() -> a.mRv.getAdapter() != null && a.mLineChart.getData() != null);
    }

    private View row(int id) throws Exception {
        Screens.until(() -> a.mRv.findViewHolderForAdapterPosition(0) != null);
        View v = a.mRv.findViewHolderForAdapterPosition(0).itemView;
        // An id of 0 returns the whole first row rather than a child view.
        return id == 0 ? v : v.findViewById(id);
    }

    private String text(int id) throws Exception {
        return ((TextView) row(id)).getText().toString();
    }

    private Map<String, Object> form() {
        Map<String, Object> f = new HashMap<>();
        f.put("token", token);
        f.put("devid", 1);
        return f;
    }

    private List<KTimeList.DataBean> timers() {
        // Queries the server directly and blocks until it answers.
        return RxHelper.init().getTimeList(form()).blockingFirst().getData();
    }

    /** Opens TimeActivity from the add entry (flag 3), sets the picker on the chosen side, ticks boxes, confirms. */
    private TimeActivity newTimer(boolean close, int... boxes) throws Exception {
        a.mSettTime.performClick();
        Intent ti = Screens.next();
        assertEquals(3, ti.getIntExtra("flag", -1));
        TimeActivity t = Screens.open(TimeActivity.class, ti);
        if (close) {
            // rl_close moves the picker to the closing time, so the hour set below lands on the
            // close side instead of the open side.
            t.findViewById(R.id.rl_close).performClick();
            Screens.until(() -> true);
        }
        // With no boxes, nothing is set or ticked, and the confirm is refused with the
        // at-least-one-time toast.
        if (boxes.length > 0) {
            ((TimePicker) t.findViewById(R.id.kk_timepicker)).setHour(7);
        }
        for (int box : boxes) {
            ((CheckBox) t.findViewById(box)).setChecked(true);
        }
        t.findViewById(R.id.btn_sure).performClick();
        return t;
    }

    @Test
    public void chartTabsReadingsAndTimerList() throws Exception {
        opera("13800000002");
        assertEquals("24.3", a.mCurrent.getText().toString());
        assertEquals("02 日", a.vip_current_time.getText().toString());
        a.mtab.getTabAt(1).select();
        Screens.until(() -> "05 月".equals(a.vip_current_time.getText().toString()));
        assertEquals("41.5", a.mCurrent.getText().toString());
        a.mtab.getTabAt(2).select();
        Screens.until(() -> "2024 年".equals(a.vip_current_time.getText().toString()));
        Screens.until(() -> "2500.0".equals(a.tv_power.getText().toString()));
        assertEquals("11.36 220.0 50.0", a.tv_electricity.getText() + " " + a.tv_voltage.getText() + " " + a.tv_frequency.getText());
        assertEquals("08:30 17:30 周一 周二 周三 周四 周五", text(R.id.tv_open) + " " + text(R.id.tv_close) + " " + text(R.id.tv_again));
        // Turns the socket off through the API. After a 60 s idle the shown power reads 0.0, so
        // readings refresh within a minute.
        Map<String, Object> off = form();
        off.put("id", 1);
        off.put("is_status", 0);
        RxHelper.init().getDevControl(off).blockingFirst();
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        Screens.until(() -> "0.0".equals(a.tv_power.getText().toString()));
    }

    @Test
    public void addTimerStoresItAndReloadsTheList() throws Exception {
        opera("13800000002");
        TimeActivity t = newTimer(false, R.id.kk_dialog_weeks_one);
        Screens.until(() -> t.isFinishing() && a.mRv.getAdapter().getItemCount() == 2);
        KTimeList.DataBean added = timers().get(1);
        // Ticking kk_dialog_weeks_one gives repeat "2". substring(11, 16) takes the five HH:mm
        // characters after the date part.
        assertEquals("y y 07:30 n 2", added.getTimerEnable() + " " + added.getOpenEnable() + " "
                + added.getOpenTime().substring(11, 16) + " " + added.getCloseEnable() + " " + added.getRepeat());
    }

    @Test
    public void editSwitchAndDeleteATimer() throws Exception {
        opera("13800000002");
        row(0).performClick();
        Intent ti = Screens.next();
        // Tapping an existing timer passes flag 0 and its stored times, 08:30 and 17:30.
        assertEquals("0 8 30 17 30", ti.getIntExtra("flag", -1) + " " + ti.getIntExtra("mStartHour", -1) + " "
                + ti.getIntExtra("mStartMinus", -1) + " " + ti.getIntExtra("mEndHour", -1) + " " + ti.getIntExtra("mEndMinus", -1));
        TimeActivity t = Screens.open(TimeActivity.class, ti);
        t.findViewById(R.id.rl_close).performClick();
        TimePicker p = t.findViewById(R.id.kk_timepicker);
        p.setHour(18);
        p.setMinute(0);
        Screens.until(() -> true);
        t.findViewById(R.id.btn_sure).performClick();
        Screens.until(() -> t.isFinishing() && "18:00".equals(text(R.id.tv_close)));
        // no weekday ticked: today only
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK)), timers().get(0).getRepeat());
        // The row switch turns the stored timerEnable to "n".
        row(R.id.sb_check).performClick();
        Screens.until(() -> "n".equals(timers().get(0).getTimerEnable()));
        row(0).performLongClick();
        // A long press asks for confirmation, and confirming deletes the timer both locally and on
        // the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        Screens.until(() -> a.mRv.getAdapter().getItemCount() == 0 && timers().isEmpty());
    }

    @Test
    public void aTimerEventAfterAFailedFirstLoadBuildsTheList() throws Exception {
        Intent i = intent("13800000002");
        Screens.apiDown();
        a = Screens.open(OperaActivity.class, i);
        ApiServer.start();
        // Posting the plain "dingshi" string makes the screen fetch the timers again.
        EventBus.getDefault().post("dingshi");
        Screens.until(() -> a.mRv.getAdapter() != null && a.mRv.getAdapter().getItemCount() == 1);
    }

    @Test
    public void failedTimerRequestsAreToldAndTheDialogCloses() throws Exception {
        opera("13800000002");
        Screens.apiDown();
        TimeActivity add = newTimer(false, R.id.kk_dialog_weeks_one);
        // Both add and edit failures show 失败, close the dialog and leave TimeActivity open.
        Screens.until(() -> "失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(add.isFinishing());
        ShadowToast.reset();
        row(0).performClick();
        TimeActivity edit = Screens.open(TimeActivity.class, Screens.next());
        edit.findViewById(R.id.btn_sure).performClick();
        Screens.until(() -> "失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void timeSidesAndWeekdayCodes() throws Exception {
        opera("13800000002");
        TimeActivity t = newTimer(false);
        Screens.until(() -> "温馨提示,至少选择一个时间".equals(ShadowToast.getTextOfLatestToast()));
        t.finish();
        // With the close side chosen, the seven and five boxes give repeat "1,6", just as box one
        // gave "2".
        newTimer(true, R.id.kk_dialog_weeks_seven, R.id.kk_dialog_weeks_five);
        Screens.until(() -> timers().size() == 2);
        KTimeList.DataBean added = timers().get(1);
        assertEquals("n y 07:30 1,6", added.getOpenEnable() + " " + added.getCloseEnable() + " "
                + added.getCloseTime().substring(11, 16) + " " + added.getRepeat());
    }

    @Test
    public void viewOnlyRoleGetsNoticesAndSendsNothing() throws Exception {
        opera("13800000004");
        // The add entry is hidden for the view-only role.
        assertEquals(View.INVISIBLE, a.mSettTime.getVisibility());
        row(0).performClick();
        assertNull(Screens.next());
        row(R.id.sb_check).performClick();
        row(0).performLongClick();
        // The row tap, the switch and the long press each raise a notice, making three, while the
        // server keeps its one enabled timer.
        Screens.until(() -> ShadowDialog.getShownDialogs().size() == 3);
        assertEquals("y", timers().get(0).getTimerEnable());
        assertEquals(1, timers().size());
    }
}
