/*
 * Lists devices found by a DeviceDiscovery run and opens WifisActivity for the one tapped.
 * initData attaches a SearchAdapter, registers a receiver for the "cn.search.device" broadcast and
 * starts discovery. Each broadcast rebuilds datas from the keys of the shared
 * StaticDatas.deviceDatas map, and the loading layer is hidden once any device appears. A tap puts
 * the matching entry into StaticDatas.deviceData before launching. onDestroy stops discovery,
 * unregisters the receiver and clears that shared state.
 */
package com.smart.energy.cn.level.basis.tips;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smart.energy.cn.R;
import com.smart.energy.cn.adapter.SearchAdapter;
import com.smart.energy.cn.base.BaseActivity;
import com.smart.energy.cn.wifi.DeviceDiscovery;
import com.smart.energy.cn.wifi.StaticDatas;

import java.util.ArrayList;
import java.util.List;

public class ManSearchActivity extends BaseActivity {

    @BindView(R.id.list)
    ListView listView;
    @BindView(R.id.tb_back)
    ImageView tb_back;
    @BindView(R.id.tb_title)
    TextView tb_title;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.loadingbg)
    RelativeLayout loadingBgView;

    private SearchAdapter adapter;
    /**
     * Device codes taken from the keys of StaticDatas.deviceDatas. Item views carry an index into
     * this list as their tag.
     */
    public List<String> datas = new ArrayList<>();
    private DeviceDiscovery deviceDiscovery;
    private MyBroadcastReciver myBroadcastRecive;


    private String token = "";//token
    private int mUserid = 0;

    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_man_search;
    }

    @Override
    protected void onCreate(Bundle inSavedInstance) {
        super.onCreate(inSavedInstance);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

    }

    /**
     * Handles a tap on a list item. The view's tag must hold an Integer index into datas.
     */
    public void itemClickAction(View v) {

        int position = (Integer) v.getTag();
        // An index past the current list is ignored. For example, position 3 after a broadcast
        // shrank datas to 2 entries opens nothing.
        if (position < datas.size()) {
            String code = datas.get(position);
            // The choice is shared through the static StaticDatas.deviceData. If the code has left
            // deviceDatas, the value is null and no screen opens.
            StaticDatas.deviceData = StaticDatas.deviceDatas.get(code);
            if (null != StaticDatas.deviceData) {
                Intent intent = new Intent(ManSearchActivity.this, WifisActivity.class);
                intent.putExtra("token", token);
                intent.putExtra("userid", mUserid);
                intent.putExtra("type", type);
                intent.putExtra("code", code);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void initData() {
        tb_title.setText("搜索");
        adapter = new SearchAdapter(this);
        listView.setAdapter(adapter);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.search.device");
        myBroadcastRecive = new MyBroadcastReciver();
        // The receiver is registered here and unregistered in onDestroy.
        registerReceiver(myBroadcastRecive, intentFilter);

        deviceDiscovery = new DeviceDiscovery(this);
        deviceDiscovery.start();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void getIntent(Intent intent) {
        type = intent.getStringExtra("type");
        token = intent.getStringExtra("token");
        mUserid = intent.getIntExtra("userid", 0);
    }


    /**
     * 接收广播
     */
    private class MyBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("cn.search.device")) {
                // The list is replaced rather than appended to, so codes are never repeated. For
                // example, keys {A,B} followed by {A,B,C} give three rows, not five.
                datas.clear();
                datas.addAll(StaticDatas.deviceDatas.keySet());
                adapter.notifyDataSetChanged();
                // This is the only place the loading layer changes, and it is only ever hidden. An
                // empty result leaves it showing.
                if (datas.size() > 0) {
                    loadingBgView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != deviceDiscovery) {
            deviceDiscovery.kill();
        }
        if (null != myBroadcastRecive) {
            unregisterReceiver(myBroadcastRecive);
        }
        // The shared static device state is emptied, so a later search screen does not start with
        // devices from this one.
        StaticDatas.deviceDatas.clear();
        StaticDatas.deviceData = null;
        StaticDatas.realTimeData = null;
        datas.clear();
    }

    @OnClick(R.id.tb_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_back:
                finish();
                break;

        }
    }
}
