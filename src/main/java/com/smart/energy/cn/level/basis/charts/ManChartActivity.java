/*
 * Shows one device's power statistics in three bar charts, by hour, by day and by month, for a
 * selected date and hour. The token, device id and selection come from the launching Intent.
 * initMvpData sends three presenter requests, and the presenter answers through the View
 * callbacks. These either redraw one chart or store a status flag and resend that chart's request.
 * The time icon opens a picker whose result replaces the selection and reloads all three charts.
 * Each chart keeps its latest entry list in a field that its x-axis formatter reads to label bars.
 */
package com.smart.energy.cn.level.basis.charts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.smart.energy.cn.R;
import com.smart.energy.cn.base.BaseMvpActivity;
import com.smart.energy.cn.util.BaseUtli;
import com.smart.energy.cn.view.dialog.DateListener;
import com.smart.energy.cn.view.dialog.TimeSelectorDialog;
import com.valsaren.cn.RxRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManChartActivity extends BaseMvpActivity<ManChartPresenter> implements ManChartContract.View {


    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tb_time)
    ImageView tbTime;
    @BindView(R.id.tv_hour)
    TextView tvHour;
    @BindView(R.id.mHourChart)
    BarChart mHourChart;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.mDayChart)
    BarChart mDayChart;
    @BindView(R.id.tv_mouth)
    TextView tvMouth;
    @BindView(R.id.mMouthChart)
    BarChart mMouthChart;
    @BindView(R.id.mRxFresh)
    RxRefreshLayout mRxFresh;
    /**
     * Hour chart x axis, captured in initView so showTimechart can install a new label formatter
     * on each redraw.
     */
    private XAxis xHourAxis;
    private Context mContext;
    private String token;
    /**
     * The three status flags go with each presenter request. Each starts true, its show method
     * sets it false after drawing, and the upData...Status callbacks overwrite it.
     */
    private boolean isTimeStatus = true;
    private boolean isMouthStatus = true;
    private boolean isDayStatus = true;
    /**
     * The selection fields hold the date parts sent in every request. They are read from the
     * Intent, default to 0 when an extra is absent, and are replaced by the time picker.
     */
    private int mYear;
    private int mMonth;
    private int mDate;
    private int devid;
    private int mHour;

    @Override
    protected ManChartPresenter createPresenter() {
        return new ManChartPresenter();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void getIntent(Intent intent) {
        // Kept so the anonymous dialog listener and the chart code can reach the activity as a
        // Context.
        mContext = this;
        token = intent.getStringExtra("token");
        devid = intent.getIntExtra("devid", 0);
        mYear = intent.getIntExtra("year", 0);
        mMonth = intent.getIntExtra("month", 0);
        mDate = intent.getIntExtra("date", 0);
        mHour = intent.getIntExtra("hour", 0);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Each axis is fetched before BaseUtli.initBarChart gets it, and the same axis object is
        // later given the formatter in its show method.
        xHourAxis = mHourChart.getXAxis();
        tbTitle.setText("统计");

        mRxFresh.setPureScrollModeOn();
        BaseUtli.initBarChart(mHourChart, xHourAxis);

        xDayAxis = mDayChart.getXAxis();
        BaseUtli.initBarChart(mDayChart, xDayAxis);

        xMonAxis = mMouthChart.getXAxis();
        BaseUtli.initBarChart(mMouthChart, xMonAxis);
    }


    @Override
    protected void initMvpData() {
        updataAllData();
    }



    /**
     * Sends the hour, day and month requests in that order, each with a new map of id, token and
     * the current selection. The hour map also carries day and hour, the day map carries day, and
     * the month map only year and month. Year is sent as a plain decimal string; month, day and
     * hour go through BaseUtli.hexAdd0.
     */
    private void updataAllData() {
        // With no presenter yet, no request is sent and the charts stay as they are.
        if (mPresenter != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", devid);
            map.put("token", token);
            map.put("year", String.valueOf(mYear));
            map.put("month", BaseUtli.hexAdd0(String.valueOf(mMonth)));
            map.put("day", BaseUtli.hexAdd0(String.valueOf(mDate)));
            map.put("hour", BaseUtli.hexAdd0(String.valueOf(mHour)));
            //按小时
            mPresenter.getHour(map, this, isTimeStatus);

            Map<String, Object> map1 = new HashMap<>();
            map1.put("id", devid);
            map1.put("token", token);
            map1.put("year", String.valueOf(mYear));
            map1.put("month", BaseUtli.hexAdd0(String.valueOf(mMonth)));
            map1.put("day", BaseUtli.hexAdd0(String.valueOf(mDate)));
            //按天
            mPresenter.getDay(map1, this, isDayStatus);

            Map<String, Object> map2 = new HashMap<>();
            map2.put("id", devid);
            map2.put("token", token);
            map2.put("year", String.valueOf(mYear));
            map2.put("month", BaseUtli.hexAdd0(String.valueOf(mMonth)));
            //按月
            mPresenter.getMouth(map2, this, isMouthStatus);

        }
    }



    //按小时
    @Override
    public void updataTimeChart(boolean isAppend, ArrayList<BarEntry> values) {
        // Redraws the hour chart; isAppend decides whether the old chart content is cleared first.
        showTimechart(isAppend, values);
    }

    @Override
    public void upDataTimeChartStatus(boolean status) {
        // Stores the status first, so the resent hour request carries the new value, and rebuilds
        // the map from the current selection.
        isTimeStatus = status;
        Map<String, Object> map = new HashMap<>();
        map.put("id", devid);
        map.put("token", token);
        map.put("year", String.valueOf(mYear));
        map.put("month", BaseUtli.hexAdd0(String.valueOf(mMonth)));
        map.put("day", BaseUtli.hexAdd0(String.valueOf(mDate)));
        map.put("hour", BaseUtli.hexAdd0(String.valueOf(mHour)));
        mPresenter.getHour(map, this, isTimeStatus);
    }

    //按月

    @Override
    public void updataMonChart(boolean isAppend, ArrayList<BarEntry> values) {
        showMouthchart(isAppend, values);
    }

    @Override
    public void upDataMouthChartStatus(boolean status) {
        // Same as the hour status callback, but the month request carries only year and month.
        isMouthStatus = status;
        Map<String, Object> map = new HashMap<>();
        map.put("id", devid);
        map.put("token", token);
        map.put("year", String.valueOf(mYear));
        map.put("month", BaseUtli.hexAdd0(String.valueOf(mMonth)));
        mPresenter.getMouth(map, this, isMouthStatus);
    }


    //按天

    @Override
    public void upDataDayChartStatus(boolean status) {
        // Resends the day request with the same keys as the hour request, hour included.
        isDayStatus = status;
        Map<String, Object> map = new HashMap<>();
        map.put("id", devid);
        map.put("token", token);
        map.put("year", String.valueOf(mYear));
        map.put("month", BaseUtli.hexAdd0(String.valueOf(mMonth)));
        map.put("day", BaseUtli.hexAdd0(String.valueOf(mDate)));
        map.put("hour", BaseUtli.hexAdd0(String.valueOf(mHour)));
        mPresenter.getDay(map, this, isDayStatus);
    }

    @Override
    public void updataDayChart(boolean isAppend, ArrayList<BarEntry> values) {
        showdayChart(isAppend, values);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the click handler to the views of this activity's window.
        ButterKnife.bind(this);
    }




    @OnClick({R.id.tb_back, R.id.tb_time})
    public void onViewClicked(View view) {
        // The back icon closes the screen; the time icon opens the date and hour picker.
        switch (view.getId()) {
            case R.id.tb_back:
                finish();
                break;
            case R.id.tb_time:
                //时间选择器

                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, so 307 adds 1 before formatting.
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);

                if (month >= 12) {
                    month = 0;
                }


                // Preset text for the picker: year, month, day, two spaces, then the hour with
                // minutes fixed at ":30". At 9 o'clock in March the month field is 2 and becomes
                // "3", and the hour part becomes "9" plus ":30" after hexAdd0.
                String mCurrent = String.valueOf(year) + "-" + BaseUtli.hexAdd0(String.valueOf((month + 1))) + "-" + BaseUtli.hexAdd0(String.valueOf(day)) + "  " + BaseUtli.hexAdd0(String.valueOf(hour)) + ":30";
                Log.i("GGG", mCurrent);
                TimeSelectorDialog dialog = new TimeSelectorDialog(ManChartActivity.this);
                dialog.setTimeTitle("选择时间:");
                dialog.setIsShowtype(0);
                dialog.setCurrentDate(mCurrent);
                dialog.setEmptyIsShow(false);
                dialog.setStartYear(year);
                dialog.setDateListener(new DateListener() {

                    @Override
                    public void onReturnDate(String timeTxt, int year, int month, int day, int hour, int week, int hexHour) {
                        mYear = year;
                        mMonth = month;
                        mDate = day;
                        mHour = hour;
                        updataAllData();
                    }

                    @Override
                    public void onReturnDate(String timeTxt) {
                        // The text-only callback just shows the returned text as a long Toast.
                        Toast.makeText(mContext, timeTxt, Toast.LENGTH_LONG).show();
                    }
                });
                dialog.show();


                break;
        }
    }

    private XAxis xDayAxis;
    private ArrayList<BarEntry> mHourValus;
    BarData mHourlineData;

    /**
     * Stores the entries in the field first, because the axis formatter reads the field and not
     * this parameter. It then builds a one-set BarData from the same list and draws it, and
     * finally marks the hour status false.
     */
    private void showTimechart(boolean isAppend, ArrayList<BarEntry> mHourValus) {
        this.mHourValus = mHourValus;
        // When appending, the old data is not cleared, but setData below still replaces it with
        // the new set.
        if (!isAppend) {
            //清除正在显示信息
            mHourChart.clear();
        }
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.chart_gradient_ramp);


        // Turns an x value into a bar label by truncating it to an index into the stored entries.
        // For example, 2.7 becomes 2 and returns the third entry's data, while a negative value or
        // one past the end gives "". Each entry's data must be a String, or the cast throws.
        xHourAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int val = (int) value;
                if (val >= 0 && val < ManChartActivity.this.mHourValus.size()) {
                    return (String) ManChartActivity.this.mHourValus.get(val).getData();
                } else {
                    return "";
                }
            }
        });

        int size = mHourValus.size();

        // A new data set is made on each call, so color and width are set again every time.
        mHourlineDataSet = new BarDataSet(mHourValus, "");

        mHourlineDataSet.setColor(Color.parseColor("#51C5EA"));
        mHourlineDataSet.setValues(mHourValus);
        List<IBarDataSet> sets = new ArrayList<>();

        sets.add(mHourlineDataSet);


        mHourlineData = new BarData(sets);
        // Bar width is in x-axis units, so each bar fills 0.2 of the space between neighbouring x
        // positions.
        mHourlineData.setBarWidth(0.2f);

        mHourlineData.setValueTextColor(Color.WHITE);
        mHourlineData.setValueTextSize(8);

        // Clears any highlighted bar so a highlight from the old data does not point into the new
        // one.
        mHourChart.highlightValue(null);
        mHourChart.setData(mHourlineData);


        // Animates both axes over 1000 ms each; invalidate then asks for a redraw.
        mHourChart.animateXY(1000, 1000);
        mHourChart.invalidate();
        // After a draw the next hour request goes out with false unless a status callback sets it
        // again.
        isTimeStatus = false;
    }

    /**
     * Same steps as showTimechart for the month chart, using mMonValus, mMonlineDataSet and
     * mMonlineData, and it ends by setting isMouthStatus false.
     */
    private void showMouthchart(boolean isAppend, ArrayList<BarEntry> mMonValus) {
        this.mMonValus = mMonValus;
        if (!isAppend) {
            //清除正在显示信息
            mMouthChart.clear();
        }
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.chart_gradient_ramp);


        xMonAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int val = (int) value;
                if (val >= 0 && val < ManChartActivity.this.mMonValus.size()) {
                    return (String) ManChartActivity.this.mMonValus.get(val).getData();
                } else {
                    return "";
                }
            }
        });

        int size = mMonValus.size();

        mMonlineDataSet = new BarDataSet(mMonValus, "");

        mMonlineDataSet.setColor(Color.parseColor("#51C5EA"));
        mMonlineDataSet.setValues(mMonValus);
        List<IBarDataSet> sets = new ArrayList<>();

        sets.add(mMonlineDataSet);


        mMonlineData = new BarData(sets);
        mMonlineData.setBarWidth(0.2f);

        mMonlineData.setValueTextColor(Color.WHITE);
        mMonlineData.setValueTextSize(8);



        mMouthChart.highlightValue(null);
        mMouthChart.setData(mMonlineData);


        mMouthChart.animateXY(1000, 1000);
        mMouthChart.invalidate();
        isMouthStatus = false;
    }

    private ArrayList<BarEntry> mDayValus;
    BarData mDaylineData;

    /**
     * Same steps as showTimechart for the day chart. It ends by setting isDayStatus false.
     */
    private void showdayChart(boolean isAppend, ArrayList<BarEntry> mDayval) {
        this.mDayValus = mDayval;
        if (!isAppend) {
            //清除正在显示信息
            mDayChart.clear();
        }
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.chart_gradient_ramp);


        xDayAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int val = (int) value;
                // Reads the mDayValus field, so labels follow whichever list was stored last.
                if (val >= 0 && val < mDayValus.size()) {
                    return (String) mDayValus.get(val).getData();
                } else {
                    return "";
                }
            }
        });

        int size = mDayval.size();

        mDaylineDataSet = new BarDataSet(mDayValus, "");

        mDaylineDataSet.setColor(Color.parseColor("#51C5EA"));
        mDaylineDataSet.setValues(mDayval);
        List<IBarDataSet> sets = new ArrayList<>();

        sets.add(mDaylineDataSet);


        mDaylineData = new BarData(sets);
        mDaylineData.setBarWidth(0.2f);

        mDaylineData.setValueTextColor(Color.WHITE);
        mDaylineData.setValueTextSize(8);


        mDayChart.highlightValue(null);
        mDayChart.setData(mDaylineData);


        mDayChart.animateXY(1000, 1000);
        mDayChart.invalidate();
        isDayStatus = false;
    }

    /**
     * Last data set built for each chart; each is replaced on every redraw of its chart.
     */
    BarDataSet mHourlineDataSet;
    BarDataSet mMonlineDataSet;
    BarDataSet mDaylineDataSet;

    /**
     * Reported errors change nothing on screen.
     */
    @Override
    public void showError(String msg) {

    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every view id bound above, or binding fails.
        return R.layout.activity_man_chart;
    }

    /**
     * Month chart axis and its last entries and data; showMouthchart sets them and the month
     * formatter reads mMonValus.
     */
    private XAxis xMonAxis;
    private ArrayList<BarEntry> mMonValus;
    BarData mMonlineData;
}
