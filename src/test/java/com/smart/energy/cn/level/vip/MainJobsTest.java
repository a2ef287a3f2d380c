/*
 * These Robolectric tests drive MainActivity against ApiServer and check what the home screen
 * shows: the department list, the chart for the day, month and year tabs, department and person
 * picks, the floating button that goes back to all departments, the chart's tap marker, and alarm
 * notifications. open() must run first, because it fills main and chart, which every helper reads.
 * after() turns the chart that follows an action into one string (title|entries|header
 * value|header time), so each step is checked with one assertEquals. setUp prepares the server
 * through Screens and tearDown stops it, so each test starts with a server of its own.
 */
package com.smart.energy.cn.level.vip;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.smart.energy.cn.R;
import com.smart.energy.cn.Screens;
import com.smart.energy.cn.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue F, jobs 4 and 5 on MainActivity against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    /**
     * The application and its NotificationManager; shadowOf(nm) counts and fetches the
     * notifications the alarm poll posts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Set by open(); null until then, so the helpers below need open() to have run.
     */
    private MainActivity main;
    private LineChart chart;

    @Before
    public void setUp() throws Exception {
        Screens.freshServer();
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    /**
     * Screens.loggedIn prepares a logged-in start for this phone number. The list adapter and the
     * chart data only exist after the screen's requests come back, so the method waits for both
     * before returning.
     */
    private void open(String phone) throws Exception {
        main = Screens.open(MainActivity.class, Screens.loggedIn(MainActivity.class, phone));
        chart = main.findViewById(R.id.mChart);
        final RecyclerView rv = main.findViewById(R.id.mRv);
        Screens.until(() -> rv.getAdapter() != null && chart.getData() != null);
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Title|series|header value|header time after the action's chart arrives. */
    private String after(Runnable action) throws Exception {
        if (action != null) {
            // Clearing first makes getData() null, so the wait below passes only when the action's
            // new chart arrives, not on the old one. With a null action nothing is cleared and the
            // first loaded chart is read.
            chart.clear();
            action.run();
        }
        Screens.until(() -> chart.getData() != null);
        StringBuilder s = new StringBuilder(text(main.getWindow().getDecorView(), R.id.tv_title)).append('|');
        // Only the first data set is read; any others are ignored.
        ILineDataSet set = chart.getData().getDataSets().get(0);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            // An entry with data "01" and y 39.8 adds "01=39.8 ", which gives strings like
            // "全部部门|01=39.8 02=46.4 |46.4|02 日".
            s.append(e.getData()).append('=').append(e.getY()).append(' ');
        }
        return s.append('|').append(text(main.getWindow().getDecorView(), R.id.vip_current)).append('|').append(text(main.getWindow().getDecorView(), R.id.vip_current_time)).toString();
    }

    private View row(int position) {
        RecyclerView rv = main.findViewById(R.id.mRv);
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, so
        // the row is scrolled to and the looper idled before the look-up.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void homeListsChartsPicksAndReadsTheMarker() throws Exception {
        open("13800000001");
        // Four rows on the list, and the first row's name and power are shown together.
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.mRv)).getAdapter().getItemCount());
        assertEquals("生产部 155.00kW·h", text(row(0), R.id.tv_part_name) + " " + text(row(0), R.id.tv_part_power));
        // The first load, with no action, is the day range (header ends in 日), and the header
        // shows the last entry.
        assertEquals("全部部门|01=39.8 02=46.4 |46.4|02 日", after(null));
        final TabLayout tabs = main.findViewById(R.id.mtab);
        // Tab 1 switches to months (月) and tab 2 to years (年), each with its own series.
        assertEquals("全部部门|04=70.2 05=86.2 |86.2|05 月", after(() -> tabs.getTabAt(1).select()));
        assertEquals("全部部门|2024=156.4 |156.4|2024 年", after(() -> tabs.getTabAt(2).select()));
        // Picking a row narrows the chart to that department and keeps the year range of the
        // selected tab.
        assertEquals("生产部|2024=155.0 |155.0|2024 年", after(() -> row(0).performClick()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("张总|2024=1.4 |1.4|2024 年", after(() -> row(2).performClick()));
        // The floating button goes back to all departments, still in years, with the same total as
        // before the picks.
        assertEquals("全部部门|2024=156.4 |156.4|2024 年", after(() -> main.findViewById(R.id.mFButton).performClick()));

        // Back to the day tab, so the tap below lands on the day series.
        after(() -> tabs.getTabAt(0).select());
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same time and place make a tap; at x=5 it is near the left edge
        // and selects the first entry, so the header shows 39.8 for 01 instead of the last point.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 100, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 100, 0));
        assertEquals("39.8 01 日", text(main.getWindow().getDecorView(), R.id.vip_current) + " " + text(main.getWindow().getDecorView(), R.id.vip_current_time));
    }

    @Test
    public void alarmPollNotifiesAndTheButtonReachesMyReciver() throws Exception {
        open("13800000001");
        // The poll runs after login; the wait ends once exactly one notification is posted.
        Screens.until(() -> shadowOf(nm).size() == 1);
        Notification n = shadowOf(nm).getNotification(787);
        // The notification's RemoteViews are inflated into a real view so that the title, text and
        // button can be read and clicked.
        View v = n.contentView.apply(app, null);
        assertEquals("会议室空调   |2024-05-02 23:59:59  电量超限告警", text(v, R.id.title) + "|" + text(v, R.id.text));
        v.findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The button sends a YM_PUSH broadcast, and the receiver's "YM_PUSH " log line under tag
        // RRR shows that it was delivered.
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("YM_PUSH", sent.getAction());
        assertTrue(logged("YM_PUSH ").call());

        // With the notification gone, moving the main looper on by 60 s must bring a new one, so
        // the poll repeats within that minute.
        nm.cancelAll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Screens.until(() -> shadowOf(nm).size() == 1);
    }

    @Test
    public void aDepartmentWithoutAlarmsGetsNoNotification() throws Exception {
        // This number's department has no alarms.
        open("13800000004");
        // Waiting for this log line makes sure the poll has finished before the count is checked;
        // a check made at once could pass before the poll had even run.
        Screens.until(logged("notigy---------------------------0"));
        assertEquals(0, shadowOf(nm).size());
    }

    /**
     * Matches the whole message exactly, only under tag RRR; the Callable can go to Screens.until
     * or be called once.
     */
    private static Callable<Boolean> logged(String msg) {
        return () -> ShadowLog.getLogsForTag("RRR").stream().anyMatch(l -> l.msg.equals(msg));
    }
}
