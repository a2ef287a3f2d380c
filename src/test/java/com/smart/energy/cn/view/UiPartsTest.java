package com.smart.energy.cn.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.smart.energy.cn.R;
import com.smart.energy.cn.adapter.ManDevAdapter;
import com.smart.energy.cn.entity.PostionCheckBean;
import com.smart.energy.cn.util.BaseUtli;
import com.smart.energy.cn.util.CodeUtil;
import com.valsaren.cn.RxRefreshLayout;
import com.valsaren.cn.util.RefreshListenerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UiPartsTest {
    private Activity a;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        a = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void sure(CenterPopupView popup, String entry) {
        ((EditText) popup.findViewById(R.id.et_pop)).setText(entry);
        popup.findViewById(R.id.tv_sure).performClick();
        idle();
    }

    @Test
    public void dialogsRefuseAnEmptyEntryAndHandOnAFilledOne() {
        NameDilaog name = new NameDilaog(a, new NameDilaog.PNmaCallBack() {
            public void onItemSureClick(String n) { calls.add("name " + n); }
            public void onItemError(String m) { calls.add("error " + m); }
        });
        XPopup.get(a).asCustom(name).show();
        sure(name, "  ");
        sure(name, " 前台 ");
        PwdDilaog pwd = new PwdDilaog(a, new PwdDilaog.PwdCallBack() {
            public void onItemSureClick(String n) { calls.add("pwd " + n); }
            public void onItemError(String m) { calls.add("error " + m); }
        });
        XPopup.get(a).asCustom(pwd).show();
        sure(pwd, "");
        sure(pwd, "654321");
        assertEquals(Arrays.asList("error " + a.getString(R.string.ui_name_empty), "name 前台",
                "error " + a.getString(R.string.ui_pwd_empty), "pwd 654321"), calls);
    }

    @Test
    public void refreshCallsOnRefreshOncePerRefresh() {
        RxRefreshLayout layout = new RxRefreshLayout(a);
        a.setContentView(layout);
        layout.setOnRefreshListener(new RefreshListenerAdapter() {
            public void onRefresh(RxRefreshLayout l) { calls.add("refresh"); }
        });
        layout.startRefresh();
        layout.startRefresh();
        idle();
        assertEquals(1, calls.size());
        layout.finishRefreshing();
        layout.startRefresh();
        idle();
        assertEquals(2, calls.size());
    }

    @Test
    public void chartTapHandsTheMarkerTheTappedX() {
        LineChart chart = new LineChart(a);
        NewMarkerView marker = new NewMarkerView(a, R.layout.mp_chart_view);
        marker.setCallBack(new NewMarkerView.CallBack() {
            public void onCallBack(float x, String y) { calls.add(x + " " + y); }
        });
        BaseUtli.initChart(chart, chart.getXAxis(), marker);
        List<Entry> entries = Arrays.asList(new Entry(0, 3, null), new Entry(1, 7, null), new Entry(2, 5, null));
        chart.setData(new LineData(Arrays.<ILineDataSet>asList(new LineDataSet(entries, ""))));
        chart.layout(0, 0, 400, 300);
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 380, 100, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 380, 100, 0));
        assertEquals(Arrays.asList("2.0 5.0"), calls);
    }

    @Test
    public void qrCodeDecodesBackToItsText() throws Exception {
        String text = "设备 A1:B2:C3";
        Bitmap b = CodeUtil.createQRCodeBitmap(text);
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        BinaryBitmap bb = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)));
        assertEquals(text, new QRCodeReader().decode(bb).getText());
    }

    @Test
    public void adapterShowsReplacedDataAndRemovesTheRightRow() {
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        ManDevAdapter adapter = new ManDevAdapter(R.layout.dev_kong_item, null);
        rv.setAdapter(adapter);
        a.setContentView(rv);
        adapter.replaceData(Arrays.asList(new PostionCheckBean(1, "一楼", false),
                new PostionCheckBean(2, "二楼", true), new PostionCheckBean(3, "三楼", false)));
        adapter.remove(1);
        idle();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            shown.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_dev_kong)).getText().toString());
        }
        assertEquals(Arrays.asList("一楼", "三楼"), shown);
    }
}
