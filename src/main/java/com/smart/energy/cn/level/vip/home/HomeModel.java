/*
 * Implements the home Model. Each method takes its request from the RxHelper.init() client and
 * hands that Observable, with the caller's lifecycle provider, to BaseUtli.observeat, then returns
 * the result as is.
 */
package com.smart.energy.cn.level.vip.home;

import com.smart.energy.cn.base.mvp.BaseModel;
import com.smart.energy.cn.entity.DevWarmInfo;
import com.smart.energy.cn.entity.PartMentBean;
import com.smart.energy.cn.http.RxHelper;
import com.smart.energy.cn.util.BaseUtli;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;

import java.util.Map;

public class HomeModel extends BaseModel implements HomeContract.Model {
    @Override
    public Observable<String> getChartList(Map<String, Object> map, LifecycleProvider<ActivityEvent> lifecycle) {
        return BaseUtli.observeat(RxHelper.init().getChartList(map), lifecycle);
    }

    @Override
    public Observable<PartMentBean> getPartMent(Map<String, Object> map, LifecycleProvider<ActivityEvent> lifecycle) {
        return BaseUtli.observeat(RxHelper.init().getPartMent(map), lifecycle);
    }

    @Override
    public Observable<DevWarmInfo> getNotifyInfo(Map<String, Object> map, LifecycleProvider<ActivityEvent> lifecycle) {
        // Alert info comes from the getWaringMsgMoment client call, so the Model method name and
        // the client method name differ.
        return BaseUtli.observeat(RxHelper.init().getWaringMsgMoment(map), lifecycle);
    }
}
