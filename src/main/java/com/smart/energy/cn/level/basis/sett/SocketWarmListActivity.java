package com.smart.energy.cn.level.basis.sett;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.smart.energy.cn.R;
import com.smart.energy.cn.adapter.WarmListAdapter;
import com.smart.energy.cn.base.BaseActivity;
import com.smart.energy.cn.entity.DevWarmListInfo;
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

/**
 * Shows the first page of warnings for one device and reloads it on pull-to-refresh. It expects
 * the "token" and "devid" extras; a missing devid becomes 0.
 */
public class SocketWarmListActivity extends BaseActivity {


    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.mRv)
    RecyclerView mRv;
    @BindView(R.id.mRxFresh)
    RxRefreshLayout mRxFresh;

    private String token;
    private int devid;
    private WarmListAdapter adapter;
    /**
     * True until the first refresh has been handled. It decides whether a response builds the
     * adapter or replaces its data; a response with no adapter yet builds it anyway.
     */
    private boolean isFirst = true;

    @Override
    protected void getIntent(Intent intent) {
        token = intent.getStringExtra("token");
        devid = intent.getIntExtra("devid", 0);
    }

    @Override
    protected void initView() {
        tbTitle.setText("预警列表");

        mRv.setLayoutManager(new LinearLayoutManager(this));
        // Only refresh is enabled. Load-more stays off, matching the single fixed page requested
        // in updataDev.
        mRxFresh.setEnableLoadmore(false);

        ProgressLayout mProgressLayout = new ProgressLayout(this);
        mRxFresh.setHeaderView(mProgressLayout);
        mRxFresh.setEnableRefresh(true);
        mRxFresh.startRefresh();
        mRxFresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(RxRefreshLayout refreshLayout) {
                // The current flag is passed in and then cleared, so the first refresh creates the
                // adapter and later ones reuse it once one exists.
                updataDev(isFirst);
                isFirst = false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_socket_warm_list;
    }

    @Override
    @SuppressLint("CheckResult")
    protected void initData() {

    }

    @Override
    protected void initListener() {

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

    /**
     * Requests page 1 with 10 items; later entries are never fetched. Inside the callback, isFirst is
     * this parameter, not the field. The value at call time decides the branch even though the
     * field has already been flipped.
     */
    @SuppressLint("CheckResult")
    public void updataDev(boolean isFirst) {

        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("id", devid);
        map.put("page", 1);
        map.put("pageSize", 10);

        Observable<DevWarmListInfo> mObservable =
                RxHelper.init().getWaringMsgByDevice(map);
        BaseUtli.observeat(mObservable, this).subscribe(new Consumer<DevWarmListInfo>() {
            @Override
            public void accept(DevWarmListInfo o) throws Exception {
                // The refresh indicator is stopped before the code is checked, so it also ends on
                // failure codes.
                mRxFresh.finishRefreshing();
                int code = o.getCode();
                mRxFresh.finishRefreshing();
                if (code == 1) {
                    List<DevWarmListInfo.DataBean> data = o.getData();
                    if (isFirst || adapter == null) {
                        Log.i("GGG", "data " + data.size());
                        adapter = new WarmListAdapter(R.layout.dev_warm_item, data);
                        mRv.setAdapter(adapter);
                        // 2: scale-in load animation
                        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);

                    } else {
                        adapter.replaceData(data);
                    }

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                mRxFresh.finishRefreshing();
                BaseUtli.showShortToast(SocketWarmListActivity.this, "获取预警列表失败");
            }
        });
    }
}
