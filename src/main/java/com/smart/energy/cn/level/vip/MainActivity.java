/*
 * Shows the energy home screen for a signed-in user: a line chart of day, month or year figures, a
 * list of departments and users, and alarm notifications. Login values arrive as intent extras;
 * the token goes into every request map, and the login values are passed on to the settings and
 * personal screens. Requests go through HomePresenter with this activity as the HomeContract.View,
 * whose methods updataChart, upDataPartMent and upDataNotify fill the screen. The selected period
 * lives in mDayFlag (0 year, 1 month, 2 day) and is shared by the tabs, list clicks, the refresh
 * button and the marker callback. A Handler asks for alarm info again every minute from
 * initMvpData until onDestroy removes it.
 */
package com.smart.energy.cn.level.vip;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.smart.energy.cn.adapter.PartAdapter;
import com.smart.energy.cn.base.BaseMvpActivity;
import com.smart.energy.cn.entity.DevWarmInfo;
import com.smart.energy.cn.entity.PartMentBean;
import com.smart.energy.cn.level.basis.sett.SettingActivity;
import com.smart.energy.cn.level.common.PersonActivity;
import com.smart.energy.cn.level.vip.home.HomeContract;
import com.smart.energy.cn.level.vip.home.HomePresenter;
import com.smart.energy.cn.reviver.MyReciver;
import com.smart.energy.cn.util.BaseUtli;
import com.smart.energy.cn.util.NotifyUtil;
import com.smart.energy.cn.view.NewMarkerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseMvpActivity<HomePresenter> implements HomeContract.View, BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.iv_manager)
    ImageView ivManager;


    @BindView(R.id.mtab)
    TabLayout mtab;
    @BindView(R.id.iv_personal)
    ImageView ivPersonal;
    @BindView(R.id.mChart)
    LineChart mLineChart;
    @BindView(R.id.mRv)
    RecyclerView mRv;
    @BindView(R.id.vip_current)
    TextView mCurrent;
    @BindView(R.id.vip_current_time)
    TextView vip_current_time;

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.mFButton)
    FloatingActionButton mFButton;

    /**
     * Kept in a field so showchart can give the axis a new label formatter on every redraw.
     */
    private XAxis xAxis;

    /**
     * Number parsed from the selected tab's tag: 1 day, 2 month, 3 year. It starts at 1 to match
     * the first tab added in setTab.
     */
    int mTabIndex = 1;
    /**
     * Replaced by a new adapter on every upDataPartMent call.
     */
    private PartAdapter mAdapter;

    /**
     * Starts empty, but getIntent overwrites it with the extra, which is null if the launching
     * intent has no "token".
     */
    private String token = "";
    private int cid = 0;
    private Context mContext;
    private String wifissid;
    private String wifipwd;
    private int department_id;
    private int manage_department_id;
    private int position_id;
    private int mUserid = 0;
    /**
     * Used as the "type" value of every chart request and by the marker callback to pick the unit
     * suffix, so it must stay in step with the selected tab.
     */
    private int mDayFlag = 2;     //  0是年，1是月，2是日



    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void getIntent(Intent intent) {
        // Int extras below fall back to 0 when absent; mContext is also set here for later views
        // and intents.
        mContext = this;
        // 获取登录成功时的token 字段
        token = intent.getStringExtra("token");
        wifipwd = intent.getStringExtra("wifipwd");
        wifissid = intent.getStringExtra("wifissid");
        cid = intent.getIntExtra("cid", 0);
        department_id = intent.getIntExtra("department_id", 0);
        manage_department_id = intent.getIntExtra("manage_department_id", 0);
        position_id = intent.getIntExtra("position_id", 0);
        mUserid = intent.getIntExtra("userid", 0);
    }

    @Override
    protected void initView() {
        // A vertical list for departments and users; its adapter only arrives later, in
        // upDataPartMent.
        mRv.setLayoutManager(new LinearLayoutManager(this));

        setTab();

        // The same axis object is shared with BaseUtli.initChart and with showchart's formatter.
        xAxis = mLineChart.getXAxis();

        final NewMarkerView markerView = new NewMarkerView(mContext, R.layout.mp_chart_view);
        markerView.setCallBack(new NewMarkerView.CallBack() {
            @Override
            public void onCallBack(float x, String y) {
                // The marker's x value is the entry index, so it reads from mValuess, the list
                // most recently passed to showchart, and depends on showchart having run first.
                // Example: touching the third point gives x 2.0 and index 2; with mDayFlag 1 the
                // time label becomes that entry's data plus " 月".
                int index = (int) x;
                mCurrent.setText(mValuess.get(index).getY() + "");
                if (mDayFlag == 0) {
                    vip_current_time.setText(mValuess.get(index).getData() + " 年");
                } else if (mDayFlag == 1) {
                    vip_current_time.setText(mValuess.get(index).getData() + " 月");
                } else if (mDayFlag == 2) {
                    vip_current_time.setText(mValuess.get(index).getData() + " 日");
                }
                // Blanks the marker's own text so the picked value appears only in mCurrent and
                // vip_current_time.
                markerView.getTvContent().setText("");
            }
        });
        BaseUtli.initChart(mLineChart, xAxis, markerView);
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initMvpData() {
        // If the presenter is null, nothing is requested and the one-minute alarm poll is never
        // started.
        if (mPresenter != null) {
            // 默认请求全部部门按日的数据
            Map<String, Object> mChartMap = new HashMap<>();
            mChartMap.put("token", token);
            mChartMap.put("department_id", department_id);
            // A department id paired with user_id 0 is the same shape onItemClick sends for a
            // department row.
            mChartMap.put("user_id", 0);
            // 0是年，1是月，2是日
            mChartMap.put("type", 2);
            mDayFlag = 2;
            Log.i("GGG", "department_id " + department_id + "\r\nuser_id " + 0 + "\r\ntype " + 0);
            // The true passed here is the isFirst value; when it reaches showchart, the chart is
            // drawn without clearing it first.
            mPresenter.getChartData(this, mChartMap, this, true, mDayFlag);

            // The department and user list needs only the token.
            Map<String, Object> mPartMap = new HashMap<>();
            mPartMap.put("token", token);
            mPresenter.getPartData(this, mPartMap, this);

            Map<String, Object> mMap = new HashMap<>();
            mMap.put("token", token);
            // The first alarm check runs now, and the delayed post below repeats it.
            mPresenter.getNotigyInfo(mContext, mMap, this);
            // Starts the alarm poll. The runnable reposts itself, so this one post keeps it
            // running every minute until onDestroy.
            handler.postDelayed(runnable, 60000);   //  每次请求这个接口的时间是一分钟 指定在启动中



        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the click handler once the base onCreate has
        // returned.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.iv_manager, R.id.iv_personal, R.id.mFButton})
    public void onViewClicked(View view) {
        // One handler serves the three bound clickable views, and it dispatches on the view id.
        switch (view.getId()) {
            case R.id.iv_manager:
                //   管理员跳转后的页面方法
                Intent manageIntent = new Intent(mContext, SettingActivity.class);
                // Settings gets the same login extras as the personal screen, except
                // manage_department_id.
                manageIntent.putExtra("token", token);
                manageIntent.putExtra("cid", cid);
                manageIntent.putExtra("department_id", department_id);
                manageIntent.putExtra("position_id", position_id);
                manageIntent.putExtra("wifissid", wifissid);
                manageIntent.putExtra("wifipwd", wifipwd);
                manageIntent.putExtra("userid", mUserid);
                startActivity(manageIntent);
                break;
            case R.id.iv_personal:
                //   个人中心跳转后的页面方法
                Intent pIntent = new Intent(mContext, PersonActivity.class);
                pIntent.putExtra("token", token);
                pIntent.putExtra("cid", cid);
                pIntent.putExtra("department_id", department_id);
                pIntent.putExtra("manage_department_id", manage_department_id);
                pIntent.putExtra("position_id", position_id);
                pIntent.putExtra("wifissid", wifissid);
                pIntent.putExtra("wifipwd", wifipwd);
                pIntent.putExtra("userid", mUserid);
                startActivity(pIntent);
                break;
            case R.id.mFButton:
                //   刷新按钮 跳回全部部门的请求
                Map<String, Object> mChartMap = new HashMap<>();
                // Refresh goes back to the login department with user_id 0 but keeps the current
                // period, whereas initMvpData always asks for days.
                mChartMap.put("token", token);
                mChartMap.put("department_id", department_id);
                mChartMap.put("user_id", 0);
                // 沿用当前选中的日/月/年
                mChartMap.put("type", mDayFlag);
                mPresenter.getChartData(this, mChartMap, this, true, mDayFlag);
                // The title changes right away, before the chart reply arrives.
                mTitle.setText("全部部门");
                break;
        }
    }

    private void setTab() {
        // The string tags are parsed back into mTabIndex when a tab is selected.
        mtab.addTab(mtab.newTab().setTag("1").setText("日"));
        mtab.addTab(mtab.newTab().setTag("2").setText("月"));
        mtab.addTab(mtab.newTab().setTag("3").setText("年"));

        mtab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tag to period: "1" gives mDayFlag 2 (day), "2" gives 1 (month) and "3" gives 0
                // (year), so the tab order runs opposite to the type codes. Example: picking the
                // second tab parses 2, sets mDayFlag 1 and sends type 1.
                mTabIndex = Integer.parseInt((String) tab.getTag());
                Log.i("GGG", mTabIndex + " mTabIndex ");
                Map<String, Object> mAgentMap = new HashMap<>();
                mAgentMap.put("token", token);
                mAgentMap.put("department_id", department_id);
                // A tab change requests the login department with user_id 0, not any row picked
                // earlier from the list.
                mAgentMap.put("user_id", 0);
                switch (mTabIndex) {
                    case 1:
                        // 日
                        mDayFlag = 2;
                        mAgentMap.put("type", 2);
                        // The false is the isFirst value that makes showchart clear the old chart
                        // before drawing.
                        mPresenter.getChartData(MainActivity.this, mAgentMap, MainActivity.this, false, mDayFlag);
                        //  重置当前显示的数据
                        mCurrent.setText("0.0");
                        vip_current_time.setText("");
                        break;
                    case 2:
                        // 月
                        mDayFlag = 1;
                        mAgentMap.put("type", 1);
                        mPresenter.getChartData(MainActivity.this, mAgentMap, MainActivity.this, false, mDayFlag);
                        //  重置当前显示的数据
                        mCurrent.setText("0.0");
                        vip_current_time.setText("");
                        break;
                    case 3:
                        // 年
                        mDayFlag = 0;
                        mAgentMap.put("type", 0);
                        mPresenter.getChartData(MainActivity.this, mAgentMap, MainActivity.this, false, mDayFlag);
                        //  重置当前显示的数据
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

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void updataChart(boolean isFirst, ArrayList<Entry> data, String time, float total) {
        // The float total is joined to an empty string, so 12.5 shows as "12.5"; the marker
        // callback later overwrites both views when a point is picked.
        mCurrent.setText(total + "");
        vip_current_time.setText(time);
        showchart(isFirst, data);

    }

    @Override
    public void upDataPartMent(String title, List<PartMentBean.DataBean> list) {
        mTitle.setText(title);
        // Each call builds a fresh adapter over the given list and sets this activity as its item
        // listener, so a row click lands in onItemClick.
        mAdapter = new PartAdapter(R.layout.vip_part_item, list);
        mRv.setAdapter(mAdapter);
        mAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void upDataNotify(List<DevWarmInfo.DataBean> data) {
        // Only the first alarm in the list is turned into a notification.
        DevWarmInfo.DataBean bean = data.get(0);
        String device_name = bean.getDevice_name();
        String updatetime = bean.getUpdatetime();
        String alarm_type_name = bean.getAlarm_type_name();
        Log.i("RRR", "device_name: " + device_name + " updatetime " + updatetime + " alarm_type_name " + alarm_type_name);


        String contentTitle = device_name + "   ";
        String contentText = updatetime + "  " + "" + alarm_type_name;
        // FLAG_ACTIVITY_SINGLE_TOP保持activity实例只有一个
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The body PendingIntent uses requestCode, which is fixed when the activity is built, so
        // repeated alarms reuse one PendingIntent and FLAG_UPDATE_CURRENT refreshes it.
        PendingIntent contentIntent = PendingIntent.getActivity(this, requestCode,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // A second intent to this activity for the re_click area takes its request code from the
        // uptime clock, so in most calls its PendingIntent is kept apart from the body one.
        Intent buttonIntent = new Intent(this, MainActivity.class);
        buttonIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // 获取PendingIntent
        PendingIntent buttonPendingIntent = PendingIntent
                .getActivity(this, (int) SystemClock.uptimeMillis(), buttonIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        // The custom layout holds the app icon, the device name as title, and the time plus alarm
        // type as text.
        RemoteViews contentView1 = new RemoteViews(this.getPackageName(), R.layout.ym_notification_alarm);
        contentView1.setImageViewResource(R.id.image, R.mipmap.android_appicon240);
        contentView1.setTextViewText(R.id.title, contentTitle);
        contentView1.setTextViewText(R.id.text, contentText);

        // Click on the notification body
        contentView1.setOnClickPendingIntent(R.id.re_click, buttonPendingIntent);

        // The layout's button broadcasts the YM_PUSH action to MyReciver instead of opening an
        // activity.
        Intent intent1 = new Intent(this, MyReciver.class);
        intent1.setAction("YM_PUSH");
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent1, 0);


        contentView1.setOnClickPendingIntent(R.id.button, pi);
        NotifyUtil notifyUtil = new NotifyUtil(this, 787);

        // Posts the notification through NotifyUtil, with the custom view and the body
        // PendingIntent.
        notifyUtil.notify_customviews(contentView1, contentIntent,
                R.mipmap.android_appicon240, "您有一条新通知", true,
                true, false, true, false);
    }

    /**
     * 通知点击事件的请求码
     */
    private int requestCode = (int) SystemClock.uptimeMillis();

    LineDataSet lineDataSet;
    LineData lineData;

    private ArrayList<Entry> mValues;
    /**
     * Entries of the chart on screen, which the marker callback reads to turn a point index into
     * its value and label.
     */
    private ArrayList<Entry> mValuess;

    /**
     * 显示折线图的方法体
     **/
    private void showchart(boolean isFirst, final ArrayList<Entry> values) {
        // Stored before drawing, so marker touches index into the same list that is plotted.
        this.mValuess = values;
        // On the first load the chart is drawn directly; later loads clear the old data first.
        if (!isFirst) {
            mLineChart.clear();
        }
        Drawable fill = ContextCompat.getDrawable(mContext, R.drawable.chart_gradient_ramp);
        // Labels come from each entry's data object, which must be a String for the cast to hold;
        // an x outside the list gets an empty label. Example: with 7 entries, both x 7.0 and x
        // -1.0 return "".
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axisBase) {
                int index = (int) value;
                if (index < 0 || index >= values.size()) {
                    return "";
                } else {
                    return (String) values.get(index).getData();
                }

            }
        });
        // One styled data set over the entries, with no legend label; hollow circles mark each
        // point, and values are not drawn as text.
        lineDataSet = new LineDataSet(values, "");
        lineDataSet.setColor(Color.parseColor("#A0DDFF"));
        lineDataSet.setCircleColor(Color.WHITE);
        lineDataSet.setLineWidth(0.1f);

        lineDataSet.setCircleRadius(4f);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setDrawCircleHole(true);

        lineDataSet.setCircleHoleRadius(2f);
        lineDataSet.setCircleHoleColor(Color.parseColor("#51C5EA"));
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        lineDataSet.setDrawFilled(true);
        lineDataSet.setFillDrawable(fill);
        lineDataSet.setHighlightEnabled(true);
        //  不显示选中时的高亮线
        lineDataSet.setDrawHorizontalHighlightIndicator(false);
        lineDataSet.setDrawVerticalHighlightIndicator(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setValueTextSize(12f);
        lineDataSet.setValueTextColor(Color.WHITE);
        List<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        sets.add(lineDataSet);
        lineData = new LineData(sets);
        // Clears any earlier highlight so an old selected index is not applied to the new data.
        mLineChart.highlightValue(null);
        mLineChart.setData(lineData);
        // Animates the line in over one second along the y axis.
        mLineChart.animateY(1000);
        mLineChart.invalidate();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Picking a row resets the readout and title, then asks for that row's chart in the
        // current period. A row of type 1 is a department, so id 5 sends department_id 5 and
        // user_id 0; any other type is a user, so id 9 sends department_id 0 and user_id 9.
        PartMentBean.DataBean item = (PartMentBean.DataBean) adapter.getItem(position);
        String name = item.getName();
        mCurrent.setText("0.0");
        vip_current_time.setText("");
        mTitle.setText(name);
        int type = item.getType();
        Map<String, Object> mChartMap = new HashMap<>();
        mChartMap.put("token", token);
        // 这个type仍然代表日年月的数据的选择逻辑
        mChartMap.put("type", mDayFlag);
        if (type == 1) {
            mChartMap.put("department_id", item.getId());
            mChartMap.put("user_id", 0);
        } else {
            mChartMap.put("department_id", 0);
            mChartMap.put("user_id", item.getId());
        }
        mPresenter.getChartData(this, mChartMap, this, false, mDayFlag);
    }

    /**
     * Bound to the looper of the thread that builds the activity; used only for the alarm poll.
     */
    Handler handler = new Handler();
    /**
     * Requests alarm info, then reposts itself for another minute; only the removal in onDestroy
     * stops this cycle.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //  定时请求通知信息
            Map<String, Object> mMap = new HashMap<>();
            mMap.put("token", token);
            mPresenter.getNotigyInfo(mContext, mMap, MainActivity.this);
            handler.postDelayed(runnable, 60000);   //  每次请求这个接口的时间是一分钟 指定在启动中
        }
    };


    @Override
    protected void onDestroy() {
        // Drops the pending poll post so no new alarm request is queued once the activity is gone.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
