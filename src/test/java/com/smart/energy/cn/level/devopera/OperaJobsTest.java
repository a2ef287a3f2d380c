package com.smart.energy.cn.level.devopera;

import android.app.Dialog;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OperaJobsTest {
    private OperaActivity a;

    @Before
    public void setUp() throws Exception {
        Screens.freshServer();
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    private void opera(String phone) throws Exception {
        Intent i = Screens.loggedIn(OperaActivity.class, phone).putExtra("mac", "5CCF7F000001")
                .putExtra("type", "0").putExtra("devid", 1).putExtra("devname", "会议室空调");
        a = Screens.open(OperaActivity.class, i);
        Screens.until(() -> a.mRv.getAdapter() != null && a.mLineChart.getData() != null);
    }

    private View row(int position, int id) throws Exception {
        Screens.until(() -> a.mRv.findViewHolderForAdapterPosition(position) != null);
        View v = a.mRv.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? v : v.findViewById(id);
    }

    private List<KTimeList.DataBean> timers() {
        Map<String, Object> f = new HashMap<>();
        f.put("token", a.getIntent().getStringExtra("token"));
        f.put("devid", 1);
        return RxHelper.init().getTimeList(f).blockingFirst().getData();
    }

    @Test
    public void deviceScreen() throws Exception {
        opera("13800000002");
        Screens.until(() -> a.tv_power.getText().length() > 0);
        System.out.println("POWER " + a.tv_power.getText() + " " + a.tv_voltage.getText() + " cur " + a.mCurrent.getText() + " " + a.vip_current_time.getText() + " rows " + a.mRv.getAdapter().getItemCount());
        a.mtab.getTabAt(1).select();
        Screens.until(() -> a.vip_current_time.getText().length() > 0);
        System.out.println("MONTH " + a.mCurrent.getText() + " " + a.vip_current_time.getText() + " " + a.mLineChart.getData().getEntryCount());
        a.mtab.getTabAt(2).select();
        Screens.until(() -> a.vip_current_time.getText().length() > 0);
        System.out.println("YEAR " + a.mCurrent.getText() + " " + a.vip_current_time.getText() + " " + a.mLineChart.getData().getEntryCount());
        System.out.println("ROW " + ((TextView) row(0, R.id.tv_open)).getText() + " " + ((TextView) row(0, R.id.tv_again)).getText());
    }

    @Test
    public void addTimer() throws Exception {
        opera("13800000002");
        a.mSettTime.performClick();
        Intent ti = Screens.next();
        assertEquals(3, ti.getIntExtra("flag", -1));
        TimeActivity t = Screens.open(TimeActivity.class, ti);
        TimePicker p = t.findViewById(R.id.kk_timepicker);
        p.setHour(7);
        p.setMinute(5);
        ((CheckBox) t.findViewById(R.id.kk_dialog_weeks_one)).setChecked(true);
        t.findViewById(R.id.btn_sure).performClick();
        Screens.until(() -> t.isFinishing() && a.mRv.getAdapter().getItemCount() == 2);
        System.out.println("ADDED " + ((TextView) row(1, R.id.tv_open)).getText() + " " + ((TextView) row(1, R.id.tv_close)).getText() + " " + ((TextView) row(1, R.id.tv_again)).getText());
    }

    @Test
    public void editSwitchDelete() throws Exception {
        opera("13800000002");
        row(0, 0).performClick();
        Intent ti = Screens.next();
        assertEquals(0, ti.getIntExtra("flag", -1));
        TimeActivity t = Screens.open(TimeActivity.class, ti);
        t.findViewById(R.id.rl_close).performClick();
        TimePicker p = t.findViewById(R.id.kk_timepicker);
        p.setHour(18);
        p.setMinute(0);
        t.findViewById(R.id.btn_sure).performClick();
        Screens.until(() -> t.isFinishing());
        Screens.until(() -> "18:00".equals(((TextView) row(0, R.id.tv_close)).getText().toString()));
        row(0, R.id.sb_check).performClick();
        Screens.until(() -> "n".equals(timers().get(0).getTimerEnable()));
        row(0, 0).performLongClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.confirm_button).performClick();
        Screens.until(() -> a.mRv.getAdapter().getItemCount() == 0);
        assertTrue(timers().isEmpty());
    }
}
