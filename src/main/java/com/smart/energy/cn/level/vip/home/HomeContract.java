/*
 * Declares the two sides of the home screen's MVP pairing. The Model returns lifecycle-bound
 * Observables for chart readings, departments and device alerts, and the View receives the parsed
 * results. HomePresenter connects them by calling a Model method and then the matching View
 * update.
 */
package com.smart.energy.cn.level.vip.home;

import com.github.mikephil.charting.data.Entry;
import com.smart.energy.cn.base.mvp.IModel;
import com.smart.energy.cn.base.mvp.IView;
import com.smart.energy.cn.entity.DevWarmInfo;
import com.smart.energy.cn.entity.PartMentBean;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface HomeContract {

    interface View extends IView {
        /**
         * HomePresenter passes the title built from the last point, and that point's own reading
         * as total, not a sum.
         */
        void updataChart(boolean isFrist,ArrayList<Entry> lists, String titleTime, float total);

        void upDataPartMent(String partName, List<PartMentBean.DataBean> list);

        void upDataNotify(List<DevWarmInfo.DataBean> list);
    }

    interface Model extends IModel {
        Observable<String> getChartList(Map<String, Object> map, LifecycleProvider<ActivityEvent> lifecycle);

        Observable<PartMentBean> getPartMent(Map<String, Object> map, LifecycleProvider<ActivityEvent> lifecycle);

        Observable<DevWarmInfo> getNotifyInfo(Map<String, Object> map, LifecycleProvider<ActivityEvent> lifecycle);
    }
}
