/*
 * Checks two UI rules. RxRefreshLayout calls onRefresh only once until finishRefreshing() lets it
 * start again. When a DevAdapter row is bound again to a different device, it shows or hides the
 * SwitchButton by device type and sets the switch from status without calling the adapter's
 * callback; only a user tap reaches the callback.
 */
package com.smart.energy.cn.view;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.util.smart.com.SwitchButton;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.smart.energy.cn.R;
import com.smart.energy.cn.adapter.DevAdapter;
import com.smart.energy.cn.entity.DeviceData;
import com.smart.energy.cn.stub.ApiServer;
import com.valsaren.cn.RxRefreshLayout;
import com.valsaren.cn.util.RefreshListenerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules of the UI parts that the screen tests do not already hold. */
@RunWith(RobolectricTestRunner.class)
public class UiPartsTest {

    @Test
    public void refreshCallsOnRefreshOncePerRefresh() {
        // A plain set-up Activity just hosts the views; no app screen is needed.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        RxRefreshLayout layout = new RxRefreshLayout(a);
        a.setContentView(layout);
        layout.setOnRefreshListener(new RefreshListenerAdapter() {
            public void onRefresh(RxRefreshLayout l) { calls.add("refresh"); }
        });
        layout.startRefresh();
        // The second start comes while the first refresh is still running and must be ignored.
        layout.startRefresh();
        // Idling runs work posted to the main looper, so the count holds every listener call that
        // was pending.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls.size());
        // Finishing lets the next startRefresh() call onRefresh again, which makes two calls in
        // all.
        layout.finishRefreshing();
        layout.startRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, calls.size());
    }

    @Test
    public void devAdapterRowRecycledForASocketShowsItsSwitchAndStaysQuiet() throws Exception {
        ApiServer.start(); // the rows' images load through it
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        // The first device has type "1" and the second type "0" with status 1; the asserts below
        // show that type "1" hides the switch and status 1 turns it on.
        DeviceData devices = new Gson().fromJson("{\"code\":1,\"data\":["
                + "{\"device_id\":4,\"device_type\":\"1\",\"status\":0,\"device_name\":\"配电箱\"},"
                + "{\"device_id\":1,\"device_type\":\"0\",\"status\":1,\"device_name\":\"空调\"}]}", DeviceData.class);
        DevAdapter adapter = new DevAdapter(R.layout.person_part_item, devices.getData());
        final List<String> heard = new ArrayList<>();
        adapter.setListener(new DevAdapter.CheckBoxCallBack() {
            public void onCheckedChanged(SwitchButton b, boolean on, DeviceData.DataBean item) { heard.add(item.getDevice_name()); }
        });
        // One holder is bound to position 0 and then to position 1, the way a RecyclerView reuses
        // a row for another item.
        BaseViewHolder row = adapter.createViewHolder(rv, 0);
        adapter.bindViewHolder(row, 0);
        SwitchButton sw = row.getView(R.id.sb_check);
        // INVISIBLE rather than GONE, so the switch still takes its space in the row.
        assertEquals(View.INVISIBLE, sw.getVisibility());
        adapter.bindViewHolder(row, 1);
        assertEquals(View.VISIBLE, sw.getVisibility());
        assertTrue(sw.isChecked());
        // This SwitchButton calls its listener on every setChecked, so an empty list shows that
        // the adapter's binding does not reach the callback.
        assertEquals(0, heard.size());
        sw.performClick();
        // The tap reports the item the row is bound to now (position 1), not the one it was first
        // bound to.
        assertEquals("[空调]", heard.toString());
    }
}
