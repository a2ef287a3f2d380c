package com.smart.energy.cn.view;

import android.app.Activity;
import android.os.Looper;

import com.valsaren.cn.RxRefreshLayout;
import com.valsaren.cn.util.RefreshListenerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The rules of the UI parts that the screen tests do not already hold. */
@RunWith(RobolectricTestRunner.class)
public class UiPartsTest {

    @Test
    public void refreshCallsOnRefreshOncePerRefresh() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        RxRefreshLayout layout = new RxRefreshLayout(a);
        a.setContentView(layout);
        layout.setOnRefreshListener(new RefreshListenerAdapter() {
            public void onRefresh(RxRefreshLayout l) { calls.add("refresh"); }
        });
        layout.startRefresh();
        layout.startRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls.size());
        layout.finishRefreshing();
        layout.startRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, calls.size());
    }
}
