/*
 * Tests the breaker screens reached from PersonActivity: ManControlActivity, with three lines and
 * their status, and the three bar charts of ManChartActivity. fromPerson opens the person list,
 * finds device id 4, taps its row or its chart icon, and returns the intent that the tap starts.
 * control opens the control screen from that intent, or from a login intent with devid 4, and
 * waits for three rows. pull fakes a pull-down drag on mRxFresh. Each test starts a fresh stub
 * server and stops ApiServer afterwards.
 */
package com.smart.energy.cn.level.basis.sett;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.BarChart;
import com.smart.energy.cn.R;
import com.smart.energy.cn.Screens;
import com.smart.energy.cn.entity.AddsBean;
import com.smart.energy.cn.entity.DeviceMultipleItem;
import com.smart.energy.cn.level.basis.charts.ManChartActivity;
import com.smart.energy.cn.level.common.PersonActivity;
import com.smart.energy.cn.stub.ApiServer;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ManJobsTest {
    @Before
    public void setUp() throws Exception {
        Screens.freshServer();
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    /** The intent PersonActivity starts on a click on the breaker's row (row) or its chart icon. */
    private static Intent fromPerson(boolean row) throws Exception {
        PersonActivity p = Screens.open(PersonActivity.class, Screens.loggedIn(PersonActivity.class, "13800000002"));
        RecyclerView rv = p.findViewById(R.id.mRv);
        Screens.until(() -> rv.getAdapter() != null);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        int at = 0;
        // Stops at the first item with device id 4, which the seeded list must contain.
        while (((DeviceMultipleItem) adapter.getItem(at)).getDevice_id() != 4) {
            at++;
        }
        // Scrolls first and then waits, because the view holder exists only after the list has
        // laid out that position.
        rv.scrollToPosition(at);
        final int pos = at;
        Screens.until(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        View v = rv.findViewHolderForAdapterPosition(pos).itemView;
        (row ? v : v.findViewById(R.id.iv_chart)).performClick();
        return Screens.next();
    }

    private ManControlActivity control(String phone) throws Exception {
        // A null phone takes the real route from the person list; otherwise the given account's
        // login intent is used with devid 4.
        Intent i = phone == null ? fromPerson(true)
                : Screens.loggedIn(ManControlActivity.class, phone).putExtra("devid", 4);
        ManControlActivity a = Screens.open(ManControlActivity.class, i);
        // Three child views mean all three lines are bound.
        Screens.until(() -> a.mRv.getAdapter() != null && a.mRv.getChildCount() == 3);
        return a;
    }

    private static TextView status(ManControlActivity a, int row) {
        return a.mRv.getChildAt(row).findViewById(R.id.tv_status);
    }

    @Test
    public void linesOpenCloseAndPull() throws Exception {
        ManControlActivity a = control(null);
        TextView title = a.mRv.getChildAt(0).findViewById(R.id.addr_title);
        // Row 0 starts open. Tapping its status changes the text once the server answers.
        assertEquals("照明回路 开", title.getText() + " " + status(a, 0).getText());
        status(a, 0).performClick();
        Screens.until(() -> "关".equals(status(a, 0).getText().toString()));
        // Rows 1 and 2 are refused straight away with their own toasts, checked without any wait.
        status(a, 1).performClick();
        assertEquals("线路故障，请手动开启后，在次控制，谢谢配合", ShadowToast.getTextOfLatestToast());
        status(a, 2).performClick();
        assertEquals("设备离线", ShadowToast.getTextOfLatestToast());
        BaseQuickAdapter adapter = (BaseQuickAdapter) a.mRv.getAdapter();
        Object before = adapter.getItem(0);
        // A pull replaces the first item but keeps the same adapter object. The new item reports
        // isOc false, matching the state the tap set.
        pull(a);
        Screens.until(() -> adapter.getItem(0) != before);
        assertSame(adapter, a.mRv.getAdapter());
        assertFalse(((AddsBean.DataBean) adapter.getItem(0)).isOc());
    }

    private static void pull(ManControlActivity a) {
        long t = SystemClock.uptimeMillis();
        // Down at y=0, move to y=300 and up at y=600, all at x=10 with one timestamp: a single
        // straight drag down the refresh layout.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 600}}) {
            a.mRxFresh.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
        }
    }

    @Test
    public void failedLoadAndControlAreTold() throws Exception {
        Intent i = Screens.loggedIn(ManControlActivity.class, "13800000002").putExtra("devid", 4);
        // The server is down before opening, so the first load fails with a toast. Restarting it
        // and pulling loads the three rows, and taking it down again makes the control tap fail.
        Screens.apiDown();
        ManControlActivity a = Screens.open(ManControlActivity.class, i);
        Screens.until(() -> "获取线路失败".equals(ShadowToast.getTextOfLatestToast()));
        ApiServer.start();
        pull(a);
        Screens.until(() -> a.mRv.getAdapter() != null && a.mRv.getChildCount() == 3);
        Screens.apiDown();
        status(a, 0).performClick();
        Screens.until(() -> "控制失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rolesFourAndFiveRefused() throws Exception {
        // For both accounts, tapping a status shows a refusing SweetAlertDialog. It is dismissed
        // so that the next pass checks a new dialog.
        for (String phone : new String[]{"13800000004", "13800000005"}) {
            ManControlActivity a = control(phone);
            status(a, 0).performClick();
            SweetAlertDialog d = (SweetAlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("您的权限不支持控制，谢谢配合", d.getContentText());
            d.dismiss();
        }
    }

    /**
     * Formats the first data set as label=value pairs joined by spaces. It returns null before the
     * chart has data and "" once the data has no entries.
     */
    private static String bars(ManChartActivity a, int id) {
        BarChart c = a.findViewById(id);
        if (c.getData() == null) {
            return null;
        }
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < c.getData().getDataSets().get(0).getEntryCount(); i++) {
            s.append(c.getXAxis().getLabel(i)).append('=')
                    .append(c.getData().getDataSets().get(0).getEntryForIndex(i).getY()).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void chartsForDateAndPickedDate() throws Exception {
        Intent i = fromPerson(false);
        assertEquals(4, i.getIntExtra("devid", 0));
        ManChartActivity a = Screens.open(ManChartActivity.class, i);
        // Before a date is picked, all three charts get data with no entries.
        Screens.until(() -> "".equals(bars(a, R.id.mMouthChart)) && "".equals(bars(a, R.id.mHourChart)) && "".equals(bars(a, R.id.mDayChart)));
        a.findViewById(R.id.tb_time).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Year 2024, month 5, day 1, hour 8, set in that order on the year, month, day and hour
        // pickers.
        int[] pick = {2024, 5, 1, 8};
        int[] ids = {R.id.np_year, R.id.np_month, R.id.np_day, R.id.np_hour};
        // NumberPicker.setValue does not notify listeners, so the dialog's own
        // OnValueChangeListener is called by hand after each value.
        for (int k = 0; k < 4; k++) {
            ((NumberPicker) d.findViewById(ids[k])).setValue(pick[k]);
            ((NumberPicker.OnValueChangeListener) d).onValueChange(null, 0, 0);
        }
        d.findViewById(R.id.tv_time_sure).performClick();
        Screens.until(() -> "总路=32.5 1路=8.5 2路=24.0 3路=0.0".equals(bars(a, R.id.mMouthChart))
                && "总路=16.5 1路=4.3 2路=12.2 3路=0.0".equals(bars(a, R.id.mDayChart))
                && "总路=1.8 1路=0.6 2路=1.2 3路=0.0".equals(bars(a, R.id.mHourChart)));
        // Year, month, date and hour given as extras open the charts for that moment directly, and
        // the bars must show that moment's different totals.
        i.putExtra("year", 2024).putExtra("month", 4).putExtra("date", 29).putExtra("hour", 9);
        ManChartActivity given = Screens.open(ManChartActivity.class, i);
        Screens.until(() -> "总路=31.7 1路=8.3 2路=23.4 3路=0.0".equals(bars(given, R.id.mMouthChart))
                && "总路=15.9 1路=4.3 2路=11.6 3路=0.0".equals(bars(given, R.id.mDayChart))
                && "总路=1.1 1路=0.0 2路=1.1 3路=0.0".equals(bars(given, R.id.mHourChart)));
    }
}
