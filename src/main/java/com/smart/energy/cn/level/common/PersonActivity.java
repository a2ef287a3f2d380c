/*
 * Shows a signed-in user's energy use as a line chart with day, month and year tabs, above a list
 * of that user's devices, and hands every request to the presenter. getIntent stores the token and
 * role ids that each request map carries. The presenter answers through the view callbacks:
 * updataChart, updataDevice, devEdit, devDelete, devControl and upDataNotify. manage_department_id
 * sets the role: 4 may only view, and 2 also polls alarms every 60 seconds and posts a custom
 * notification for each one. Any RxUtli event on the EventBus reloads the device list.
 */
package com.smart.energy.cn.level.common;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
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
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.smart.energy.cn.R;
import com.smart.energy.cn.adapter.DeviceMultipleItemQuickAdapter;
import com.smart.energy.cn.base.BaseMvpActivity;
import com.smart.energy.cn.entity.DevWarmInfo;
import com.smart.energy.cn.entity.DeviceMultipleItem;
import com.smart.energy.cn.level.basis.charts.ManChartActivity;
import com.smart.energy.cn.level.basis.device.SelectDevtypeAvtivity;
import com.smart.energy.cn.level.basis.sett.ManControlActivity;
import com.smart.energy.cn.level.basis.sett.SettingActivity;
import com.smart.energy.cn.level.devopera.OperaActivity;
import com.smart.energy.cn.level.vip.MainActivity;
import com.smart.energy.cn.reviver.MyReciver;
import com.smart.energy.cn.util.BaseUtli;
import com.smart.energy.cn.util.NotifyUtil;
import com.smart.energy.cn.util.RxUtli;
import com.smart.energy.cn.view.NameDilaog;
import com.smart.energy.cn.view.NewMarkerView;
import com.smart.energy.cn.view.PopDilaog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonActivity extends BaseMvpActivity<PersonPresenter> implements PersonContract.View, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mRv)
    RecyclerView mRv;
    @BindView(R.id.mChart)
    LineChart mLineChart;
    @BindView(R.id.iv_personal)
    ImageView ivPersonal;
    @BindView(R.id.iv_manager)
    ImageView ivManager;
    @BindView(R.id.vip_current)
    TextView mCurrent;
    @BindView(R.id.vip_current_time)
    TextView vip_current_time;
    @BindView(R.id.vip_dan)
    TextView vipDan;
    @BindView(R.id.mtab)
    TabLayout mtab;
    /**
     * Tag of the selected tab, parsed from the tags set in setTab: 1 is day, 2 is month and 3 is
     * year.
     */
    int mTabIndex = 1;
    /**
     * Entries most recently drawn by showchart. The marker callback reads them by x index, so they
     * must match the chart on screen.
     */
    private ArrayList<Entry> mValuess;
    private XAxis xAxis;
    @BindView(R.id.mCenter)
    RelativeLayout mCenter;
    LineDataSet lineDataSet;
    LineData lineData;
    private DeviceMultipleItemQuickAdapter adapter;
    private Context mContext;
    private EditText mEditName;
    /**
     * Sent as "token" in every request map. getIntent overwrites this empty default.
     */
    private String token = "";
    private String wifipwd, wifissid;
    private int cid = 0;
    private int mUserid = 0;
    private int department_id;
    private int position_id;
    /**
     * Role code from the launching intent. 4 is view-only. 2 starts alarm polling. 1, 3 and 4 make
     * the manager icon close the screen, and 2, 5 and 6 make it open settings.
     */
    private int manage_department_id;

    @Override
    protected PersonPresenter createPresenter() {
        Log.i("UUU","PersonActivity--------createPresenter");
        return new PersonPresenter();
    }


    /**
     * Any RxUtli event reloads the device list with isFirst=false, so updataDevice calls
     * replaceData on the adapter built by the first load, or builds it if none was built yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RxUtli rxUtli) {
        Log.i("GGG", "更新设备泪飙-----------");
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        mPresenter.getPersonDevList(map, this, false);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initMvpData() {
        if (mPresenter != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("token", token);
            map.put("department_id", 0);
            map.put("user_id", mUserid);
            map.put("type", 2);
            // Day data is requested here because the tab listener is attached after the tabs are
            // added. Selecting the first tab at startup therefore fires no onTabSelected.
            mDayFlag = 2;
            mPresenter.getChartData(this, map, this, true, 2);
            Map<String, Object> map1 = new HashMap<>();
            map1.put("token", token);
            mPresenter.getPersonDevList(map1, this, true);
            Log.i("GGG", "进不来 --------------"+manage_department_id);
            if (manage_department_id == 2){
                Map<String, Object> map2 = new HashMap<>();
                map2.put("token", token);
                mPresenter.getNotigyInfo(mContext,map2,this);
                // The first repeat runs 60 seconds later. From then on the runnable posts itself
                // again after each run.
                handler.postDelayed(runnable, 60 * 1000);
                // Marks that a poll is pending, so onDestroy knows to remove it.
                isAdmin = true;
            }
        }

    }

    @Override
    protected void getIntent(Intent intent) {
        // Assigned here and used by initView, the dialogs and the intents. It stays null until
        // this method runs.
        mContext = this;
        // getStringExtra returns null for a missing extra, so a launch without "token" sends null
        // rather than an empty string.
        token = intent.getStringExtra("token");
        wifipwd = intent.getStringExtra("wifipwd");
        wifissid = intent.getStringExtra("wifissid");
        cid = intent.getIntExtra("cid", 0);
        mUserid = intent.getIntExtra("userid", 0);
        department_id = intent.getIntExtra("department_id", 0);
        // A missing extra gives 0. No role branch matches 0: the icon keeps its layout image, the
        // manager icon does nothing and no polling starts.
        manage_department_id = intent.getIntExtra("manage_department_id", 0);
        position_id = intent.getIntExtra("position_id", 0);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        xAxis = mLineChart.getXAxis();
        NewMarkerView mv = new NewMarkerView(mContext, R.layout.mp_chart_view);
        mv.setCallBack(new NewMarkerView.CallBack() {
            @Override
            public void onCallBack(float e, String data) {
                int index=(int)e;
                mCurrent.setText(mValuess.get(index).getY()+"");
                if (mDayFlag==0) {
                    vip_current_time.setText( mValuess.get(index).getData() + " 年");
                } else if (mDayFlag==1){
                    vip_current_time.setText( mValuess.get(index).getData() + " 月");
                } else if (mDayFlag==2){
                    vip_current_time.setText( mValuess.get(index).getData() + " 日");
                }
                // Empties the marker's own text, so the touched value appears only in the header
                // views.
                mv.getTvContent().setText("");
            }
        });
        setTab();
        BaseUtli.initChart(mLineChart, xAxis, mv);
        Log.i("UUU","PersonActivity-------initView");
    }

    @Override
    protected void initData() {
        if (manage_department_id==1||manage_department_id==3){ //个人
            ivManager.setImageResource(R.mipmap.back_person);
        }else if (manage_department_id==4){
            ivManager.setImageResource(R.mipmap.back_person);
        }else if (manage_department_id==5||manage_department_id==6||manage_department_id==2){
            ivManager.setImageResource(R.mipmap.home_sett_big);
        }
    }

    @Override
    public void updataChart(boolean isFrist, ArrayList<Entry> values, String currenttime, float current) {
        mCurrent.setText(current + "");
        vip_current_time.setText(currenttime);

        showchart(isFrist, values);
    }

    @Override
    public void updataDevice(boolean isFirst, List<DeviceMultipleItem> devices) {
        // The adapter is created on the first load, or on a later one when none exists yet. Later
        // loads reuse it through replaceData.
        if (isFirst || adapter == null) {
            adapter = new DeviceMultipleItemQuickAdapter(devices);
            mRv.setAdapter(adapter);
            adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
            Log.i("GGG", "第一次加载设备");
        } else {
            Log.i("GGG", "n更新设备");
            adapter.replaceData(devices);
        }
        // The listeners are set on every call because the adapter may have just been built. On a
        // reused adapter this sets the same listeners again.
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        // Role 4 gets a notice and no request. For other roles only devices of type "0" send a
        // control request, with is_status as 1 or 0. Example: switching on device 12 sends
        // is_status 1 and devid 12, and the reply comes back in devControl. Other device types
        // send nothing.
        adapter.setListener(new DeviceMultipleItemQuickAdapter.CheckBoxCallBack() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked, DeviceMultipleItem item) {
                Log.i("GGG", "isCheck" + isChecked + "-------------------------------------");
                String devicetype = item.getDevice_type();
                int devid = item.getDevice_id();
                if (manage_department_id!=4) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("token", token);
                    if ("0".equals(devicetype)) {
                        map.put("is_status", isChecked ? 1 : 0);
                        map.put("devid", devid);
                        mPresenter.getDevControl(map, PersonActivity.this, item, isChecked ? 1 : 0);
                    }
                }else {
                    new SweetAlertDialog(PersonActivity.this)
                            .setTitleText("温馨提示")
                            .setContentText("您的权限,控制设备不生效，谢谢配合")
                            .show();
                }
            }
        });

    }

    @Override
    public void devEdit(int code, DeviceMultipleItem item, String name) {
        Log.i("GGG", "UI 变化 " + code+" "+name);
        if (code == 1) {
            item.setDevice_name(name);
            adapter.notifyDataSetChanged();
        } else {
            Log.i("GGG", "-----code-------- " + code);
        }
    }

    @Override
    public void devDelete(int code, int position, String msg) {
        // position is the adapter position saved at the long press.
        if (code == 1) {
            adapter.remove(position);
            adapter.notifyDataSetChanged();
        } else {
            // On failure the row stays and the server message is shown in a toast.
            BaseUtli.showShortToast(mContext, "错误提示 ! " + msg);
        }
    }

    @Override
    public void devControl(int code, DeviceMultipleItem item, int isCheck) {
        // The switch state is only stored when code is 1. Other codes leave the item status
        // unchanged, and the redraw turns the switch back to it.
        if (code == 1) {
            item.setStatus(isCheck);
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void devManControl(int code, DeviceMultipleItem item, int isCheck) {
        if (code == 1) {
            item.setStatus(isCheck);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(String msg) {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void upDataNotify(List<DevWarmInfo.DataBean> temp) {
        DevWarmInfo.DataBean bean = temp.get(0);
        String devicename = bean.getDevice_name();
        String time = bean.getUpdatetime();
        String errname = bean.getAlarm_type_name();
        Log.i("RRR", "device_name: " + devicename + " updatetime " + time + " alarm_type_name " + errname);
        String contentTitle = devicename + "   ";
        String contentText = time + "  " + errname;

        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The body PendingIntent uses requestCode, which is fixed for this activity instance, so
        // every alarm reuses it. FLAG_UPDATE_CURRENT refreshes that one PendingIntent instead of
        // adding a new one.
        PendingIntent pi = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent intent2 = new Intent(this, MainActivity.class);
        intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A fresh uptime-based request code makes this a separate PendingIntent from pi, even
        // though both intents target MainActivity.
        PendingIntent pi_l = PendingIntent.getActivity(this, (int) SystemClock.uptimeMillis(), intent2, PendingIntent.FLAG_UPDATE_CURRENT);

        // 自定义通知布局
        RemoteViews remoteViews = new RemoteViews(getPackageName(),
                R.layout.ym_notification_alarm);
        remoteViews.setImageViewResource(R.id.image, R.mipmap.android_appicon240);
        remoteViews.setTextViewText(R.id.title, contentTitle);
        remoteViews.setTextViewText(R.id.text, contentText);
        remoteViews.setOnClickPendingIntent(R.id.re_click, pi_l);

        Intent intent_p = new Intent(this, MyReciver.class);
        intent_p.setAction("YM_PUSH");
        // The button in the layout sends a "YM_PUSH" broadcast to MyReciver instead of opening an
        // activity.
        PendingIntent pic_all = PendingIntent.getBroadcast(this, 0, intent_p, 0);

        remoteViews.setOnClickPendingIntent(R.id.button, pic_all);
        NotifyUtil notifyUtil = new NotifyUtil(this, 787);
        notifyUtil.notify_customviews(remoteViews, pi,
                R.mipmap.android_appicon240, "您有一条新通知", true,
                true, false, true, false);
    }

    /**
     * Set once when the activity object is created. The long uptime is cast down to int.
     */
    private int requestCode = (int) SystemClock.uptimeMillis();

   /**
    * The personal icon opens device type selection and passes every session extra on. The manager
    * icon either finishes or opens settings, depending on the role group. Any other role ignores
    * the click.
    */
   @OnClick({R.id.iv_personal, R.id.iv_manager})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_personal:
                Intent intent = new Intent(mContext, SelectDevtypeAvtivity.class);
                intent.putExtra("token", token);
                intent.putExtra("cid", cid);
                intent.putExtra("department_id",department_id);
                intent.putExtra("manage_department_id",manage_department_id);
                intent.putExtra("position_id", position_id);
                intent.putExtra("wifissid", wifissid);
                intent.putExtra("wifipwd", wifipwd);
                intent.putExtra("userid",mUserid);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_center_in, R.anim.fade_center_out);
                break;
            case R.id.iv_manager:
                if (manage_department_id==1||manage_department_id==3||manage_department_id==4){
                    finish();
                }else if (manage_department_id==5||manage_department_id==6||manage_department_id==2){
                    Intent intent2Menage = new Intent(mContext, SettingActivity.class);
                    intent2Menage.putExtra("token", token);
                    intent2Menage.putExtra("cid", cid);
                    intent2Menage.putExtra("department_id",department_id);
                    intent2Menage.putExtra("position_id", position_id);
                    intent2Menage.putExtra("wifissid", wifissid);
                    intent2Menage.putExtra("wifipwd", wifipwd);
                    intent2Menage.putExtra("userid",mUserid);
                    startActivity(intent2Menage);
                    overridePendingTransition(R.anim.fade_center_in, R.anim.fade_center_out);
                }

                break;
        }
    }


    /**
     * Maps each tab to a chart request. Tag 1 (日) sends type 2, tag 2 (月) sends type 1 and tag 3
     * (年) sends type 0, and mDayFlag is set to the same type so the marker suffix matches.
     * Example: tapping 月 parses "2", sets mDayFlag 1 and requests type 1.
     */
    private void setTab() {
        mtab.addTab(mtab.newTab().setTag("1").setText("日"));
        mtab.addTab(mtab.newTab().setTag("2").setText("月"));
        mtab.addTab(mtab.newTab().setTag("3").setText("年"));
        mtab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mTabIndex = Integer.parseInt((String) tab.getTag());
                Map<String, Object> map = new HashMap<>();
                map.put("token", token);
                map.put("department_id", 0);
                map.put("user_id", mUserid);
                switch (mTabIndex) {
                    case 1:
                        mDayFlag = 2;
                        map.put("type", 2);
                        // isFirst false makes showchart clear the old chart. The header is reset
                        // to "0.0" and an empty time until a point is touched.
                        mPresenter.getChartData(PersonActivity.this, map, PersonActivity.this, false, mDayFlag);
                        mCurrent.setText("0.0");
                        vip_current_time.setText("");
                        break;
                    case 2:
                        mDayFlag = 1;
                        map.put("type", 1);
                        mPresenter.getChartData(PersonActivity.this, map, PersonActivity.this, false, mDayFlag);
                        mCurrent.setText("0.0");
                        vip_current_time.setText("");
                        break;
                    case 3:
                        mDayFlag = 0;
                        map.put("type", 0);
                        mPresenter.getChartData(PersonActivity.this, map, PersonActivity.this, false, mDayFlag);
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
     * Keeps the new entries for the marker and clears the old chart on every load but the first.
     * The data set is then rebuilt from scratch each time.
     */
    private void showchart(boolean isFrist, final ArrayList<Entry> mValues) {
        mValuess = mValues;
        if (!isFrist) {
            mLineChart.clear();
        }
        Drawable fill = ContextCompat.getDrawable(mContext, R.drawable.chart_gradient_ramp);

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The x value is cast to an index, and the label is that entry's data string.
                // Example: with 5 entries, x = 5 or x = -1 gets an empty label.
                int index = (int) value;

                if (index >= 0 && index < mValues.size()) {
                    return (String) mValues.get(index).getData();
                } else {
                    return "";
                }
            }
        });

        lineDataSet = new LineDataSet(mValues, "");
        lineDataSet.setColor(Color.parseColor("#A0DDFF")); // 颜色
        lineDataSet.setCircleColor(Color.WHITE); // 点的颜色
        lineDataSet.setLineWidth(0.1f); // 线宽
        lineDataSet.setCircleRadius(4f); // 点大小
        lineDataSet.setDrawCircles(true);// 显示点
        lineDataSet.setDrawCircleHole(true);// 显示点中间的孔
        lineDataSet.setCircleHoleRadius(2f);// 孔的大小
        lineDataSet.setCircleHoleColor(Color.parseColor("#51C5EA"));
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);// 曲线弧度
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFillDrawable(fill);
        lineDataSet.setHighlightEnabled(true);
        lineDataSet.setDrawHorizontalHighlightIndicator(false);
        lineDataSet.setDrawVerticalHighlightIndicator(false);
        lineDataSet.setDrawValues(false);// true显示点上字
        lineDataSet.setValueTextSize(12f);// 点上字的大小
        lineDataSet.setValueTextColor(Color.WHITE);// 点上字的颜色
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(lineDataSet);
        lineData = new LineData(dataSets);
        // Drops any earlier highlight, so the marker does not stay on a point from the previous
        // data.
        mLineChart.highlightValue(null);
        mLineChart.setData(lineData);
        mLineChart.animateY(1000);
        mLineChart.invalidate();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_chart:
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DATE);
                int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
                DeviceMultipleItem item = (DeviceMultipleItem) adapter.getItem(position);
                int devid = item.getDevice_id();
                // Calendar.MONTH counts from 0, so July gives 6 and the extra carries 7.
                int data = (month<12)?month+1:0 ;

                Intent intent = new Intent(mContext, ManChartActivity.class);
                intent.putExtra("token", token);
                intent.putExtra("devid", devid);
                intent.putExtra("year", year);
                intent.putExtra("month", data);
                intent.putExtra("date", day);
                intent.putExtra("hour", currentHour);
                Log.i("GGG", "year " + year + " month " + data +" "+ day);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Log.i("GGG", "onItemClick---------------------");
        DeviceMultipleItem item = (DeviceMultipleItem) adapter.getItem(position);
        String type = item.getDevice_type();
        if (type.equals("0")) {
            Intent setting = new Intent(mContext, OperaActivity.class);
            setting.putExtra("token", token);
            setting.putExtra("mac", item.getDevice_mac());
            setting.putExtra("type", item.getDevice_type());
            setting.putExtra("devid", item.getDevice_id());
            setting.putExtra("devname", item.getDevice_name());
            setting.putExtra("manage_department_id", manage_department_id);
            startActivity(setting);
        } else {
            Intent setting = new Intent(mContext, ManControlActivity.class);
            setting.putExtra("token", token);
            setting.putExtra("devid", item.getDevice_id());
            setting.putExtra("manage_department_id", manage_department_id);
            startActivity(setting);
        }
    }

    /**
     * The long-press position and item are kept in fields because the dialog callbacks run later.
     * The position returns through getDevDelete to devDelete.
     */
    private int mLongPostion;
    DeviceMultipleItem mLongClickData;

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        Log.i("GGG", "onItemLongClick---------------------");
        mLongPostion = position;
        mLongClickData = (DeviceMultipleItem) adapter.getItem(position);
        if (manage_department_id==4){
            new SweetAlertDialog(this)
                    .setTitleText("温馨提示")
                    .setContentText("您的权限只能查看,不支持修改，谢谢配合")
                    .show();
        }else {
            XPopup.get(mContext)
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .asCustom(new PopDilaog(mContext,
                            new PopDilaog.PopCallBack() {
                                @Override
                                public void onItemAlterClick() {
                                    XPopup.get(mContext)
                                            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                                            .asCustom(new NameDilaog(mContext,
                                                    new NameDilaog.PNmaCallBack() {
                                                        @Override
                                                        public void onItemSureClick(String name) {
                                                            Map<String, Object> map = new HashMap<>();
                                                            map.put("token", token);
                                                            map.put("id", mLongClickData.getDevice_id());
                                                            map.put("device_type", mLongClickData.getDevice_type());
                                                            map.put("device_group", mLongClickData.getDevice_group());
                                                            map.put("device_name", name);
                                                            Log.i("GGG", "name " + name + "-----------------------------------------");
                                                            map.put("device_mac", mLongClickData.getDevice_mac());
                                                            mPresenter.getDevEdit(map, PersonActivity.this, mLongClickData, name);
                                                        }

                                                        @Override
                                                        public void onItemError(String msg) {
                                                            BaseUtli.showShortToast(mContext, msg);
                                                        }
                                                    }))
                                            .dismissOnBackPressed(false)
                                            .autoOpenSoftInput(false)
                                            .show();
                                }

                                @Override
                                public void onItemDeleteClick() {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("token", token);
                                    map.put("id", mLongClickData.getDevice_id());
                                    mPresenter.getDevDelete(map, PersonActivity.this, mLongPostion);
                                }
                            }))
                    .dismissOnBackPressed(false)
                    .autoOpenSoftInput(false)
                    .show();
        }
        return true;
    }

    /**
     * Chart period of the latest request: 0 is year, 1 is month and 2 is day. It starts at 2 to
     * match the day tab and the first load in initMvpData.
     */
    private int mDayFlag = 2;

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (isAdmin){
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private String mDevName = "";
    /**
     * Created while the activity is being built, so it posts to that thread's looper and the poll
     * runs there.
     */
    Handler handler = new Handler();
    /**
     * Fetches alarm info and schedules itself again, so polling repeats until onDestroy removes
     * it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Map<String, Object> map = new HashMap<>();
            map.put("token", token);
            mPresenter.getNotigyInfo(mContext,map,PersonActivity.this);
            handler.postDelayed(this, 60 * 1000);//每隔60s执行
        }
    };
    /**
     * Set true only when initMvpData starts polling for role 2.
     */
    private Boolean isAdmin =false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_person;
    }
}
