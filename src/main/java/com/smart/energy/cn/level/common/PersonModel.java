/*
 * Implements the person-screen requests by forwarding each parameter map to the matching call on
 * RxHelper.init(). The resulting Observable and the lifecycle provider are then passed through
 * BaseUtli.observeat. No fields are kept, so the calls are independent and may be made in any
 * order.
 */
package com.smart.energy.cn.level.common;

import com.smart.energy.cn.base.mvp.BaseModel;
import com.smart.energy.cn.entity.DevWarmInfo;
import com.smart.energy.cn.http.RxHelper;
import com.smart.energy.cn.util.BaseUtli;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;

import java.util.Map;

public class PersonModel extends BaseModel
        implements PersonContract.Model {
    @Override
    public Observable<String> getChartList(Map<String, Object> params, LifecycleProvider<ActivityEvent> rx) {
        // The map is passed on unchanged, and the lifecycle provider goes to observeat together
        // with the request.
        return BaseUtli.observeat(RxHelper.init().getChartList(params), rx);
    }

    @Override
    public Observable<String> getPersonDevList(Map<String, Object> params, LifecycleProvider<ActivityEvent> rx) {
        return BaseUtli.observeat(RxHelper.init().getPersonDevList(params), rx);
    }

    @Override
    public Observable<String> getDevEdit(Map<String, Object> params, LifecycleProvider<ActivityEvent> rx) {
        return BaseUtli.observeat(RxHelper.init().getDevEdit(params), rx);
    }

    @Override
    public Observable<String> getDevDelete(Map<String, Object> params, LifecycleProvider<ActivityEvent> rx) {
        return BaseUtli.observeat(RxHelper.init().getDevDelete(params), rx);
    }

    @Override
    public Observable<String> getDevControl(Map<String, Object> params, LifecycleProvider<ActivityEvent> rx) {
        return BaseUtli.observeat(RxHelper.init().getDevControl(params), rx);
    }

    @Override
    public Observable<String> getDevManControl(Map<String, Object> params, LifecycleProvider<ActivityEvent> rx) {
        return BaseUtli.observeat(RxHelper.init().getDevManControl(params), rx);
    }

    @Override
    public Observable<DevWarmInfo> getNotifyInfo(Map<String, Object> params, LifecycleProvider<ActivityEvent> rx) {
        // Notification info comes from getWaringMsgMoment, the one RxHelper call whose name
        // differs from its contract method.
        return BaseUtli.observeat(RxHelper.init().getWaringMsgMoment(params), rx);
    }
}
