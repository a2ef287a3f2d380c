/*
 * Drives one device's detail screen: a usage line chart switched between day, month and year tabs,
 * live power, current, voltage and frequency readings refreshed every minute, and a list of on/off
 * timers. The activity reads token, mac, devid and manage_department_id from its intent, asks
 * OperaPresenter for data, and the presenter answers through the OperaContract.View callbacks
 * updataChart, updataTimeList, updateCheck, deleteTime and updataElec. A timer can be switched in
 * place, opened in TimeActivity for editing, or deleted after a confirmation, and a String posted
 * on the EventBus reloads the list. When manage_department_id is 4, switching, editing and
 * deleting a timer show a notice instead of sending anything, and the add-timer label is hidden.
 */
package com.smart.energy.cn.level.devopera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.util.smart.com.SwitchButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.smart.energy.cn.R;
import com.smart.energy.cn.adapter.TimeAdapter;
import com.smart.energy.cn.base.BaseMvpActivity;
import com.smart.energy.cn.entity.CurrentBean;
import com.smart.energy.cn.entity.KTimeList;
import com.smart.energy.cn.level.basis.info.TimeActivity;
import com.smart.energy.cn.level.basis.sett.SocketSetting;
import com.smart.energy.cn.util.BaseUtli;
import com.smart.energy.cn.view.NewMarkerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as both the item click and the item long-click listener of the timer adapter, so a
 * tap opens the editor and a long press starts a delete.
 */
public class OperaActivity extends BaseMvpActivity<OperaPresenter> implements OperaContract.View,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {
    @BindView(R.id.mChart)
    LineChart mLineChart;
    /**
     * Tag of the selected tab, parsed from "1", "2" or "3"; it starts at 1 to match the day tab,
     * which is added first.
     */
    int mTabIndex = 1;
    @BindView(R.id.mtab)
    TabLayout mtab;
    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_personal)
    ImageView ivPersonal;
    @BindView(R.id.mCenter)
    RelativeLayout mCenter;
    @BindView(R.id.vip_dan)
    TextView vipDan;
    @BindView(R.id.tv_power)
    TextView tv_power;
    @BindView(R.id.tv_electricity)
    TextView tv_electricity;
    @BindView(R.id.tv_voltage)
    TextView tv_voltage;
    @BindView(R.id.tv_frequency)
    TextView tv_frequency;
    @BindView(R.id.vip_current_time)
    TextView vip_current_time;
    @BindView(R.id.vip_current)
    TextView mCurrent;
    @BindView(R.id.tv_sett_time)
    TextView mSettTime;
    @BindView(R.id.mRv)
    RecyclerView mRv;
    private String token;
    private String mac;
    private String mDevName;
    private String mDevType;

    /**
     * Chart period, sent as the request's type and read by the marker callback: 2 is day, 1 is
     * month, 0 is year.
     */
    private int mDayFlag = 2;
    private XAxis xAxis;
    /**
     * Device id from the intent, 0 if the extra is absent; it is sent with every timer and
     * readings request.
     */
    private int devid;
    /**
     * Entries currently plotted, kept so the marker callback can look up the label and value at a
     * highlighted index.
     */
    private ArrayList<Entry> mValuess;
    private TimeAdapter adapter;
   private Context mContext;
    /**
     * Progress dialog shown while a delete request runs; it is built in setTab and dismissed in
     * deleteTime.
     */
    private SweetAlertDialog pDialog;
    /**
     * Delete confirmation, held in a field so its own confirm handler can dismiss it.
     */
    private SweetAlertDialog mDialog;
    /**
     * A value of 4 makes the timers read-only; initData, the switch callback, onItemClick and
     * onItemLongClick all check it.
     */
    private int manage_department_id;

    /**
     * Any String posted on the EventBus reloads the timer list. It passes isFirst false, so it
     * uses replaceData on the adapter built by the first successful load, or builds it if none
     * has succeeded yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String dingshi) {
        Log.i("GGG", "接受吧------------------");
        Log.i("GGG", dingshi);
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("devid", devid);
        mPresenter.getTimeList(params, OperaActivity.this, false);
    }

    @Override
    protected OperaPresenter createPresenter() {
        return new OperaPresenter();
    }


    /**
     * Sends three requests: the daily chart and the timer list, both with isFirst true, and then
     * the readings. It also schedules the runnable 60 seconds out, and from then on the readings
     * repeat every 60 seconds until onDestroy removes it.
     */
    @Override
    protected void initMvpData() {
        // With no presenter, nothing is requested and polling is never started.
        if (mPresenter != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("token", token);
            params.put("mac", mac);
            // The type is put before mDayFlag is reset, so it carries the value mDayFlag already
            // holds; the field initializer and initView both leave that at 2, the day view.
            params.put("type", mDayFlag);
            mDayFlag = 2;
            mPresenter.getChartData(params, OperaActivity.this, true, mDayFlag);

            Map<String, Object> params2 = new HashMap<>();
            params2.put("token", token);
            params2.put("devid", devid);
            Log.i("GGG", "OperaActivity devid " + devid);
            mPresenter.getTimeList(params2, OperaActivity.this, true);

            Map<String, Object> params3 = new HashMap<>();
            params3.put("token", token);
            params3.put("devid", devid);
            mPresenter.getdevCurrent(params3, OperaActivity.this);
            handler.postDelayed(runnable, 60 * 1000);

        }

    }

    @Override
    protected void getIntent(Intent intent) {
        mContext=this;
        token = intent.getStringExtra("token");
        mac = intent.getStringExtra("mac");
        mDevName = intent.getStringExtra("devname");
        mDevType = intent.getStringExtra("type");
        devid = intent.getIntExtra("devid", 0);
        manage_department_id=intent.getIntExtra("manage_department_id",0);
    }

    @Override
    protected void initView() {
        mDayFlag = 2;
        tvTitle.setText(mDevName);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        xAxis = mLineChart.getXAxis();
        NewMarkerView markerView = new NewMarkerView(mContext, R.layout.mp_chart_view);
        markerView.setCallBack(new NewMarkerView.CallBack() {
            @Override
            public void onCallBack(float highX, String x) {
                // The highlighted x value is an index into mValuess, because the x axis formatter
                // labels positions by entry index. For example, highX 3.0 on the day tab shows
                // entry 3's data followed by the day suffix, and its y value as the current
                // figure.
                int index = (int) highX;
                if (mDayFlag == 0) {  //年
                    vip_current_time.setText(mValuess.get(index).getData() + " 年");
                } else if (mDayFlag == 1) {   //月
                    vip_current_time.setText(mValuess.get(index).getData() + " 月");
                } else if (mDayFlag == 2) { //日
                    vip_current_time.setText(mValuess.get(index).getData() + " 日");
                }
                mCurrent.setText(mValuess.get(index).getY() + "");
                // Empties the marker's own text, so the value is shown only in the header fields
                // above the chart.
                markerView.getTvContent().setText("");
            }
        });
        // setTab also builds pDialog, so deleting depends on initView having run.
        setTab();
        BaseUtli.initChart(mLineChart, xAxis, markerView);

    }

    @Override
    protected void initData() {
        // Department 4 cannot add timers; INVISIBLE hides the add label but keeps its space in the
        // layout.
        if (manage_department_id==4){
            mSettTime.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    protected void initListener() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void updataChart(boolean isFirst, ArrayList<Entry> mValues, String time, float kw_sum) {
        mCurrent.setText(kw_sum + "");
        vip_current_time.setText(time);
        showchart(isFirst, mValues);
    }

    @Override
    public void updataTimeList(boolean isFirst, KTimeList timeList) {
        Log.i("GGG", " KTimeList " + timeList.getCode() + " " + timeList.getMsg());
        if (timeList.getCode() == 1) {
            List<KTimeList.DataBean> timers = timeList.getData();
            if (isFirst || adapter == null) {
                adapter = new TimeAdapter(R.layout.person_part_item_opera, timers);
                mRv.setAdapter(adapter);
            } else {
                adapter.replaceData(timers);
            }
            adapter.setOnItemClickListener(this);
            adapter.setOnItemLongClickListener(this);
            adapter.setListener(new TimeAdapter.CheckBoxCallBack() {
                @Override
                public void onCheckedChanged(SwitchButton buttonView, boolean isChecked, KTimeList.DataBean dataBean) {
                    Log.i("UUU", "timerEnable " + dataBean.getTimerEnable());
                    Log.i("UUU", "isChecked  " + isChecked + " timeEnable " + isChecked);
                    Log.i("UUU", "openTime " + dataBean.getOpenTime() + " openEnable1 " + dataBean.getOpenEnable());
                    Log.i("UUU", "closeTime " + dataBean.getCloseTime() + " closeEnable1 " + dataBean.getCloseEnable());
                    Log.i("UUU", "repeat " + dataBean.getRepeat());
                    Log.i("UUU", "timerId " + dataBean.getTimerId());
                    Map<String, Object> params = new HashMap<>();
                    params.put("devid", devid);
                    params.put("token", token);
                    params.put("timerId", dataBean.getTimerId());
                    params.put("timerEnable", isChecked);
                    Log.i("UUU", "timeEnable " + isChecked + " isChecked " + isChecked);
                    String openEnable = dataBean.getOpenEnable();
                    // The enable flags arrive as the strings "y" and "n"; only "y" becomes true,
                    // so any other non-null value is sent as false.
                    if (openEnable.equals("y")) {
                        params.put("openEnable", true);
                    } else {
                        params.put("openEnable", false);
                    }
                    params.put("openTime", dataBean.getOpenTime());
                    String closeEnable = dataBean.getCloseEnable();
                    if ("y".equals(closeEnable)) {
                        params.put("closeEnable", true);
                    } else {
                        params.put("closeEnable", false);
                    }
                    params.put("closeTime", dataBean.getCloseTime());
                    params.put("repeat", dataBean.getRepeat());
                    Log.i("UUU", "repeat" + dataBean.getRepeat() + " closeEnable " + closeEnable);

                    // For department 4 the request is not sent and only the notice is shown.
                    if (manage_department_id==4){
                        new SweetAlertDialog(OperaActivity.this)
                                .setTitleText("温馨提示")
                                .setContentText("您的权限,控制设备不生效，谢谢配合")
                                .show();
                    }else {
                        mPresenter.setTimeCheck(params, OperaActivity.this, dataBean);
                    }
                    Log.i("UUU", "isCheck" + isChecked);

                }
            });
        }
    }

    @Override
    public void updateCheck(KTimeList.DataBean dataBean) {
        Log.i("UUU", "updateCheck");
        String checkStatus = dataBean.getTimerEnable();
        if (checkStatus.equals("y")) {
            dataBean.setTimerEnable("n");
        } else {
            dataBean.setTimerEnable("y");
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void deleteTime(int code, int position) {

        // The progress dialog is closed whether or not the delete succeeded, and a failure shows a
        // toast.
        pDialog.dismiss();
        if (code == 1) {
            adapter.remove(position);
            adapter.notifyDataSetChanged();
        } else {
            BaseUtli.showShortToast(mContext, "删除定时失败");
        }
    }

    @Override
    public void updataElec(CurrentBean data) {
        Log.i("TYU", "msg " + data);
        if (data.getCode() == 1) {
            tv_power.setText(data.getData().getPower());
            tv_electricity.setText(data.getData().getCurrent());
            tv_voltage.setText(data.getData().getVoltage());
            tv_frequency.setText(data.getData().getFrequency());
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.actiivty_current_dev;
    }


    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the BindView fields and OnClick handlers of this activity once super.onCreate has
        // run.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tb_back, R.id.iv_personal, R.id.tv_sett_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_back:
                finish();
                break;
            case R.id.iv_personal:
                Intent intent1 = new Intent(OperaActivity.this, SocketSetting.class);
                intent1.putExtra("token", token);
                intent1.putExtra("devid", devid);
                intent1.putExtra("manage_department_id",manage_department_id);
                startActivity(intent1);
                break;
            case R.id.tv_sett_time:
                Intent intent = new Intent(OperaActivity.this, TimeActivity.class);
                intent.putExtra("mStartHour", 0);
                intent.putExtra("mStartMinus", 0);
                intent.putExtra("mEndHour", 0);
                intent.putExtra("mEndMinus", 0);
                intent.putExtra("timerId", 0);
                intent.putExtra("timeEnables", false);
                intent.putExtra("flag", 3);
                intent.putExtra("devid", devid);
                intent.putExtra("token", token);
                startActivity(intent);
                break;
        }


    }

    /**
     * Builds the delete progress dialog and adds the day, month and year tabs with tags "1" to
     * "3". Each selection requests a new chart with isFirst false and resets the header to 0.0 and
     * an empty time, so old figures are not left beside the new chart.
     */
    private void setTab() {
        pDialog = new SweetAlertDialog(OperaActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.setTitleText("删除中，请稍等...");
        pDialog.setCancelable(true);
        pDialog.setCanceledOnTouchOutside(true);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_50));
        mtab.addTab(mtab.newTab().setTag("1").setText("日"));
        mtab.addTab(mtab.newTab().setTag("2").setText("月"));
        mtab.addTab(mtab.newTab().setTag("3").setText("年"));
        mtab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tags are strings, so they are parsed; for example the month tab's "2" sets
                // mDayFlag to 1 and requests type 1.
                mTabIndex = Integer.parseInt((String) tab.getTag());
                Log.i("GGG", mTabIndex + " mTabIndex ");
                Map<String, Object> params = new HashMap<>();
                params.put("token", token);
                params.put("mac", mac);
                switch (mTabIndex) {
                    case 1:
                        mDayFlag = 2;
                        params.put("type", mDayFlag);
                        mPresenter.getChartData(params, OperaActivity.this, false, mDayFlag);
                        mCurrent.setText("0.0");
                        vip_current_time.setText("");
                        break;
                    case 2:
                        mDayFlag = 1;
                        params.put("type", mDayFlag);
                        mPresenter.getChartData(params, OperaActivity.this, false, mDayFlag);
                        mCurrent.setText("0.0");
                        vip_current_time.setText("");
                        break;
                    case 3:
                        mDayFlag = 0;
                        params.put("type", mDayFlag);
                        mPresenter.getChartData(params, OperaActivity.this, false, mDayFlag);
                        mCurrent.setText("0.0");
                        vip_current_time.setText("");
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.isSelected();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * When isAdd is false, the chart is cleared before the new data set is built. The x axis
     * formatter turns an axis position into the entry at that index and returns that entry's data
     * as the label, so every entry's data must be a String. Positions outside the list, such as -1
     * or mValues.size(), get an empty label.
     */
    private void showchart(boolean isAdd, final ArrayList<Entry> mValues) {
        // Stored for the marker callback, which reads this list by the highlighted index.
        mValuess = mValues;
        if (!isAdd) {
            mLineChart.clear();
        }
        Drawable fill = ContextCompat.getDrawable(mContext, R.drawable.chart_gradient_ramp);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                if (index >= 0 && index < mValues.size()) {
                    return (String) mValues.get(index).getData();
                } else {
                    return "";
                }
            }
        });
        //y轴的数据
        lineDataSet = new LineDataSet(mValues, "");
        lineDataSet.setColor(Color.parseColor("#A0DDFF"));
        lineDataSet.setCircleColor(Color.WHITE);
        lineDataSet.setLineWidth(0.1f);
        lineDataSet.setCircleRadius(4);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setDrawCircleHole(true);
        lineDataSet.setCircleHoleRadius(2);
        lineDataSet.setCircleHoleColor(Color.parseColor("#51C5EA"));
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFillDrawable(fill);
        lineDataSet.setHighlightEnabled(true);
        lineDataSet.setDrawHorizontalHighlightIndicator(false);
        lineDataSet.setDrawVerticalHighlightIndicator(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setValueTextSize(12f);
        lineDataSet.setValueTextColor(Color.WHITE);
        List<ILineDataSet> sets = new ArrayList<>();
        sets.add(lineDataSet);
        lineData = new LineData(sets);
        // Drops any highlight left from the previous data before the new data set replaces it.
        mLineChart.highlightValue(null);
        mLineChart.setData(lineData);
        // Animates the y values over 1000 ms, and the two calls after it make the chart recompute
        // its data and redraw.
        mLineChart.animateY(1000);

        mLineChart.notifyDataSetChanged();
        mLineChart.invalidate();

    }

    /**
     * Both are rebuilt on every showchart call and hold the data set and data now in the chart.
     */
    LineDataSet lineDataSet;
    LineData lineData;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Log.i("GGG", "点击");
        KTimeList.DataBean timer = (KTimeList.DataBean) adapter.getItem(position);
        String openTime = timer.getOpenTime();
        int mStartHour = BaseUtli.canclZero(openTime, 1);
        int mStartMinus = BaseUtli.canclZero(openTime, 2);
        int timerId = Integer.parseInt(timer.getTimerId());
        String openEnable = timer.getOpenEnable();
        String closeTime = timer.getCloseTime();
        int mEndHour = BaseUtli.canclZero(closeTime, 1);
        int mEndMinus = BaseUtli.canclZero(closeTime, 2);
        String closeEnable = timer.getCloseEnable();
        String timerEnable = timer.getTimerEnable();
        // True only when timerEnable is exactly "y".
        boolean timeEnables = timerEnable.equals("y") ? true : false;
        Intent intent = new Intent(OperaActivity.this, TimeActivity.class);
        intent.putExtra("devid", devid);
        intent.putExtra("token", token);
        if ("y".equals(openEnable) && "y".equals(closeEnable)) {
            intent.putExtra("mStartHour", mStartHour);
            intent.putExtra("mStartMinus", mStartMinus);
            intent.putExtra("mEndHour", mEndHour);
            intent.putExtra("mEndMinus", mEndMinus);
            intent.putExtra("timerId", timerId);
            intent.putExtra("timeEnables", timeEnables);
            intent.putExtra("flag", 0);
        } else if ("y".equals(openEnable) && "n".equals(closeEnable)) {
            intent.putExtra("mStartHour", mStartHour);
            intent.putExtra("mStartMinus", mStartMinus);
            intent.putExtra("mEndHour", 0);
            intent.putExtra("mEndMinus", 0);
            intent.putExtra("timerId", timerId);
            intent.putExtra("timeEnables", timeEnables);
            intent.putExtra("flag", 1);
        } else if ("n".equals(openEnable) && "y".equals(closeEnable)) {
            intent.putExtra("mStartHour", 0);
            intent.putExtra("mStartMinus", 0);
            intent.putExtra("mEndHour", mEndHour);
            intent.putExtra("mEndMinus", mEndMinus);
            intent.putExtra("timerId", timerId);
            intent.putExtra("timeEnables", timeEnables);
            intent.putExtra("flag", 2);
        } else if ("n".equals(openEnable) && "n".equals(closeEnable)) {
            intent.putExtra("mStartHour", 0);
            intent.putExtra("mStartMinus", 0);
            intent.putExtra("mEndHour", 0);
            intent.putExtra("mEndMinus", 0);
            intent.putExtra("timerId", timerId);
            intent.putExtra("timeEnables", timeEnables);
            intent.putExtra("flag", 3);
        }

        // The extras are already built, but department 4 gets a notice instead of the editor.
        if (manage_department_id==4){
            new SweetAlertDialog(OperaActivity.this)
                    .setTitleText("温馨提示")
                    .setContentText("您的权限不支持修改，谢谢配合")
                    .show();
        }else {
            startActivity(intent);
        }

        Log.i("UUU", "openTime  " + openTime + " openEnable  " + openEnable + " mStartHour " + mStartHour + " mStartMinus " + mStartMinus);
        Log.i("UUU", "closeTime " + closeTime + " closeEnable " + closeEnable + " mEndHour " + mEndHour + " mEndMinus " + mEndMinus);


    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        Log.i("GGG", "长按");
        if (manage_department_id==4){
            new SweetAlertDialog(OperaActivity.this)
                    .setTitleText("温馨提示")
                    .setContentText("您的权限不支持修改，谢谢配合")
                    .show();
        }else {
            mDialog = new SweetAlertDialog(OperaActivity.this)
                    .setTitleText("温馨提示")
                    .setContentText("  您确定要删除定时记录吗\r\n如果是点击确定\r\n否则点击外围取消，谢谢配合")
                    .setConfirmText("确定")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            mDialog.dismiss();
                            pDialog.show();
                            // The item is read when the user confirms, at the position captured
                            // when the long press happened.
                            KTimeList.DataBean timer = (KTimeList.DataBean) adapter.getItem(position);
                            Map<String, Object> params = new HashMap<>();
                            params.put("token", token);
                            params.put("devid", devid);
                            params.put("timerId", timer.getTimerId());
                            mPresenter.setDeleteTime(params, OperaActivity.this, position);
                        }
                    });
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.show();
        }


        return true;
    }

    /**
     * Built with no arguments, so it posts to the looper of the thread that constructs the
     * activity.
     */
    Handler handler = new Handler();

    // Polls the device's electrical readings every minute
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Map<String, Object> params3 = new HashMap<>();
            params3.put("token", token);
            params3.put("devid", devid);
            mPresenter.getdevCurrent(params3, OperaActivity.this);
            // Re-posting itself is what keeps the cycle going, so the single post from initMvpData
            // is enough and removing the callback ends it.
            handler.postDelayed(this, 60 * 1000);
        }
    };

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }
}
