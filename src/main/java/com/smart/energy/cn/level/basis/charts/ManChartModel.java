package com.smart.energy.cn.level.basis.charts;

import com.smart.energy.cn.base.mvp.BaseModel;
import com.smart.energy.cn.http.RxHelper;
import com.smart.energy.cn.util.BaseUtli;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Carries out the three fetches. Each passes the request map to the matching call on
 * RxHelper.init() and hands that Observable, with the lifecycle provider, to BaseUtli.observeat.
 * The result is returned without further change.
 */
public class ManChartModel extends BaseModel implements ManChartContract.Model {
    /**
     * @return 按小时
     **/
    @Override
    public Observable<String> getBoxHourPower(Map<String, Object> map, LifecycleProvider<ActivityEvent> lifecycleProvider) {
        // Hour statistics: the map from the screen is passed on unchanged.
        return BaseUtli.observeat(RxHelper.init().getBoxHourPower(map),lifecycleProvider);
    }

    /**
     * @return 按天
     **/
    @Override
    public Observable<String> getBoxDayPower(Map<String, Object> map, LifecycleProvider<ActivityEvent> lifecycleProvider) {
        // Day statistics, built the same way as the hour fetch.
        return BaseUtli.observeat(RxHelper.init().getBoxDayPower(map),lifecycleProvider);
    }

    /**
     * @return 按月
     **/
    @Override
    public Observable<String> getBoxMonPower(Map<String, Object> map, LifecycleProvider<ActivityEvent> lifecycleProvider) {
        // Month statistics, built the same way as the hour fetch.
        return BaseUtli.observeat(RxHelper.init().getBoxMonPower(map),lifecycleProvider);
    }
}
