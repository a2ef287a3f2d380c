/*
 * Sets the terms between the statistics screen and its data source. The View gets one chart-update
 * and one status callback for each of hour, day and month. The Model offers one fetch per
 * granularity, taking the request map and a lifecycle provider and returning the reply as an
 * Observable of String.
 */
package com.smart.energy.cn.level.basis.charts;

import com.github.mikephil.charting.data.BarEntry;
import com.smart.energy.cn.base.mvp.IModel;
import com.smart.energy.cn.base.mvp.IView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

public interface ManChartContract {
    /**
     * Each chart callback takes an isAppend flag and the bar entries to show. Each status callback
     * takes the flag sent with the next request for that chart.
     */
    interface View extends IView {

        /**
         * 按小时
         */

        void updataTimeChart(boolean isAppend, ArrayList<BarEntry> values);

        void upDataTimeChartStatus(boolean status);

        /**
         * 按月
         */

        void updataMonChart(boolean isAppend, ArrayList<BarEntry> values);

        void upDataMouthChartStatus(boolean status);


        /**
         * 按天
         */

        void updataDayChart(boolean isAppend, ArrayList<BarEntry> values);

        void upDataDayChartStatus(boolean status);
    }

    //数据操作
    interface Model extends IModel {

        /**
         * The map holds the request fields, such as id, token and date parts. The lifecycle
         * provider ties the Observable to activity events.
         */
        Observable<String> getBoxHourPower(Map<String, Object> map, LifecycleProvider<ActivityEvent> lifecycleProvider);

        Observable<String> getBoxDayPower(Map<String, Object> map, LifecycleProvider<ActivityEvent> lifecycleProvider);

        Observable<String> getBoxMonPower(Map<String, Object> map, LifecycleProvider<ActivityEvent> lifecycleProvider);
    }
}
