/*
 * Screen that loads one device's warning thresholds (current, energy, power and a working start
 * and end time), prefills the fields with them and sends edited values back. The token and devid
 * read in getIntent go into both the load request in initData and the save request built in
 * onViewClicked. A save reads the five trimmed fields, requires all of them, shows the shared
 * progress dialog and dismisses it on every outcome, closing the screen only on a parsed result of
 * 1. A manage_department_id of 4 blocks saving with a dialog, and the warning row opens
 * SocketWarmListActivity for the same device.
 */
package com.smart.energy.cn.level.basis.sett;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.smart.energy.cn.R;
import com.smart.energy.cn.base.BaseActivity;
import com.smart.energy.cn.entity.DevInfo;
import com.smart.energy.cn.http.RxHelper;
import com.smart.energy.cn.util.BaseUtli;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class SocketSetting extends BaseActivity {


    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tb_save)
    TextView tbSave;
    @BindView(R.id.tv_warm)
    RelativeLayout tvWarm;

    /**
     * These three values are set only in getIntent and reused for every request and for the intent
     * that opens the warning list.
     */
    private String token;
    private int devid;
    private int manage_department_id;

    @BindView(R.id.et_electricity)
    TextView etElectricity;
    @BindView(R.id.et_enerey)
    TextView etEnerey;
    @BindView(R.id.et_power)
    TextView etPower;
    @BindView(R.id.et_starttime)
    EditText etStarttime;
    @BindView(R.id.et_endtime)
    EditText etEndtime;

    private SweetAlertDialog pDialog;


    @Override
    protected void getIntent(Intent intent) {
        token = intent.getStringExtra("token");
        // getIntExtra falls back to 0 when the extra is absent, so a missing devid is sent as id 0
        // and a missing department id never matches the value 4 that blocks saving.
        devid = intent.getIntExtra("devid", 0);
        manage_department_id = intent.getIntExtra("manage_department_id", 0);
    }

    @Override
    protected void initView() {
        tbTitle.setText("预警设置");
        tbSave.setText("保存");

        // Built once here and reused by every save: shown before the request is sent and dismissed
        // in each callback, so repeated saves never stack dialogs.
        pDialog = new SweetAlertDialog(SocketSetting.this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("设置中，请稍等...");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_socket_warm_2;
    }

    @Override
    @SuppressLint("CheckResult")
    protected void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        // The device id travels under the key "id", the same key the save request uses.
        map.put("id", devid);

        Observable<DevInfo> mObservable =
                RxHelper.init().getSocketInfo(map);
        // The prefill is guarded: nothing changes unless the code is 1 and BaseUtli.isNotEmpty
        // returns true for the energy value. Otherwise the fields keep whatever the layout gave
        // them.
        BaseUtli.observeat(mObservable,this).subscribe(new Consumer<DevInfo>() {
            @Override
            public void accept(DevInfo o) throws Exception {
                Log.i("GGG", "解锁");
                int code = o.getCode();
                if (code == 1) {
                    DevInfo.DataBean data = o.getData();
                    if (BaseUtli.isNotEmpty(data.getWarning_energy())) {
                        // Once the energy check passes, the other four values are written as
                        // returned, whether or not they hold text themselves.
                        etElectricity.setText(data.getWarning_current());
                        etEnerey.setText(data.getWarning_energy());
                        etPower.setText(data.getWarning_power());
                        etStarttime.setText(data.getWarning_working_starttime());
                        etEndtime.setText(data.getWarning_working_endtime());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // On a failed load the fields keep their layout text; the toast is the only
                // feedback and nothing retries the load.
                BaseUtli.showShortToast(SocketSetting.this, "获取预警值失败");
            }
        });

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns the @BindView fields and wires the @OnClick handler through
        // SocketSetting_ViewBinding; before this the view fields are null.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tb_back, R.id.tb_save, R.id.tv_warm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_back:
                finish();
                break;
            case R.id.tb_save:
                // Department id 4 ends the save before any field is read, so no request is sent
                // for it.
                if (manage_department_id == 4) {
                    new SweetAlertDialog(this)
                            .setTitleText("温馨提示")
                            .setContentText("您的权限不支持修改，谢谢配合")
                            .show();

                } else {
                    String electricity = etElectricity.getText().toString().trim();
                    String energy = etEnerey.getText().toString().trim();
                    String power = etPower.getText().toString().trim();
                    String startTime = etStarttime.getText().toString().trim();
                    String endTime = etEndtime.getText().toString().trim();

                    // The request is sent only when isNotEmpty returns true for all five trimmed
                    // values. If any one fails, the toast is shown instead.
                    if (BaseUtli.isNotEmpty(electricity) && BaseUtli.isNotEmpty(energy) && BaseUtli.isNotEmpty(power) && BaseUtli.isNotEmpty(startTime) && BaseUtli.isNotEmpty(endTime)) {
                        pDialog.show();

                        Map<String, Object> map = new HashMap<>();
                        map.put("token", token);
                        map.put("id", devid);
                        // The current field is sent as warning_current, the key initData reads it
                        // back from through getWarning_current, so a save and a later load
                        // round-trip the same five values.
                        map.put("warning_current", electricity);
                        map.put("warning_power", power);
                        map.put("warning_energy", energy);
                        map.put("warning_working_starttime", startTime);
                        map.put("warning_working_endtime", endTime);

                        // The save call yields a raw String rather than an entity, which
                        // jsonAnaylse turns into the result code checked below.
                        Observable<String> mObservable =
                                RxHelper.init().setWarmValue(map);
                        BaseUtli.observeat(mObservable,this).subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String o) throws Exception {
                                Log.i("GGG", "解锁 " + o);
                                // Only a parsed result of 1 counts as success. The progress dialog
                                // is dismissed either way, before finish() so it is not left on a
                                // closing window. Any other value also shows a short toast.
                                int i = BaseUtli.jsonAnaylse(o);
                                if (i == 1) {
                                    pDialog.dismiss();
                                    finish();

                                } else {
                                    pDialog.dismiss();
                                    BaseUtli.showShortToast(SocketSetting.this, "设置失败");
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                // A network error keeps the screen open with the typed values
                                // still in place, so the user can press save again.
                                pDialog.dismiss();
                                BaseUtli.showShortToast(SocketSetting.this, "设置失败");
                            }
                        });
                    } else {
                        BaseUtli.showShortToast(this, "请补全，谢谢配合");
                    }

                }

                break;
            case R.id.tv_warm:
                // Only token and devid are passed, the two extras SocketWarmListActivity reads;
                // the department id is not forwarded.
                Intent intent = new Intent(this, SocketWarmListActivity.class);
                intent.putExtra("token", token);
                intent.putExtra("devid", devid);
                startActivity(intent);
                break;
        }
    }
}
