/*
 * Shows one device's switchable lines in a pull-to-refresh list and lets the user open or close
 * each line. The intent extras supply the token, the device id and a department id. Every refresh
 * calls updataList, which fetches the lines through RxHelper and either builds the adapter or
 * swaps its data. A click on an item's child view passes the department check in onItemChildClick,
 * then reaches setitemClick. setitemClick sends an open or close command and, on a success code,
 * flips the item locally instead of reloading.
 */
package com.smart.energy.cn.level.basis.sett;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.smart.energy.cn.R;
import com.smart.energy.cn.adapter.AddrsAdapter;
import com.smart.energy.cn.base.BaseActivity;
import com.smart.energy.cn.entity.AddsBean;
import com.smart.energy.cn.http.RxHelper;
import com.smart.energy.cn.util.BaseUtli;
import com.valsaren.cn.RxRefreshLayout;
import com.valsaren.cn.header.progresslayout.ProgressLayout;
import com.valsaren.cn.util.RefreshListenerAdapter;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManControlActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tb_save)
    TextView tbSave;
    @BindView(R.id.mRv)
    RecyclerView mRv;
    @BindView(R.id.mRxFresh)
    RxRefreshLayout mRxFresh;
    private String token;
    private int devid;
    private AddrsAdapter addrsAdapter;
    /**
     * True until the first refresh callback runs, so updataList builds a new adapter the first
     * time and only replaces data afterwards.
     */
    private boolean isFrist = true;
    /**
     * Compared with 4 and 5 in onItemChildClick to block control; it defaults to 0 when the extra
     * is absent, and 0 allows control.
     */
    private int manage_department_id;

    @Override
    protected void getIntent(Intent intent) {
        token = intent.getStringExtra("token");
        devid = intent.getIntExtra("devid", 0);
        manage_department_id = intent.getIntExtra("manage_department_id", 0);
        Log.i("GGG", "devid  " + devid);
    }

    @Override
    protected void initView() {
        tbTitle.setText("线路控制");
        mRv.setLayoutManager(new LinearLayoutManager(ManControlActivity.this));
        // Load-more is off because updataList always asks for the whole list, with no paging
        // parameters.
        mRxFresh.setEnableLoadmore(false);
        ProgressLayout headerView = new ProgressLayout(this);
        mRxFresh.setHeaderView(headerView);
        mRxFresh.setEnableRefresh(true);
        mRxFresh.startRefresh();
        mRxFresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(RxRefreshLayout refreshLayout) {
                // The first callback passes true so a fresh adapter is created; every later pull
                // passes false and reuses the existing one.
                if (isFrist) {
                    updataList(true);
                    isFrist = false;
                }else {
                    updataList(false);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_man_contorl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tb_back)
    public void onViewClicked() {
        finish();
    }


    //更新信息
    public  void  updataList(boolean isFristS){
        // The request body is just the token plus the device id under the key 'id'.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("id", devid);

        Observable<AddsBean> allAddress = RxHelper.init().getAllAddress(map);
        BaseUtli.observeat(allAddress, ManControlActivity.this).subscribe(new Consumer<AddsBean>() {
            @Override
            public void accept(final AddsBean addsBean) throws Exception {
                Log.i("GGG", "mDevInfo " + addsBean);
                int code = addsBean.getCode();
                // Stops the spinner before the code is checked, so it also ends when the server
                // answers with a code other than 1; in that case the list stays unchanged and no
                // message is shown.
                mRxFresh.finishRefreshing();


                if (code == 1) {
                    Log.i("GGG", "mDevInfo " + addsBean);
                    List<AddsBean.DataBean> data = addsBean.getData();
                    // The null check covers a later refresh when no adapter was ever built, for
                    // example because the first response failed or had a code other than 1.
                    if (isFristS || addrsAdapter == null){
                        addrsAdapter = new AddrsAdapter(R.layout.as_item_list, data);
                        mRv.setAdapter(addrsAdapter);
                        addrsAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
                        addrsAdapter.setOnItemChildClickListener(ManControlActivity.this);
                    }else {
                        addrsAdapter.replaceData(data);
                    }

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // Network or parse errors also stop the spinner and only show a toast; the old
                // list stays on screen.
                mRxFresh.finishRefreshing();
                BaseUtli.showShortToast(ManControlActivity.this, "获取线路失败");
            }
        });
    }

    //列表item 点击事件

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        Log.i("GGG","onItemChildClick");
        // Department ids 4 and 5 get a notice dialog, and no command is sent.
        if (manage_department_id==5||manage_department_id==4){
            new SweetAlertDialog(this)
                    .setTitleText("温馨提示")
                    .setContentText("您的权限不支持控制，谢谢配合")
                    .show();
            return;
        }
        setitemClick(adapter,i);
    }
    //item 的子控件的点击事件
    private void setitemClick(BaseQuickAdapter adapter, int i) {
        // The item is read from the adapter by position and captured as final, so the success
        // callback below updates the same object that was clicked.
        final AddsBean.DataBean item = (AddsBean.DataBean) adapter.getItem(i);
        final boolean oc = item.isOc();
        final int addr = (int) item.getAddr();
        final boolean online = item.isOnline();
        final boolean enableNetCtrl = item.isEnableNetCtrl();
        Log.i("GGG","onItemChildClick " + online+" oc "+oc + " addr  "+addr);
        // A command is sent only when the line is online and allows network control; each failed
        // check shows its own toast instead.
        if (online){

            if (enableNetCtrl){
                Map<String, Object> map = new HashMap<>();
                map.put("token", token);
                map.put("id",devid);
                // The command is the opposite of the current state. For example, oc true with
                // address 3 gives value1 'close' and value2 '3', while oc false gives 'open'.
                map.put("cmd", "OCSWITCH");
                if (oc){
                    map.put("value1", "close");
                    map.put("value2", String.valueOf(addr));
                }else {
                    map.put("value1", "open");
                    map.put("value2", String.valueOf(addr));

                }
                Observable<String> devManControl = RxHelper.init().getDevManControl(map);
                BaseUtli.observeat(devManControl,ManControlActivity.this).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Log.i("GGG","解锁");
                        // jsonAnaylse turns the raw response into a code; only 1 counts as
                        // success, and any other code changes nothing and shows no message.
                        int code = BaseUtli.jsonAnaylse(s);
                        if (code==1){
                            Log.i("GGG","解锁----------- "+code);
                            // Flips oc to match the command just sent, so the row shows the new
                            // state without another fetch.
                            if (oc){
                                item.setOc(false);
                            }else {
                                item.setOc(true);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        BaseUtli.showShortToast(ManControlActivity.this, "控制失败");
                    }
                });
            }else {
                BaseUtli.showShortToast(ManControlActivity.this,"线路故障，请手动开启后，在次控制，谢谢配合");
            }

        }else {
            BaseUtli.showShortToast(ManControlActivity.this,"设备离线");
        }
    }
}
