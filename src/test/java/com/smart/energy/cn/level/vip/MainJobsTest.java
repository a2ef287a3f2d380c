package com.smart.energy.cn.level.vip;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    private MainActivity main;
    private LineChart chart;

    @Before
    public void setUp() throws Exception {
        Screens.freshServer();
        main = Screens.open(MainActivity.class, Screens.loggedIn(MainActivity.class, "13800000001"));
        chart = main.findViewById(R.id.mChart);
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private String series() {
        StringBuilder s = new StringBuilder();
        ILineDataSet set = chart.getData().getDataSets().get(0);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            s.append(e.getData()).append('=').append(e.getY()).append(' ');
        }
        return s.toString().trim();
    }

    private String show(Runnable action) throws Exception {
        chart.clear();
        action.run();
        Screens.until(() -> chart.getData() != null);
        String s = text(R.id.tv_title) + "|" + series() + "|" + text(R.id.vip_current) + "|" + text(R.id.vip_current_time);
        System.out.println("SHOW " + s);
        return s;
    }

    @Test
    public void homeListsChartsAndPicks() throws Exception {
        final RecyclerView rv = main.findViewById(R.id.mRv);
        Screens.until(() -> rv.getAdapter() != null && chart.getData() != null);
        System.out.println("ROWS " + rv.getAdapter().getItemCount());
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            System.out.println(((TextView) row.findViewById(R.id.tv_part_name)).getText() + " " + ((TextView) row.findViewById(R.id.tv_part_power)).getText());
        }
        show(() -> {});
        final TabLayout tabs = main.findViewById(R.id.mtab);
        show(() -> tabs.getTabAt(1).select());
        show(() -> tabs.getTabAt(2).select());
        show(() -> rv.getChildAt(0).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        show(() -> rv.getChildAt(3).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        show(() -> main.findViewById(R.id.mFButton).performClick());
        System.out.println("W " + chart.getWidth() + " H " + chart.getHeight());
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 100, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 100, 0));
        System.out.println("MARK " + text(R.id.vip_current) + "|" + text(R.id.vip_current_time));
    }

    @Test
    public void alarmPollNotifies() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Screens.until(() -> shadowOf(nm).size() == 1);
        Notification n = shadowOf(nm).getNotification(787);
        View v = n.contentView.apply(app, null);
        System.out.println("N " + ((TextView) v.findViewById(R.id.title)).getText() + "|" + ((TextView) v.findViewById(R.id.text)).getText());
        v.findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("B " + shadowOf(app).getBroadcastIntents());
        System.out.println("L " + ShadowLog.getLogsForTag("RRR"));
        nm.cancelAll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Screens.until(() -> shadowOf(nm).size() == 1);
    }
}
