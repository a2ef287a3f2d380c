/*
 * Implements the screen's data access. Each method forwards the request map to the matching call
 * on the object from RxHelper.init(), then passes that observable and the lifecycle provider
 * through BaseUtli.observeat. Every method is a one-line pass-through that does no parsing, so the
 * presenter interprets every response.
 */
package com.smart.energy.cn.level.devopera;

import com.smart.energy.cn.base.mvp.BaseModel;
import com.smart.energy.cn.entity.CurrentBean;
import com.smart.energy.cn.entity.KTimeList;
import com.smart.energy.cn.http.RxHelper;
import com.smart.energy.cn.util.BaseUtli;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;

import java.util.Map;

public class OperaModel extends BaseModel implements OperaContract.Model {
    @Override
    public Observable<String> getDevChartList(Map<String, Object> map, LifecycleProvider<ActivityEvent> provider) {
        // The chart call yields raw JSON as a String, which the presenter parses by hand, unlike
        // the typed timer-list and current-reading calls.
        return BaseUtli.observeat(RxHelper.init().getDevChartList(map), provider);
    }


    @Override
    public Observable<KTimeList> getTimeList(Map<String, Object> map, LifecycleProvider<ActivityEvent> provider) {
        return BaseUtli.observeat(RxHelper.init().getTimeList(map), provider);
    }

    @Override
    public Observable<String> setTimeCheck(Map<String, Object> map, LifecycleProvider<ActivityEvent> provider) {
        return BaseUtli.observeat(RxHelper.init().setTimeCheck(map), provider);
    }

    @Override
    public Observable<String> setDeleteTime(Map<String, Object> map, LifecycleProvider<ActivityEvent> provider) {
        return BaseUtli.observeat(RxHelper.init().setDeleteTime(map), provider);
    }

    @Override
    public Observable<CurrentBean> getDevCurrentElec(Map<String, Object> map, LifecycleProvider<ActivityEvent> provider) {
        return BaseUtli.observeat(RxHelper.init().getDevCurrentElec(map), provider);
    }
}
