/*
 * Defines the contract for the device-operation screen. The Model side fetches chart data, timer
 * lists, timer toggles, timer deletion and current readings as observables bound to a lifecycle
 * provider. The View side receives the parsed results that the presenter hands back.
 */
package com.smart.energy.cn.level.devopera;

import com.github.mikephil.charting.data.Entry;
import com.smart.energy.cn.base.mvp.IModel;
import com.smart.energy.cn.base.mvp.IView;
import com.smart.energy.cn.entity.CurrentBean;
import com.smart.energy.cn.entity.KTimeList;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

public interface OperaContract {
    interface Model extends IModel {

        //查询曲线图表
        Observable<String> getDevChartList(Map<String, Object> map, LifecycleProvider<ActivityEvent> provider);

        //定时列表
        Observable<KTimeList> getTimeList(Map<String, Object> map, LifecycleProvider<ActivityEvent> provider);

        //设置定时开关
        Observable<String> setTimeCheck(Map<String, Object> map, LifecycleProvider<ActivityEvent> provider);

        //删除定时
        Observable<String> setDeleteTime(Map<String, Object> map, LifecycleProvider<ActivityEvent> provider);

        //查询回路当前电量
        Observable<CurrentBean> getDevCurrentElec(Map<String, Object> map, LifecycleProvider<ActivityEvent> provider);
    }

    interface View extends IView {

        /**
         * entries holds one point per returned record; time is the last record's label with its
         * unit suffix, and total is that record's electricity value.
         */
        void updataChart(boolean isFrist, ArrayList<Entry> entries, String time, float total);

        void updataTimeList(boolean isFrist, KTimeList kTimeList);

        void updateCheck(KTimeList.DataBean dataBean);

        /**
         * code is the parsed delete result, or -1 when the request fails; position is the index
         * the caller supplied.
         */
        void deleteTime(int code, int position);

        void updataElec(CurrentBean currentBean);
    }
}
