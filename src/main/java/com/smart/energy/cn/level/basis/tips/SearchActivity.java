/*
 * Lists nearby Wi-Fi networks whose name starts with "XPOWER" and lets the user join one. It then
 * broadcasts the home network's SSID, password and cid over UDP port 8266 so a device can be
 * bound. realWifiList, shared with the adapter, is rebuilt from scan results by sortScaResult and
 * re-marked by wifiListSet whenever WifiBroadcastReceiver reports a scan or connection change.
 * Tapping an item starts sendParame, whose 20-second timer calls sendData every 5 seconds; each
 * call spawns a thread that waits for one JSON reply on the same socket and hands the outcome to
 * mHandler on the main thread. The socket opens in initView and closes on back or onDestroy; the
 * receiver lives from onResume to onPause.
 */
package com.smart.energy.cn.level.basis.tips;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alnorio.support.countdowntimer.CountDownTimerSupport;
import com.alnorio.support.countdowntimer.OnCountDownTimerListener;
import com.smart.energy.cn.R;
import com.smart.energy.cn.adapter.WifiListAdapter;
import com.smart.energy.cn.base.BaseActivity;
import com.smart.energy.cn.entity.SocketBindBean;
import com.smart.energy.cn.entity.WifiBean;
import com.smart.energy.cn.level.basis.device.SelectDeviceActivity;
import com.smart.energy.cn.util.AppContants;
import com.smart.energy.cn.util.BaseUtli;
import com.smart.energy.cn.util.HandlerUtil;
import com.smart.energy.cn.util.WifiSupport;
import com.smart.energy.cn.view.WifiLinkDialog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.recy_list_wifi)
    RecyclerView recyWifiList;
    @BindView(R.id.swip)
    SwipeRefreshLayout swip;
    @BindView(R.id.bind_light)
    Button bindLight;

    /**
     * Home network credentials from the caller; sendData sends them only when both the SSID check
     * and the password check pass.
     */
    private String wifissid;
    private String wifipwd;
    private String token = "";
    /**
     * Company id, sent as text inside the UDP payload; 0 when the caller gave none.
     */
    private int cid = 0;
    private int department_id;
    private int position_id;
    private WifiListAdapter adapter;
    /**
     * Backing list shared with the adapter: sortScaResult rebuilds it, and wifiListSet and the
     * receiver change states in place, so every change needs notifyDataSetChanged to show.
     */
    List<WifiBean> realWifiList = new ArrayList<>();
    /**
     * Only ever reset to 0, when a bind succeeds.
     */
    int mCount = 0;
    /**
     * Picks where a successful bind leads: "device" or "store", compared in mHandler.
     */
    private String bind;
    private int mUserid = 0;
    private WifiBroadcastReceiver wifiReceiver;
    private Context mContext;
    /**
     * Last connection state seen by the receiver: 1 connected, 2 connecting; wifiListChange reuses
     * it when it re-marks the list after a scan.
     */
    private int connectType = 0;
    private static final int PERMISSION_REQUEST_CODE = 0; // 权限请求码
    private static final String TAG = "GGG";
    private boolean mHasPermission; // 判断权限是否已经授予
    private boolean isPreview;

    /**
     * All three must be granted together; checkPermission fails on the first one missing, and
     * requestPermission asks for all of them at once.
     */
    private static final String[] NEEDED_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    /**
     * Drives the 20-second send cycle; replaced on every tap in sendParame and stopped by a parsed
     * reply, the back icon or onDestroy.
     */
    private CountDownTimerSupport mTimer;
    private CountDownTimerSupport mStartTimer;
    /**
     * The single UDP socket on port 8266, used both to broadcast the credentials and to receive
     * the device's reply.
     */
    DatagramSocket dataSocket;
    /**
     * Progress dialog shown while sending; built once in initData and dismissed when the timer
     * finishes or a reply arrives.
     */
    private SweetAlertDialog pDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void getIntent(Intent intent) {
        // A missing string extra leaves its field null and a missing int leaves 0.
        token = intent.getStringExtra("token");
        wifipwd = intent.getStringExtra("wifipwd");
        wifissid = intent.getStringExtra("wifissid");
        cid = intent.getIntExtra("cid",0);
        department_id = intent.getIntExtra("department_id",0);
        position_id = intent.getIntExtra("position_id",0);
        mUserid = intent.getIntExtra("userid", 0);
        bind = intent.getStringExtra("bind");
        mContext = this;
    }

    @Override
    protected void initView() {

        // Opened before any tap; if the port is busy the field stays null and sendParame tries
        // again.
        dataSocket = initUdpSocket(8266);
    }

    @Override
    protected void initData() {
        tbTitle.setText("搜索设备");


        // Three outcomes: Wi-Fi on without permissions asks for them and the list is built later
        // in onRequestPermissionsResult; Wi-Fi on with permissions builds it now; Wi-Fi off only
        // shows a toast, even when permissions are missing too.
        mHasPermission = checkPermission();

        if (!mHasPermission && WifiSupport.isOpenWifi(SearchActivity.this)) {
            requestPermission();
        } else if (mHasPermission && WifiSupport.isOpenWifi(SearchActivity.this)) {
            initRecycler();
        } else {
            Toast.makeText(SearchActivity.this, "WIFI处于关闭状态", Toast.LENGTH_SHORT).show();
        }

        // Cancelable, so a back press hides the dialog while the timer keeps sending.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("绑定中，请稍等...");
        pDialog.setCancelable(true);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_50));

        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down only stops the spinner; the list changes only through scan
                // broadcasts.
                swip.setRefreshing(false);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tb_back, R.id.bind_light})
    public void onViewClicked(View view) {
        // The bind_light button is also routed here but matches no case.
        switch (view.getId()) {
            case R.id.tb_back:
                // Closing the socket makes a receive thread still waiting on it get an exception
                // instead of a packet.
                if (dataSocket != null) {
                    dataSocket.close();
                }
                if (mTimer != null) {
                    mTimer.stop();
                }
                finish();
                break;
        }
    }

    /**
     * 筛选wifi搜索进行显示
     */
    private void initRecycler() {
        // The adapter holds realWifiList itself, so later in-place changes appear after
        // notifyDataSetChanged.
        adapter = new WifiListAdapter(this, realWifiList);
        recyWifiList.setLayoutManager(new LinearLayoutManager(this));
        recyWifiList.setAdapter(adapter);
        if (WifiSupport.isOpenWifi(SearchActivity.this) && mHasPermission) {
            sortScaResult();
        } else {
            Toast.makeText(SearchActivity.this, "WIFI处于关闭状态或权限获取失败22222", Toast.LENGTH_SHORT).show();
        }

        adapter.setOnItemClickListener(new WifiListAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int pos, Object entity) {
                // 加载动画

                isPreview = true;
                // The broadcast starts on every tap, before and apart from joining the tapped
                // network, using the SSID and password received in the intent.
                sendParame();
                // 逻辑处理
                //获取列表里面的item的值
                WifiBean item = realWifiList.get(pos);//item就是点击的每一个item
                // Only items marked unconnected or connected are joined; one marked as connecting
                // is left alone, though sending has already started.
                if (item.getState().equals(AppContants.WIFI_STATE_UNCONNECT) || item.getState().equals(AppContants.WIFI_STATE_CONNECT) ) {
                    // Open networks are joined at once, reusing a saved configuration whose name
                    // matches; secured ones go to the password dialog.
                    if (WifiSupport.getWifiCipher(realWifiList.get(pos).getCapabilities()) == WifiSupport.WifiCipherType.WIFICIPHER_NOPASS) {
                        // 如果该wifi以存在直接进行连接
                        WifiConfiguration exsits = WifiSupport.isExsits(item.getWifiName(), SearchActivity.this);
                        if (exsits == null) {
                            WifiConfiguration wifiConfiguration = WifiSupport.createWifiConfig(item.getWifiName(), null, WifiSupport.WifiCipherType.WIFICIPHER_NOPASS);
                            WifiSupport.addNetWork(wifiConfiguration, SearchActivity.this);
                        } else {
                            WifiSupport.addNetWork(exsits, SearchActivity.this);
                        }
                    } else {
                        // 需要密码的wifi弹框进行配置
                        noConfigurationWifi(pos);
                    }
                }
            }
        });


    }

    /**
     * 每5秒发送一次数据，20秒后关闭加载框
     */
    private void sendParame() {
        // The port may have been taken when the screen opened: try it again, else say so.
        if (dataSocket == null && initUdpSocket(8266) == null) {
            BaseUtli.showShortToast(mContext, "端口8266被占用，请稍后再试");
            return;
        }

        pDialog.show();
        // A tap on another network starts over: the earlier timer stops sending.
        if (mTimer != null) {
            mTimer.stop();
        }
        // 20000 ms in total, ticking every 1000 ms.
        mTimer = new CountDownTimerSupport(Long.parseLong("20000"), Long.parseLong("1000"));
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left: 15000 ms gives 15, and 15 % 5 == 0 sends; 14000 gives 14 and
                // skips, so a send happens about every fifth tick.
                int i = (int) (millisUntilFinished / 1000);

                Log.i("LLL", "扫描中。。。 " + i + " " + millisUntilFinished);
                if (i % 5 == 0) {
                    Log.i("LLL", "扫描中。。。 " + i);
                    sendData(mTimer);
                }
            }

            @Override
            public void onFinish() {
                // When the 20 s run out without a parsed reply, the dialog just closes and no
                // message is shown.
                pDialog.dismiss();
                Log.i("LLL", "onFinish");
            }
        });
        mTimer.reset();
        mTimer.start();
    }


    /**
     * 开始发送数据，进行绑定
     *
     * @param mTimer
     */
    private void sendData(final CountDownTimerSupport mTimer) {
        // The toasts below treat true as "value present": both true sends, otherwise the toast
        // names what is missing.
        boolean hasSsid = BaseUtli.getEmptyDis(wifissid);
        boolean hasPwd = BaseUtli.getEmptyDis(wifipwd);
        if (hasSsid && hasPwd) {
            // 编辑发送的数据
            String udpSendData = BaseUtli.getUDPSendData(wifissid, wifipwd, cid+"");
            // 发送数据
            BaseUtli.sendUdpData(udpSendData, "192.168.4.255", 8266,dataSocket);

            // One receiver thread per send; each takes at most one packet from the shared socket,
            // waiting no longer than the timeout set in initUdpSocket.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    /*
                     * 第一个参数为：接收的数据报 第二个参数为：接收的字符串长度
                     */
                    byte data[] = new byte[1024 * 4];
                    final DatagramPacket packet = new DatagramPacket(data,
                            data.length);
                    try {
                        dataSocket.receive(packet);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    // After a successful receive, getLength is the number of bytes actually
                    // received, so only those are decoded.
                    final String result = new String(data, 0, packet.getLength());
                    Log.i("NNN", "---接受值---- " + result + "\r\n" + "size " + result.length() + "\r\n");

                    // Only text containing "code" is parsed as a SocketBindBean; anything else
                    // leaves the timer running, so the next round sends again.
                    if (result.contains("code")) {
                        SocketBindBean socketBindBean = BaseUtli.toBean(result, SocketBindBean.class);
                        // Code 0 means success and carries the device code in dec; any other code
                        // is a failure whose dec appears in the failure dialog. Both go through
                        // mHandler because this runs on a worker thread.
                        if (socketBindBean.getCode() == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString(HandlerUtil.ANDY_SUCESEE_DATA,socketBindBean.getDec());
                            HandlerUtil.handleMsg(mHandler,HandlerUtil.ANDY_SUCESEE_INDEX,bundle);
                        }else {
                            pDialog.dismiss();
                            Bundle bundle = new Bundle();
                            bundle.putString(HandlerUtil.ANDY_FAILSE_DATA,socketBindBean.getDec());
                            HandlerUtil.handleMsg(mHandler,HandlerUtil.ANDY_FAILSE_INDEX,bundle);
                        }
                        Log.i("NNN", "---成功----" + result);
                        // The first parsed reply, success or failure, stops further sends.
                        mTimer.stop();
                    }
                }
            }).start();

        } else if (hasSsid && !hasPwd) {
            BaseUtli.showShortToast(mContext, "wifi密码不能为空");
        } else if (!hasSsid && hasPwd) {
            BaseUtli.showShortToast(mContext, "wifi账号不能为空");
        } else if (!hasSsid && !hasPwd) {
            BaseUtli.showShortToast(mContext, "账号密码不能为空");
        }
    }


    /**
     * 检测是否拥有权限
     *
     * @return true: 已经拥有该权限; false: 没有取得该权限
     */
    private boolean checkPermission() {
        // Returns false on the first permission not granted, so true means every one is granted.
        for (String permisson : NEEDED_PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(this, permisson)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        // A new receiver on each resume, paired with the unregister in onPause, so it only hears
        // broadcasts while the screen is in front.
        wifiReceiver = new WifiBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);//监听wifi变化
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);//监听wifi列表变化（开启一个热点或者关闭一个热点）

        //添加接受者
        registerReceiver(wifiReceiver, intentFilter);
        super.onResume();
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, NEEDED_PERMISSIONS,
                PERMISSION_REQUEST_CODE);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // wifiReceiver is set in every onResume, so this undoes the matching registration.
        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
        }
    }

    /**
     * 获取并且计算出wifi的连接信号并对连接进行排序
     */
    public void sortScaResult() {
        // Scan results with duplicate names removed; the loop then keeps only SSIDs starting with
        // "XPOWER".
        List<ScanResult> scaList = WifiSupport.noSameName(WifiSupport.getWifiScanResult(this));

        // Cleared first, so networks gone from the scan disappear; every rebuilt item starts as
        // unconnected, and wifiListChange re-marks the current one.
        realWifiList.clear();
        if (!BaseUtli.isNullOrEmpty(scaList)) {

            for (int i = 0; i < scaList.size(); i++) {
                WifiBean wifiBean = new WifiBean();
                if (scaList.get(i).SSID.startsWith("XPOWER")) {
                    wifiBean.setWifiName(scaList.get(i).SSID);
                    wifiBean.setState(AppContants.WIFI_STATE_UNCONNECT);
                    wifiBean.setCapabilities(scaList.get(i).capabilities);
                    // Stored as the text of WifiSupport.getLevel's result for the raw scan level.
                    wifiBean.setLevel(WifiSupport.getLevel(scaList.get(i).level) + "");
                    realWifiList.add(wifiBean);
                    // Re-sorted with WifiBean's own ordering after each insert, so the list is
                    // ordered whenever the adapter is told to redraw inside the loop.
                    Collections.sort(realWifiList);//按wifi信号强度排序
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

        }
    }

    /**
     * wifi列表状态设置
     *
     * @param wifiName
     * @param con
     */
    public void wifiListSet(String wifiName, int con) {
        // wifiName is the SSID as WifiInfo reports it, in double quotes; con 1 marks the match
        // connected, any other value marks it connecting.
        WifiBean wifiBeans = new WifiBean();
        if (BaseUtli.isNullOrEmpty(realWifiList)) {
            return;
        }

        //所有的状态设置为默认
        for (int i = 0; i < realWifiList.size(); i++) {
            // Every item is reset first, so at most one item carries a connected or connecting
            // state afterwards.
            realWifiList.get(i).setState(AppContants.WIFI_STATE_UNCONNECT);
        }
        Collections.sort(realWifiList);//按wifi信号强度排序

        int pos = -1;
        for (int i = 0; i < realWifiList.size(); i++) {
            WifiBean wifiBean = realWifiList.get(i);
            // 找到对应的ssid
            if (pos == -1 && (("\"" + wifiBean.getWifiName() + "\"").equals(wifiName))) {

                wifiBeans.setLevel(wifiBean.getLevel());
                wifiBeans.setWifiName(wifiBean.getWifiName());
                wifiBeans.setCapabilities(wifiBean.getCapabilities());
                if (con == 1) {
                    wifiBeans.setState(AppContants.WIFI_STATE_CONNECT);
                } else {
                    wifiBeans.setState(AppContants.WIFI_STATE_ON_CONNECTING);
                }
                pos = i;
            }
        }

        // The match is moved to the top as a fresh copy; when nothing matches, the list keeps its
        // reset states and sorted order but the adapter is not notified.
        if (pos != -1) {
            // 把已经存在的删除
            realWifiList.remove(pos);
            // 添加到第一项
            realWifiList.add(0, wifiBeans);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 监听到手机周围wifi列表变化
     */
    public void wifiListChange() {
        // Rebuild first, then re-mark using the last connectType; before any connection broadcast
        // that is 0, which wifiListSet treats as connecting.
        sortScaResult();
        WifiInfo wifiInfo = WifiSupport.getConnectedWifiInfo(this);
        if (wifiInfo != null) {
            wifiListSet(wifiInfo.getSSID(), connectType);
        }
    }

    /**
     * 没有配置的wifi
     *
     * @param pos
     */
    private void noConfigurationWifi(int pos) {
        // The dialog gets the tapped network's name and capabilities so it can ask for that
        // network's password.
        WifiLinkDialog dialog = new WifiLinkDialog(SearchActivity.this, R.style.dialog_download, realWifiList.get(pos).getWifiName(), realWifiList.get(pos).getCapabilities());
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public class WifiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 这个监听wifi的打开与关闭，与wifi的连接无关
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                // A missing extra gives 0, which equals WIFI_STATE_DISABLING and is only logged.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                switch (wifiState) {
                    case WifiManager.WIFI_STATE_DISABLED:
                        Log.d(TAG, "已经关闭");
                        Toast.makeText(SearchActivity.this, "WIFI处于关闭状态", Toast.LENGTH_SHORT).show();
                        break;
                    case WifiManager.WIFI_STATE_DISABLING:
                        Log.d(TAG, "正在关闭");
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        Log.d(TAG, "已经打开");
                        // Wi-Fi coming back on rebuilds the list from the scan results on hand.
                        sortScaResult();
                        break;
                    case WifiManager.WIFI_STATE_ENABLING:
                        Log.d(TAG, "正在打开");
                        break;
                    case WifiManager.WIFI_STATE_UNKNOWN:
                        Log.d(TAG, "未知状态");
                        break;
                }
            }
            /**
             * 监听wifi连接状态
             */
            else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                Log.d(TAG, "--NetworkInfo--" + info.toString());
                // A disconnect resets every state; connected and connecting set connectType and
                // re-mark the current network through wifiListSet.
                if (NetworkInfo.State.DISCONNECTED == info.getState()) {
                    Log.d(TAG, "wifi没连接上");
                    for (int i = 0; i < realWifiList.size(); i++) {
                        realWifiList.get(i).setState(AppContants.WIFI_STATE_UNCONNECT);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else if (NetworkInfo.State.CONNECTED == info.getState()) {
                    //连接上了
                    Log.i("LLL", "wifi连接上了");
                    WifiInfo wifiInfo = WifiSupport.getConnectedWifiInfo(SearchActivity.this);
                    connectType = 1;
                    wifiListSet(wifiInfo.getSSID(), connectType);
                } else if (NetworkInfo.State.CONNECTING == info.getState()) {
                    Log.d(TAG, "wifi正在连接");
                    WifiInfo wifiInfo = WifiSupport.getConnectedWifiInfo(SearchActivity.this);
                    connectType = 2;
                    wifiListSet(wifiInfo.getSSID(), connectType);
                }

            }
            /**
             * 监听网络列表变化
             */
            else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                Log.d(TAG, "网络列表变化了");
                // A fresh scan rebuilds the list and re-marks the connected network.
                wifiListChange();
            }
        }
    }


    /**
     * Stores the socket in dataSocket and also returns it; on failure the field keeps its earlier
     * value, null the first time, which is what sendParame checks.
     */
    private DatagramSocket initUdpSocket(int port) {
        try {
            // 创建udp端DatagramSocket指定端口
            dataSocket = new DatagramSocket(8266);
            // Each receive waits one 5 s sending round at most, so the threads do not pile up.
            dataSocket.setSoTimeout(5000);
            Log.i("NNN", "初始化socket 端口 8266");
        } catch (SocketException e) {
            e.printStackTrace();

        }
        return dataSocket;
    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();

            switch (msg.what) {
                case HandlerUtil.ANDY_SUCESEE_INDEX:
                    mCount = 0;
                    String dec = bundle.getString(HandlerUtil.ANDY_SUCESEE_DATA);

                    // "device" opens SelectDeviceActivity with the code plus the caller's token
                    // and user id and closes this screen; "store" opens QcodeActivity and this
                    // screen stays open.
                    if (bind.equals("device")) {
                        pDialog.dismiss();
                        Intent intent = new Intent(SearchActivity.this, SelectDeviceActivity.class);
                        intent.putExtra("code", dec);
                        intent.putExtra("token", token);
                        intent.putExtra("userid", mUserid);
                        intent.putExtra("type", 0);
                        intent.putExtra("control_on_off", true);
                        startActivity(intent);
                        finish();
                    } else if (bind.equals("store")) {
                        pDialog.dismiss();
                        Intent intent = new Intent(SearchActivity.this, QcodeActivity.class);
                        intent.putExtra("code", dec);
                        startActivity(intent);
                    }
                    break;

                case HandlerUtil.ANDY_FAILSE_INDEX:
                    String error = bundle.getString(HandlerUtil.ANDY_FAILSE_DATA);
                    // The failure text shows the reply's dec where it labels a cid.
                    new SweetAlertDialog(SearchActivity.this)
                            .setTitleText("温馨提示")
                            .setContentText("设备已经被别的公司绑定\r\n   cid= "+ error + "\r\n"+"  请退出当前界面  ")
                            .show();
                    break;

            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            boolean hasAllGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    hasAllGranted = false;
                    break;
                }
            }
            // 判断是否通过了权限的请求
            if (hasAllGranted) {
                mHasPermission = true;

                // Permission alone is not enough; Wi-Fi must also be on for the list to be built.
                if (WifiSupport.isOpenWifi(SearchActivity.this) && mHasPermission) {
                    initRecycler();
                } else {
                    Toast.makeText(SearchActivity.this, "WIFI处于关闭状态或权限获取失败1111", Toast.LENGTH_SHORT).show();

                }
            } else {
                mHasPermission = false;
                Toast.makeText(this, "获取权限失败", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Same cleanup as the back icon, for every other way of leaving the screen.
        if (dataSocket != null) {
            dataSocket.close();
        }
        if (mTimer != null) {
            mTimer.stop();
        }
        super.onDestroy();
    }
}
