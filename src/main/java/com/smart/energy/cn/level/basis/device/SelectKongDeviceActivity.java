/*
 * Adds a device named by the user to a chosen group and position through a server request. The
 * launching Intent supplies the token, the device code used as device_mac, the device type and a
 * flag that delays loading. The group list (a raw JSON string) fills a horizontal list, and the
 * position list fills a vertical one. Loading starts either at once or after a 10-second wait
 * behind a progress dialog. Taps on either list record the chosen id in shared fields and set the
 * check flags. The confirm button checks those fields and the typed name, sends the add request,
 * and on success posts EventBus messages and opens PersonActivity.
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
import com.smart.energy.cn.adapter.ManDevAdapter;
import com.smart.energy.cn.adapter.SelectDevAdapter;
import com.smart.energy.cn.base.BaseActivity;
import com.smart.energy.cn.entity.DevCheckBean;
import com.smart.energy.cn.entity.DevType;
import com.smart.energy.cn.entity.PostionBean;
import com.smart.energy.cn.entity.PostionCheckBean;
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

public class SelectKongDeviceActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tb_save)
    TextView tbUpdata;
    @BindView(R.id.mDev)
    EditText mDev;
    @BindView(R.id.mRv)
    RecyclerView mRv;
    @BindView(R.id.mPostionRv)
    RecyclerView mPostionRv;
    @BindView(R.id.btn_sure)
    Button btnSure;
    private ArrayList<String> mIcon = new ArrayList<>();
    String btnClickData = "0";
    private Map<String, DevType> mDevInfo = new HashMap<>();
    private String token = "";
    private Context mContext;
    private String mac;
    /**
     * Sent as device_type and, after a successful add, decides which EventBus messages are posted;
     * it defaults to 0 when the extra is missing.
     */
    private int type;
    private DevCheckAdapter mCheckAdapter;
    private ManDevAdapter mManDevAdapter;
    private String devName;
    /**
     * Replaced by every non-empty group load; onItemChildClick indexes it by adapter position, so
     * it must stay the same list the current adapter shows.
     */
    List<DevCheckBean> mCheckData;
    List<PostionCheckBean> mPostinCheck;
    private String groupName;
    private SweetAlertDialog pDialog;
    private SweetAlertDialog pDownLoadDialog;
    private CountDownTimerSupport mTimer;
    private boolean control_on_off;
    private int mUserid = 0;
    /**
     * Holds the chosen group's id, not its list position; it is sent as device_group.
     */
    private int mSlectIndex = 0;
    /**
     * Set to true by a non-empty group load or a group tap and never set back to false; it gates
     * submission.
     */
    private boolean isSelectEvent = false;
    /**
     * Set only by a position tap; loading the position list leaves it false, so a position must
     * always be tapped before submitting.
     */
    private boolean isPostionBo = false;
    private int mPostionId;
    private SelectDevAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kong_select;
    }

    @Override
    protected void getIntent(Intent intent) {
        // Assigned here because initView uses mContext for both layout managers.
        mContext = this;
        token = intent.getStringExtra("token");
        mac = intent.getStringExtra("code");
        type = intent.getIntExtra("type", 0);
        mUserid = intent.getIntExtra("userid", 0);
        control_on_off = intent.getBooleanExtra("control_on_off", false);
    }

    @Override
    protected void initView() {


        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRv.setLayoutManager(manager);


        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        mPostionRv.setLayoutManager(manager1);

        // Shown only while the add request runs; the onNext and onError handlers both dismiss it.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.setTitleText("绑定中，请稍等...");
        pDialog.setCancelable(true);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_50));
        pDownLoadDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDownLoadDialog.setTitleText("切换网络中.请稍等...");
        pDownLoadDialog.setCancelable(true);
        pDownLoadDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_50));

    }

    @Override
    protected void initData() {
        tbUpdata.setText("刷新");

        tbTitle.setText("添加设备");
        // pDownLoadDialog is created in initView, so initView must have run before this point.
        if (control_on_off) {
            pDownLoadDialog.show();
            // Waits 10000 ms in 1000 ms ticks while the network switches, then loads the group
            // and position lists and closes the dialog.
            mTimer = new CountDownTimerSupport(Long.parseLong("10000"), Long.parseLong("1000"));
            mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    setUpdata();
                    setUpdataPostion();
                    pDownLoadDialog.dismiss();
                }
            });
            // reset before start puts the timer back at its full 10000 ms before counting.
            mTimer.reset();
            mTimer.start();
        } else {

            setUpdata();
            setUpdataPostion();

        }
    }

    /**
     * Fetches positions with the token; only code 1 with at least one entry replaces mPostinCheck
     * and the adapter, and errors or other responses leave the list as it was.
     */
    private void setUpdataPostion() {
        Map<String, Object> param = new HashMap<>();
        param.put("token", token);
        BaseUtli.observeat(RxHelper.init().getDevPositonList(param), this).subscribe(new Observer<PostionBean>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(PostionBean result) {
                // Example: with three positions, the adapter is built when i == 2, after all three
                // unchecked items have been added.
                if (result.getCode() == 1) {
                    List<PostionBean.DataBean> data = result.getData();
                    int size = data.size();
                    if (size != 0) {
                        mPostinCheck = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            PostionBean.DataBean dataBean = data.get(i);
                            PostionCheckBean postionCheckBean = new PostionCheckBean(dataBean.getId(), dataBean.getName(), false);
                            mPostinCheck.add(postionCheckBean);
                            if (i == size - 1) {
                                mManDevAdapter = new ManDevAdapter(R.layout.dev_kong_item, mPostinCheck);

                                mPostionRv.setAdapter(mManDevAdapter);
                                // Row taps go to onItemClick, which records mPostionId.
                                mManDevAdapter.setOnItemClickListener(SelectKongDeviceActivity.this);
                            }
                        }
                    }
                }

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches groups as a raw JSON string; a missing "code", "msg" or "data" key throws a
     * JSONException, which is printed and leaves the list unchanged.
     */
    private void setUpdata() {
        Map<String, Object> param = new HashMap<>();
        param.put("token", token);
        BaseUtli.observeat(RxHelper.init().getDevGroupList(param), this).subscribe(new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String result) {
                Log.i("GGG", "result " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    // The value is discarded, but a response without "msg" still fails here and is
                    // treated as a parse error.
                    jsonObject.getString("msg");
                    // An empty group list leaves the current list, and the mCheckData it shows,
                    // as they are.
                    if (code == 1 && jsonObject.getJSONArray("data").length() > 0) {
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        mCheckData = new ArrayList<>();

                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject data = dataArray.getJSONObject(i);
                            // The first group is shown as checked and is the one chosen until
                            // another is tapped.
                            if (i == 0){
                                DevCheckBean devCheckBean = new DevCheckBean(data.getInt("id"), data.getString("name"), data.getString("image"), true);
                                mCheckData.add(devCheckBean);
                                // Example: if the first group has id 7, device_group is 7 unless
                                // another group is tapped.
                                mSlectIndex = devCheckBean.getId();
                                groupName = devCheckBean.getName();
                                isSelectEvent = true;

                            }else{
                                DevCheckBean devCheckBean = new DevCheckBean(data.getInt("id"), data.getString("name"), data.getString("image"), false);
                                mCheckData.add(devCheckBean);

                            }
                            // Building the adapter on the last pass means it is created once, with
                            // the full list.
                            if (i == dataArray.length() - 1) {
                                mCheckAdapter = new DevCheckAdapter(R.layout.select_dev_item_2, mCheckData);

                                mRv.setAdapter(mCheckAdapter);
                                // Taps on child views of a row go to onItemChildClick.
                                mCheckAdapter.setOnItemChildClickListener(SelectKongDeviceActivity.this);
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                // Only transport failures reach here; a reply with a non-1 code shows nothing.
                BaseUtli.showShortToast(mContext, "获取分组失败");
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.tb_back, R.id.btn_sure, R.id.tb_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_back:
                finish();
                break;
            case R.id.btn_sure:
                // trim means a name of only spaces counts as empty.
                devName = mDev.getText().toString().trim();
                // Submits only when BaseUtli.isNotEmpty(devName) is true and a position was
                // tapped; otherwise one toast asks for both.
                if (!BaseUtli.isNotEmpty(devName) || !isPostionBo) {
                    BaseUtli.showShortToast(this, "请输入名称和选择位置");
                } else {
                    // False only if no group load has succeeded and no group was tapped, which
                    // gives the toast below.
                    if (isSelectEvent) {
                        pDialog.show();
                        Map<String, Object> param = new HashMap<>();
                        param.put("token", token);
                        param.put("device_mac", mac);
                        param.put("device_type", type);

                        param.put("device_group", mSlectIndex);
                        param.put("device_name", devName);
                        param.put("position_id", mPostionId);
                        Log.i("GGG", "token " + token + " mac " + mac + " type " + type + " mSlectIndex " + mSlectIndex + " devName " + devName);
                        // The request carries the token, device code, type, group id, trimmed name
                        // and position id.
                        BaseUtli.observeat(RxHelper.init().getDevAdd(param), this).subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(String result) {
                                // Dismissed before parsing so that a malformed reply does not
                                // leave the progress dialog showing.
                                pDialog.dismiss();
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    int code = jsonObject.getInt("code");
                                    String msg = jsonObject.getString("msg");
                                    // Only code 0 is treated as failure and shows the server's
                                    // msg; every other code, not just 1, takes the success path.
                                    if (code == 0) {
                                        new SweetAlertDialog(SelectKongDeviceActivity.this)
                                                .setTitleText("错误提示")
                                                .setContentText("请联系管理员\r\n提示信息= " + msg + "\r\n  谢谢配合  ")
                                                .show();

                                    } else {
                                        // Type 0 posts one RxUtli message; any other type posts
                                        // the Integer 1 and then a different RxUtli message, so
                                        // their subscribers are told apart by these payloads.
                                        if (type == 0) {
                                            EventBus.getDefault().post(new RxUtli("device", "updata socket"));
                                        } else {
                                            EventBus.getDefault().post(1);
                                            EventBus.getDefault().post(new RxUtli("device", "updata kong"));
                                        }
                                        Log.i("GGG", "准备跳转-----------");
                                        // This activity is not finished, so it stays below
                                        // PersonActivity on the back stack.
                                        startActivity(new Intent(SelectKongDeviceActivity.this, PersonActivity.class));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                pDialog.dismiss();
                                BaseUtli.showShortToast(mContext, "添加失败");
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    } else {
                        BaseUtli.showShortToast(this, "请选择用途");
                    }

                }

                break;
            case R.id.tb_save:
                // Refresh rebuilds the group list with the first item checked and chosen.
                setUpdata();
                break;
        }
    }

    /**
     * Gives the tapped group the check and clears all others, then refreshes once after the loop;
     * example: with three groups, tapping position 1 leaves flags false, true, false and sets
     * mSlectIndex to that group's id.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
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
            if (i == mCheckData.size() - 1) {
                mCheckAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Stopping the timer keeps onFinish from loading the lists and dismissing the dialog after
        // the activity has been destroyed.
        if (mTimer != null) {
            mTimer.stop();
        }
        super.onDestroy();
    }

    /**
     * Reads the tapped item from the adapter and stores its id as mPostionId, then sets only that
     * item's check flag among mPostinCheck.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PostionCheckBean postionCheckBean = (PostionCheckBean) adapter.getItem(position);
        mPostionId = postionCheckBean.getId();
        isPostionBo = true;
        List<PostionCheckBean> checkBeanList = new ArrayList<>();
        for (int i = 0; i < mPostinCheck.size(); i++) {
            PostionCheckBean o = mPostinCheck.get(i);
            if (position == i) {
                o.setCheck(true);
            } else {
                o.setCheck(false);
            }
            checkBeanList.add(o);
            if (i == mPostinCheck.size() - 1) {
                // The new list holds the same objects as mPostinCheck, so the adapter shows the
                // updated flags, and later taps keep indexing by the same positions.
                adapter.replaceData(checkBeanList);
            }
        }

        Log.i("GGG", "hehhe " + mPostionId + " " + postionCheckBean.getName());
    }
}
