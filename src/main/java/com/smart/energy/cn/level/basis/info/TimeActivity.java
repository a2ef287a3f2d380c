/*
 * Lets the user pick an open time, a close time and repeat weekdays for a device timer, then sends
 * them in one setTimeList request that either edits the timer named by the intent or adds a new
 * one. getIntent reads the caller's times and mode. initView preloads the labels and points the
 * 24-hour picker at the open or close row. Each picker change then writes that row's label and its
 * beginhour/beginminute or endhour/endminute fields. On confirm, onViewClicked turns those fields
 * into today's date-times, builds the repeat list with addWeeks, and on success posts hourse on
 * EventBus and finishes.
 */
package com.smart.energy.cn.level.basis.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.smart.energy.cn.R;
import com.smart.energy.cn.base.BaseActivity;
import com.smart.energy.cn.http.RxHelper;
import com.smart.energy.cn.util.BaseUtli;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TimeActivity extends BaseActivity {
    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.kk_timepicker)
    TimePicker kkTimepicker;
    @BindView(R.id.tv_open_select)
    TextView tvOpenSelect;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.rl_open)
    RelativeLayout rlOpen;
    @BindView(R.id.tv_close_select)
    TextView tvCloseSelect;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.kk_dialog_weeks_seven)
    CheckBox weeks_seven_check;
    @BindView(R.id.kk_dialog_weeks_one)
    CheckBox weeks_one_check;
    @BindView(R.id.kk_dialog_weeks_two)
    CheckBox weeks_two_check;
    @BindView(R.id.kk_dialog_weeks_three)
    CheckBox weeks_three_check;
    @BindView(R.id.kk_dialog_weeks_four)
    CheckBox weeks_four_check;
    @BindView(R.id.kk_dialog_weeks_five)
    CheckBox weeks_five_check;
    @BindView(R.id.kk_dialog_weeks_six)
    CheckBox weeks_six_check;
    @BindView(R.id.ll_day)
    LinearLayout llDay;
    @BindView(R.id.btn_sure)
    RelativeLayout btn_sure;
    /**
     * Progress dialog built once in initData and shown while a setTimeList request runs; both the
     * success and the error callback dismiss it.
     */
    private SweetAlertDialog pDialog;
    private Context context;
    /**
     * Text of the last picker change, or empty until the picker moves. It is posted on EventBus
     * when the screen closes through back or after a successful save.
     */
    String hourse = "";

    /**
     * Times passed in by the caller. They are used only to preload the labels and the begin/end
     * fields, and are not read again after initView.
     */
    int mStartHour = 0;
    int mEndHour = 0;
    int mStartMinus = 0;
    int mEndMinus = 0;
    /**
     * Server id of the timer being edited; the add path sends 0 instead.
     */
    int timerId = 0;
    int flag = 0;
    /**
     * These four are the times actually sent on confirm. Only the flag branches in initView and
     * the picker listener write them, and any left unset stays 0, which becomes 00:00 in the
     * request.
     */
    private int endhour; // 结束时
    private int endminute; // 结束分
    private int beginhour; // 开始时
    private int beginminute; // 开始分
    private String token;
    private int devid;


    /**
     * Enable state of an existing timer, resent unchanged on edit; false when the extra is absent.
     */
    private boolean timeEnables;

    @Override
    protected void getIntent(Intent intent) {
        // A missing int extra falls back to 0, so a missing flag acts like 0, and a missing token
        // reads as null.
        context = this;
        mStartHour = intent.getIntExtra("mStartHour", 0);
        mStartMinus = intent.getIntExtra("mStartMinus", 0);
        mEndHour = intent.getIntExtra("mEndHour", 0);
        mEndMinus = intent.getIntExtra("mEndMinus", 0);
        timerId = intent.getIntExtra("timerId", 0);
        devid = intent.getIntExtra("devid", 0);

        timeEnables = intent.getBooleanExtra("timeEnables", false);
        token = intent.getStringExtra("token");

        Log.i("UUU", " 22 timeEnables  " + timeEnables);

        // 0..2: edit an existing timer, 3: add a new one
        flag = intent.getIntExtra("flag", 0);


    }

    /**
     * True while the picker edits the open row, false while it edits the close row. The flag
     * branches and the rl_open and rl_close clicks set it.
     */
    private boolean isinitEnter = true;
    /**
     * Chooses the confirm path: true sends an edit carrying timerId and timeEnables, false asks
     * for a new timer. Flag 3, or any flag outside 0..3, leaves it false.
     */
    private boolean isNeedUpdate = false;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void initView() {
        BaseUtli.setTimePicker(kkTimepicker, context);
        tbTitle.setText("设置定时");

        // 0 preloads both times, 1 only the open time, 2 only the close time and starts with
        // the close row selected, and 3 preloads nothing. Labels are written without zero
        // padding, so 8 and 5 show as "8:5".
        if (flag == 0) {
            isinitEnter = true;
            isNeedUpdate = true;
            tvOpen.setText(mStartHour + ":" + mStartMinus);
            beginhour = mStartHour;
            beginminute = mStartMinus;
            tvOpenSelect.setVisibility(View.VISIBLE);
            tvCloseSelect.setVisibility(View.INVISIBLE);


            tvClose.setText(mEndHour + ":" + mEndMinus);
            endhour = mEndHour;
            endminute = mEndMinus;


        } else if (flag == 1) {
            isinitEnter = true;
            isNeedUpdate = true;
            tvOpen.setText(mStartHour + ":" + mStartMinus);
            beginhour = mStartHour;
            beginminute = mStartMinus;
            tvOpenSelect.setVisibility(View.VISIBLE);
            tvCloseSelect.setVisibility(View.INVISIBLE);
        } else if (flag == 2) {
            isinitEnter = false;
            isNeedUpdate = true;
            tvClose.setText(mEndHour + ":" + mEndMinus);
            endhour = mEndHour;
            endminute = mEndMinus;
            tvOpenSelect.setVisibility(View.INVISIBLE);
            tvCloseSelect.setVisibility(View.VISIBLE);

        } else if (flag == 3) {
            isinitEnter = true;
            isNeedUpdate = false;

        }
        // 时间  小时  分
        kkTimepicker.setIs24HourView(true);

        // The picker always opens at 9:30, whatever was preloaded. The listener is attached after
        // these two calls, so setting them does not overwrite the preloaded labels or fields.
        // setHour and setMinute need API 23, which is why initView carries the RequiresApi
        // annotation.
        int hours = 9;
        int minute = 30;
        kkTimepicker.setHour(hours);
        kkTimepicker.setMinute(minute);
        kkTimepicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int i, int i1) {
                Log.i("GGG", i + " " + i1);
                hourse = "hourOfDay " + i + " " + i1 + " isinitEnter " + isinitEnter;

                // Only the active row is written. Moving to 7:45 with the close row selected sets
                // tvClose to "7:45", endhour to 7 and endminute to 45, and leaves the open row as
                // it was.
                if (isinitEnter) {
                    tvOpen.setText(i + ":" + i1);

                    beginhour = i;
                    beginminute = i1;

                } else {
                    tvClose.setText(i + ":" + i1);
                    endhour = i;
                    endminute = i1;
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time;
    }

    @Override
    protected void initData() {
        // Built once here and reused for every confirm; setCancelable lets the user close it
        // before the response arrives.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("添加中，请稍等...");
        pDialog.setCancelable(true);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_50));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @SuppressLint("CheckResult")
    @OnClick({R.id.tb_back, R.id.rl_open, R.id.rl_close, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_back:
                // Posts the last picker text even though nothing was saved here; hourse is empty
                // if the picker never moved.
                EventBus.getDefault().post(hourse);
                finish();
                break;
            case R.id.rl_open:
                // Selecting a row only redirects later picker changes. The picker keeps its
                // current position, and the row's label does not change until the picker moves.
                isinitEnter = true;
                tvOpenSelect.setVisibility(View.VISIBLE);
                tvCloseSelect.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_close:
                isinitEnter = false;
                tvOpenSelect.setVisibility(View.INVISIBLE);
                tvCloseSelect.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_sure:
                // The labels are read only to learn whether each row was ever set: a row still
                // showing "--:--" is sent as disabled.
                String tv_start = tvOpen.getText().toString();
                String tv_end = tvClose.getText().toString();

                // Both times are placed on today's date with seconds 0, so a begin of 8:5 formats
                // as today's date followed by "08:05:00". No day rollover is applied, so a close
                // time earlier than the open time stays on the same date.
                Calendar current = Calendar.getInstance();
                int year = current.get(Calendar.YEAR);
                int month = current.get(Calendar.MONTH);
                int day = current.get(Calendar.DAY_OF_MONTH);


                Calendar calOpen = Calendar.getInstance();
                calOpen.set(year, month, day, beginhour, beginminute, 0);
                long beginTimemill = calOpen.getTimeInMillis();

                Calendar calEnd = Calendar.getInstance();
                calEnd.set(year, month, day, endhour, endminute, 0);
                long endTimemill = calEnd.getTimeInMillis();

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String beginTime = format.format(beginTimemill);

                String endTime = format.format(endTimemill);

                // addWeeks returns "0" when no weekday box is checked.
                String repeat = addWeeks();
                boolean openEnable = !"--:--".equals(tv_start);
                boolean CloseEnable = !"--:--".equals(tv_end);

                // With no weekday chosen, repeat falls back to today's weekday as Calendar numbers
                // it, 1 for Sunday up to 7 for Saturday. On a Wednesday mWay is "4", so repeat
                // becomes "4".
                if (BaseUtli.getEmptyTrue(repeat) || "0".equals(repeat)) {
                    String mWay = String.valueOf(calEnd.get(Calendar.DAY_OF_WEEK));
                    //get current day of the week
                    Log.i("NNN", "mWay  " + mWay);
                    if ("1".equals(mWay)) {
                        repeat = "1";
                    } else if ("2".equals(mWay)) {
                        repeat = "2";
                    } else if ("3".equals(mWay)) {
                        repeat = "3";
                    } else if ("4".equals(mWay)) {
                        repeat = "4";
                    } else if ("5".equals(mWay)) {
                        repeat = "5";
                    } else if ("6".equals(mWay)) {
                        repeat = "6";
                    } else if ("7".equals(mWay)) {
                        repeat = "7";
                    }
                }


                Log.i("UUU", "devid" + devid);
                Log.i("UUU", "tv_start  " + tv_start + "\r\n  tv_end " + tv_end);
                // substring(11, 16) cuts the HH:mm part out of the 19-character formatted time.
                Log.i("UUU", "beginTime  " + beginTime + " " + beginTime.substring(11, 16)
                        + "\r\n  endTime " + endTime
                        + "\r\n  repeat  " + repeat + "\r\n  openEnable " + openEnable + "\r\n  CloseEnable " + CloseEnable);


                // Edit path: it sends even when both rows are disabled, using the caller's timerId
                // and enable state.
                if (isNeedUpdate) {
                    pDialog.show();
                    //修改操作
                    Log.i("UUU", "22 修改操作  ");

                    Map<String, Object> stringObjectMap = new HashMap<>();
                    stringObjectMap.put("devid", devid);
                    stringObjectMap.put("token", token);
                    stringObjectMap.put("timerId", timerId);
                    stringObjectMap.put("timerEnable", timeEnables);
                    stringObjectMap.put("openEnable", openEnable);
                    stringObjectMap.put("openTime", beginTime);
                    stringObjectMap.put("closeEnable", CloseEnable);
                    stringObjectMap.put("closeTime", endTime);
                    stringObjectMap.put("repeat", repeat);

                    BaseUtli.observeat(RxHelper.init().setTimeList(stringObjectMap), TimeActivity.this)
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String sMsg) throws Exception {
                                    pDialog.dismiss();
                                    Log.i("UUU", sMsg);

                                    // Only a result of 1 from jsonAnaylse counts as success, and
                                    // only then is hourse posted and the screen closed. Otherwise
                                    // a toast appears and the user stays on this screen.
                                    if (BaseUtli.jsonAnaylse(sMsg) == 1) {
                                        EventBus.getDefault().post(hourse);
                                        finish();
                                    } else {
                                        BaseUtli.showShortToast(TimeActivity.this, "失败");
                                    }

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) throws Exception {
                                    // A request error ends the same way as a refused request: the
                                    // dialog closes, a short toast shows, and the screen stays
                                    // open.
                                    pDialog.dismiss();
                                    BaseUtli.showShortToast(TimeActivity.this, "失败");
                                }
                            });
                } else {
                    // Add path: it is refused locally unless at least one row was set. timerId 0
                    // and timerEnable true ask for a new, enabled timer.
                    if ((openEnable || CloseEnable)) {
                        pDialog.show();
                        Map<String, Object> stringObjectMap = new HashMap<>();
                        stringObjectMap.put("devid", devid);
                        stringObjectMap.put("token", token);
                        stringObjectMap.put("timerId", 0);
                        stringObjectMap.put("timerEnable", true);

                        stringObjectMap.put("openEnable", openEnable);
                        stringObjectMap.put("openTime", beginTime);
                        stringObjectMap.put("closeEnable", CloseEnable);
                        stringObjectMap.put("closeTime", endTime);
                        stringObjectMap.put("repeat", repeat);

                        BaseUtli.observeat(RxHelper.init().setTimeList(stringObjectMap), TimeActivity.this)
                                .subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String sMsg) throws Exception {
                                        Log.i("UUU", "添加 " + sMsg);
                                        pDialog.dismiss();
                                        if (BaseUtli.jsonAnaylse(sMsg) == 1) {
                                            EventBus.getDefault().post(hourse);
                                            finish();
                                        } else {
                                            BaseUtli.showShortToast(TimeActivity.this, "失败");
                                        }

                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable e) throws Exception {
                                        pDialog.dismiss();
                                        BaseUtli.showShortToast(TimeActivity.this, "失败");
                                    }
                                });

                    } else {
                        BaseUtli.showShortToast(this, "温馨提示,至少选择一个时间");
                    }


                }
                break;
        }
    }

    /**
     * Builds the comma-separated repeat list in checkbox order: weeks_seven_check gives "1",
     * weeks_one_check "2", and so on up to weeks_six_check "7", the same numbering as
     * Calendar.DAY_OF_WEEK. Checking weeks_seven_check and weeks_two_check gives "1,3".
     */
    private String addWeeks() {
        List<String> arr = new ArrayList<>();
        if (weeks_seven_check.isChecked()) {
            arr.add("1");
        }
        if (weeks_one_check.isChecked()) {
            arr.add("2");
        }
        if (weeks_two_check.isChecked()) {
            arr.add("3");
        }
        if (weeks_three_check.isChecked()) {
            arr.add("4");
        }
        if (weeks_four_check.isChecked()) {
            arr.add("5");
        }
        if (weeks_five_check.isChecked()) {
            arr.add("6");
        }
        if (weeks_six_check.isChecked()) {
            arr.add("7");
        }
        // Adding "0" when nothing is checked keeps arr non-empty. Without it, the comma removal
        // below would run on an empty builder and throw.
        if (!weeks_seven_check.isChecked() &&
                !weeks_one_check.isChecked() &&
                !weeks_two_check.isChecked() &&
                !weeks_three_check.isChecked() &&
                !weeks_four_check.isChecked() &&
                !weeks_five_check.isChecked() &&
                !weeks_six_check.isChecked()
                ) {
            arr.add("0");
        }

        StringBuilder mText = new StringBuilder();
        for (String temp : arr) {
            mText.append(temp + ",");
        }
        // Drops the comma left after the last entry.
        mText.deleteCharAt(mText.length() - 1);
        return mText.toString();
    }


}
