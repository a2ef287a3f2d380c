/*
 * Drives the home screen. Each public method asks the Model for one request and subscribes with an
 * anonymous Observer; when a response carries code 1, it pushes the parsed result to the View.
 * Chart data arrives as a raw JSON string and is turned into chart Entry objects here, while
 * departments and alerts arrive as beans. Subscription handles are not kept, and errors are only
 * logged or dropped, so a failed call leaves the View unchanged.
 */
package com.smart.energy.cn.level.vip.home;

import android.content.Context;
import android.util.Log;

import com.github.mikephil.charting.data.Entry;
import com.smart.energy.cn.base.mvp.BasePresenter;
import com.smart.energy.cn.entity.DevWarmInfo;
import com.smart.energy.cn.entity.PartMentBean;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePresenter extends BasePresenter<HomeContract.Model, HomeContract.View> {

    @Override
    protected HomeContract.Model createModel() {
        return new HomeModel();
    }

    /**
     * flag chooses how each date is labelled: 0 keeps the whole date, 1 takes the second
     * dash-separated part and any other value takes the third. isFrist is only forwarded to the
     * View.
     */
    public void getChartData(final Context context, Map<String, Object> map, LifecycleProvider<ActivityEvent> lifecycle, final boolean isFrist, final int flag) {
        getModel().getChartList(map, lifecycle)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        Log.i("GGG", s + " v ");
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            // Any code other than 1 skips parsing entirely, so the View gets no
                            // chart update.
                            if (code == 1) {
                                JSONArray data = jsonObject.getJSONArray("data");
                                ArrayList<Entry> entries = new ArrayList<>();
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject json = data.getJSONObject(i);
                                    // electricity is read as a string and parsed, so every element
                                    // needs a numeric electricity value.
                                    float electricity = Float.parseFloat(json.getString("electricity"));
                                    // label is the bare date part, str adds the unit for the chart title
                                    String label;
                                    String str;

                                    if (flag == 0) {
                                       label = json.getString("date");
                                       str  = label + " 年";
                                    } else if (flag == 1) {
                                        // Splitting on "-" means a date with fewer than two parts
                                        // for flag 1, or three parts otherwise, throws
                                        // ArrayIndexOutOfBoundsException.
                                        label = json.getString("date").split("-")[1];
                                        str = label + " 月";
                                    }else {
                                        label = json.getString("date").split("-")[2];
                                        str = label + " 日";
                                    }

                                    // The x value is the element index i, so points are spaced
                                    // evenly in array order whatever the dates are.
                                    Entry entry = new Entry(i, electricity, label);
                                    entries.add(entry);
                                    Log.i("HHH", "添加--- "+entries.size()+" gha "+label+ " v " + electricity);
                                    // The View is updated once, after the last element, with the
                                    // full list, the title from that last element and its reading.
                                    // An empty data array never reaches this line, so no update
                                    // happens.
                                    if (i == data.length() - 1) {
                                        Log.i("GGG"," isFrist "+isFrist +"跳转");
                                        getView().updataChart(isFrist,entries,str,electricity);
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            // A malformed response, or a missing code, msg, data, date or
                            // electricity field, ends parsing here without a View update.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request errors are only logged; the View is not told.
                        Log.i("GGG", "e" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void getPartData(Context context, Map<String, Object> map, LifecycleProvider<ActivityEvent> lifecycle) {
        getModel().getPartMent(map, lifecycle)
                .subscribe(new Observer<PartMentBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PartMentBean partMentBean) {
                        int code = partMentBean.getCode();
                        String msg = partMentBean.getMsg();
                        Log.i("GGG","msg "+msg);
                        // The View is updated only when code is 1 and the list is non-empty, and
                        // always under the fixed label passed as partName. getData() must be
                        // non-null, because its size is read.
                        if (code==1){
                            List<PartMentBean.DataBean> data = partMentBean.getData();
                            if (data.size()!=0){
                            getView().upDataPartMent("全部部门",data);
                            }else {
                                Log.i("GGG","数据为空 ");
                            }
                        }
                        Log.i("GGG", "getPartData-------------- ");
                        Log.i("GGG","code "+code+" msg "+msg);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void getNotigyInfo(Context context, Map<String, Object> map, LifecycleProvider<ActivityEvent> lifecycle) {
        getModel().getNotifyInfo(map, lifecycle).subscribe(new Observer<DevWarmInfo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DevWarmInfo info) {
                int code = info.getCode();
                List<DevWarmInfo.DataBean> data = info.getData();
                // data.size() is read before the code check, so getData() must be non-null even on
                // a failed response.
                Log.i("RRR","notigy---------------------------"+data.size());
                // Either a code other than 1 or an empty list leaves the alert view untouched.
                if (code==1&&data.size()!=0){
                    getView().upDataNotify(data);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
