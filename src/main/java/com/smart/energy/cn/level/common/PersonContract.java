/*
 * Declares the two sides of the person screen. View lists callbacks that deliver chart points,
 * device lists, warning notices and the results of device edit, delete and control requests. Model
 * lists the matching requests; each takes a parameter map and an activity lifecycle provider and
 * returns an Observable.
 */
package com.smart.energy.cn.level.common;

import com.github.mikephil.charting.data.Entry;
import com.smart.energy.cn.base.mvp.IModel;
import com.smart.energy.cn.base.mvp.IView;
import com.smart.energy.cn.entity.DevWarmInfo;
import com.smart.energy.cn.entity.DeviceMultipleItem;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface PersonContract {
    interface View extends IView {
        void updataChart(boolean isFirst, ArrayList<Entry> values, String currentTime, float current);
        void updataDevice(boolean isFirst, List<DeviceMultipleItem> devices);
        void upDataNotify(List<DevWarmInfo.DataBean> data);
        /**
         * Callbacks that take an int code receive the request's result code along with the item or
         * position it concerned.
         */
        void devEdit(int code, DeviceMultipleItem item, String devNewName);
        void devDelete(int code, int position, String msg);
        void devControl(int code, DeviceMultipleItem item, int isStart);
        void devManControl(int code, DeviceMultipleItem item, int isCheck);
    }
    interface Model extends IModel {
        /**
         * Every request except getNotifyInfo returns the raw response as a String, which leaves
         * parsing to the caller; getNotifyInfo returns a parsed DevWarmInfo.
         */
        Observable<String> getChartList(Map<String,Object> params, LifecycleProvider<ActivityEvent> rx);
        Observable<String> getPersonDevList(Map<String,Object> params, LifecycleProvider<ActivityEvent> rx);
        Observable<String> getDevEdit(Map<String,Object> params, LifecycleProvider<ActivityEvent> rx);
        Observable<String> getDevDelete(Map<String,Object> params, LifecycleProvider<ActivityEvent> rx);
        Observable<String> getDevControl(Map<String,Object> params, LifecycleProvider<ActivityEvent> rx);
        Observable<String> getDevManControl(Map<String,Object> params, LifecycleProvider<ActivityEvent> rx);
        Observable<DevWarmInfo> getNotifyInfo(Map<String,Object> params, LifecycleProvider<ActivityEvent> rx);
    }
}
