/*
 * Lets the user name a device and choose a group for it, then sends an add request. When that
 * succeeds, it broadcasts refresh events and opens PersonActivity. Launch extras supply the token,
 * the device's mac, its type and a control flag; when that flag is set, the group list loads only
 * after a countdown, otherwise at once. setUpdata fills mCheckData and shows it as a horizontal
 * list with the first group checked. Item taps and the confirm button then share mCheckData,
 * mSlectIndex and isSelectEvent. initData shows pDownLoadDialog, so initView, which builds both
 * dialogs, must have run first.
 */
package com.smart.energy.cn.level.basis.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alnorio.support.countdowntimer.CountDownTimerSupport;
import com.alnorio.support.countdowntimer.OnCountDownTimerListener;
import com.smart.energy.cn.R;
import com.smart.energy.cn.adapter.DevCheckAdapter;
import com.smart.energy.cn.adapter.SelectDevAdapter;
import com.smart.energy.cn.base.BaseActivity;
import com.smart.energy.cn.entity.DevCheckBean;
import com.smart.energy.cn.entity.DevType;
import com.smart.energy.cn.http.RxHelper;
import com.smart.energy.cn.level.common.PersonActivity;
import com.smart.energy.cn.util.BaseUtli;
import com.smart.energy.cn.util.RxUtli;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：选择设备
 */

public class SelectDeviceActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tb_save)
    TextView tbUpdata;
    @BindView(R.id.mRv)
    RecyclerView mRv;
    @BindView(R.id.tv_line)
    TextView tvLine;
    private Context mContext;
    private ArrayList<String> mIcon = new ArrayList<>();
    private SelectDevAdapter adapter;
    private String mac;
    /**
     * Device type from the launch intent, sent as device_type; 0 and any other value pick
     * different EventBus posts after a successful add.
     */
    private int type;
    private SweetAlertDialog pDialog;
    String btnClickData = "0";
    @BindView(R.id.mDev)
    EditText mDev;
    @BindView(R.id.btn_sure)
    Button btnSure;
    private String token = "";
    private int mUserid = 0;
    private DevCheckAdapter mCheckAdapter;
    /**
     * Null until the first successful group load, and replaced by a new list on each later one.
     */
    List<DevCheckBean> mCheckData;
    /**
     * Holds the chosen group's id from the server, not its position in the list; it is sent as
     * device_group.
     */
    private int mSlectIndex = 0;
    /**
     * Becomes true once any group is chosen, by load or by tap, and is never set back to false
     * here. The confirm button needs it to be true.
     */
    private boolean isSelectEvent = false;
    private String devName, groupName;
    private boolean control_on_off;
    /**
     * Created only when control_on_off is true, so it may be null in onDestroy.
     */
    private CountDownTimerSupport mTimer;
    private SweetAlertDialog pDownLoadDialog;
    private Map<String, DevType> mDevInfo = new HashMap<>();

    /**
     * Reads the launch extras. Missing int and boolean extras fall back to 0 and false. A missing
     * token or code becomes null, and the token replaces its empty-string start value.
     */
    @Override
    protected void getIntent(Intent intent) {
        // mContext is used by initView's layout manager and by the toasts, so this must run before
        // them.
        mContext = this;
        token = intent.getStringExtra("token");
        mac = intent.getStringExtra("code");
        type = intent.getIntExtra("type", 0);
        mUserid = intent.getIntExtra("userid", 0);
        control_on_off = intent.getBooleanExtra("control_on_off", false);
    }

    @Override
    protected void initView() {


        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Groups are laid out side by side in one scrolling row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRv.setLayoutManager(layoutManager);

        // Shown only while the add request is in flight; because it is cancelable, the user can
        // close it before the reply arrives.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.setTitleText("绑定中，请稍等...");
        pDialog.setCancelable(true);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_50));


        // Shown only while the control_on_off countdown runs, and dismissed when it finishes.
        pDownLoadDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDownLoadDialog.setTitleText("切换网络中.请稍等...");
        pDownLoadDialog.setCancelable(true);
        pDownLoadDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_50));

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // tb_save is relabelled as a refresh button; its click reloads the groups.
        tbUpdata.setText("刷新");
        tbTitle.setText("添加设备");

        if (control_on_off) {
            pDownLoadDialog.show();
            // Wait for the device to switch networks before loading the group list
            mTimer = new CountDownTimerSupport(Long.parseLong("10000"), Long.parseLong("1000"));
            // onFinish loads the groups first and then closes the waiting dialog, while onTick
            // does nothing. The timer is built with 10000 and 1000.
            mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    setUpdata();
                    pDownLoadDialog.dismiss();
                }
            });
            mTimer.reset();
            mTimer.start();
        } else {
            setUpdata();
        }


    }

    /**
     * Requests the group list with only the token. On a good reply it rebuilds mCheckData, resets
     * the choice to the first group and installs a new adapter. Each call, including every refresh
     * tap, makes a new request.
     */
    private void setUpdata() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        BaseUtli.observeat(RxHelper.init().getDevGroupList(map), this).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                Log.i("GGG", "result" + " " + result);
                try {
                    // A malformed reply is caught below and only printed, leaving the list and the
                    // choice untouched.
                    JSONObject dataJSONObject = new JSONObject(result);
                    int code = dataJSONObject.getInt("code");
                    String msg = dataJSONObject.getString("msg");

                    // Only code 1 with at least one group is handled. Anything else leaves the
                    // current list, and the mCheckData it shows, as they are.
                    if (code == 1 && dataJSONObject.getJSONArray("data").length() > 0) {
                        JSONArray mData = dataJSONObject.getJSONArray("data");
                        // mCheckData is replaced on every load, and the adapter is set after the
                        // last item.
                        mCheckData = new ArrayList<>();
                        for (int i = 0; i < mData.length(); i++) {
                            JSONObject jsonObject = mData.getJSONObject(i);
                            // The first group is drawn as checked and is the one chosen until
                            // another is tapped.
                            if (i == 0) {
                                mCheckData.add(new DevCheckBean(jsonObject.getInt("id"), jsonObject.getString("name"), jsonObject.getString("image"), true));
                                // The choice is tracked by server id; for example, a first item
                                // with id 7 makes device_group 7.
                                mSlectIndex = jsonObject.getInt("id");
                                groupName = jsonObject.getString("name");
                                isSelectEvent = true;
                            } else {
                                mCheckData.add(new DevCheckBean(jsonObject.getInt("id"), jsonObject.getString("name"), jsonObject.getString("image"), false));
                            }
                            if (i == mData.length() - 1) {
                                // A new adapter replaces any earlier one. Registering this
                                // activity as the item-child listener routes taps to
                                // onItemChildClick.
                                mCheckAdapter = new DevCheckAdapter(R.layout.select_dev_item_2, mCheckData);
                                mRv.setAdapter(mCheckAdapter);
                                mCheckAdapter.setOnItemChildClickListener(SelectDeviceActivity.this);
                            }
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The current list and choice stay as they were.
                BaseUtli.showShortToast(mContext, "获取分组失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler; until this runs, those fields are
        // null.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tb_back, R.id.tb_save,R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_back:
                finish();
                break;
            // Refresh reloads the groups, and with them the first group becomes the chosen one.
            case R.id.tb_save:
                setUpdata();
                break;
            case R.id.btn_sure:
                // Leading and trailing spaces are removed before the check, and the trimmed name
                // is what gets sent.
                devName = mDev.getText().toString().trim();
                // The request goes out only when BaseUtli.isNotEmpty(devName) is true and a group
                // is chosen. Otherwise a toast is shown.
                if (BaseUtli.isNotEmpty(devName)) {
                    if (isSelectEvent) {
                        pDialog.show();
                        // device_group carries the chosen group's id, and position_id is always 0.
                        Map<String, Object> map = new HashMap<>();
                        map.put("token", token);
                        map.put("device_mac", mac);
                        map.put("device_type", type);
                        map.put("device_group", mSlectIndex);
                        map.put("device_name", devName);
                        map.put("position_id", 0);
                        Log.i("GGG", "mac " + mac + " type " + type
                                + " mSlectIndex " + mSlectIndex + " devName " + devName);
                        BaseUtli.observeat(RxHelper.init().getDevAdd(map), this).subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(String result) {
                                // The dialog closes before parsing, so it also closes when the
                                // reply is malformed.
                                pDialog.dismiss();
                                try {
                                    JSONObject dataJSONObject = new JSONObject(result);
                                    int code = dataJSONObject.getInt("code");
                                    String msg = dataJSONObject.getString("msg");
                                    // Only code 0 is treated as a failure, and msg is shown in a
                                    // dialog. Any other code, such as 1 or 2, takes the success
                                    // path.
                                    if (code == 0) {
                                        new SweetAlertDialog(SelectDeviceActivity.this)
                                                .setTitleText("错误提示")
                                                .setContentText("请联系管理员\r\n提示信息= " + msg + "\r\n" + "  谢谢配合  ")
                                                .show();
                                    } else {
                                        // Type 0 gets one RxUtli post. Any other type gets an
                                        // Integer 1 post followed by a different RxUtli post.
                                        if (type == 0) {
                                            EventBus.getDefault().post(new RxUtli("device", "updata socket"));
                                        } else {
                                            EventBus.getDefault().post(1);
                                            EventBus.getDefault().post(new RxUtli("device", "updata kong"));
                                        }
                                        Log.i("GGG", "准备跳转-----------");
                                        // PersonActivity is opened on top, and this activity is
                                        // not finished.
                                        Intent intent = new Intent(SelectDeviceActivity.this, PersonActivity.class);
                                        SelectDeviceActivity.this.startActivity(intent);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Closes the progress dialog and shows a toast; the entered name
                                // and the chosen group remain.
                                pDialog.dismiss();
                                BaseUtli.showShortToast(mContext, "添加失败");
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

                    } else {
                        BaseUtli.showShortToast(SelectDeviceActivity.this, "请选择用途");
                    }
                } else {
                    BaseUtli.showShortToast(SelectDeviceActivity.this, "设备名称不能为空");
                }

                break;
        }
    }

    /**
     * Makes the tapped item the chosen group: its id and name are stored, isSelectEvent is set,
     * and only that item's check flag is left true. position indexes mCheckData, which is non-null
     * here because the adapter that reports taps is installed only after the list is built.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        DevCheckBean devCheckBean = mCheckData.get(position);
        mSlectIndex = devCheckBean.getId();
        groupName = devCheckBean.getName();
        isSelectEvent = true;
        for (int i = 0; i < mCheckData.size(); i++) {
            DevCheckBean checkBean = mCheckData.get(i);
            if (position == i) {
                checkBean.setCheck(true);
            } else {
                checkBean.setCheck(false);
            }
            // One refresh after the last flag is updated redraws all items together.
            if (i == mCheckData.size() - 1) {
                mCheckAdapter.notifyDataSetChanged();
            }
        }


    }

    @Override
    protected void onDestroy() {
        // The timer exists only when control_on_off was true, hence the null check.
        if (mTimer != null) {
            mTimer.stop();
        }
        super.onDestroy();
    }
}
