/*
 * Turns model responses into view updates for the device-operation screen. Each public method
 * subscribes to one model observable and, on a successful emission, calls the matching View
 * method. getChartData also parses raw JSON into chart entries. Callers pass flags, items and
 * positions as final parameters, so the asynchronous callbacks can hand them back unchanged. Only
 * setDeleteTime reports a failure to the view; getChartData just logs it, and the other methods
 * ignore errors.
 */
package com.smart.energy.cn.level.devopera;

import android.util.Log;

import com.github.mikephil.charting.data.Entry;
import com.smart.energy.cn.base.mvp.BasePresenter;
import com.smart.energy.cn.entity.CurrentBean;
import com.smart.energy.cn.entity.KTimeList;
import com.smart.energy.cn.util.BaseUtli;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OperaPresenter extends BasePresenter<OperaContract.Model, OperaContract.View> {
    @Override
    protected OperaContract.Model createModel() {
        return new OperaModel();
    }


    /**
     * type picks the x-axis label: 0 keeps the whole date, 1 keeps the second dash-separated part
     * with a month suffix, and any other value keeps the third part with a day suffix.
     */
    public void getChartData(Map<String, Object> map, LifecycleProvider<ActivityEvent> provider, final boolean isFrist, final int type) {


        getModel().getDevChartList(map, provider).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                Log.i("GGG", s + " v ");
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    // The msg value is unused, but the lookup still requires the key: if it is
                    // absent, getString throws and the catch below skips the whole update.
                    jsonObject.getString("msg");
                    // Any code other than 1 leaves the chart untouched.
                    if (code == 1) {


                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        ArrayList<Entry> entries = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);

                            // electricity arrives as a string, so it is parsed to a float here.
                            float electricity = Float.parseFloat(json.getString("electricity"));

                            String label;
                            String str;
                            if (type == 0) {
                                label = json.getString("date");
                                str = label + " 年";
                            } else if (type == 1) {
                                // Splits on "-" and keeps the middle of three parts, so a date
                                // shaped year-month-day yields its month.
                                label = json.getString("date").split("-")[1];
                                str = label + " 月";
                            } else {
                                label = json.getString("date").split("-")[2];
                                str = label + " 日";
                            }


                            // x is the record's index, so points are spaced evenly in response
                            // order; the label is stored as the Entry's data object.
                            entries.add(new Entry(i, electricity, label));

                            // the last point's label and value go to the view together with the full list
                            if (i == jsonArray.length() - 1) {
                                // The view is called only from inside the loop, so an empty data
                                // array produces no update. For example, three records give
                                // entries at x 0, 1 and 2, followed by one call with the third
                                // record's suffixed label and its value.
                                getView().updataChart(isFrist, entries, str, electricity);
                            }

                        }

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                // Failures are only logged; the view is not called.
                Log.i("GGG", "e" + e.getMessage());


            }

            @Override
            public void onComplete() {

            }


        });


    }

    /**
     * Errors are ignored, so a failed request never reaches the view.
     */
    public void getTimeList(Map<String, Object> map, LifecycleProvider<ActivityEvent> provider, final boolean isFrist) {
        getModel().getTimeList(map, provider).subscribe(new Observer<KTimeList>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(KTimeList kTimeList) {
                getView().updataTimeList(isFrist, kTimeList);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    public void setTimeCheck(Map<String, Object> map, LifecycleProvider<ActivityEvent> provider, final KTimeList.DataBean items) {


        getModel().setTimeCheck(map, provider).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                int i = BaseUtli.analysesNomal(s);
                Log.i("UUU", s);
                // Only a result of 0 from analysesNomal counts as success. The same item the
                // caller passed in is then handed back to the view.
                if (i == 0) {
                    getView().updateCheck(items);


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

    /**
     * The reading goes to the view as received; errors are ignored and the view is not called.
     */
    public void getdevCurrent(Map<String, Object> map, LifecycleProvider<ActivityEvent> provider) {


        getModel().getDevCurrentElec(map, provider).subscribe(new Observer<CurrentBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CurrentBean currentBean) {

                getView().updataElec(currentBean);


            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * option is the position handed back to the view in deleteTime, whether the request succeeds
     * or fails.
     */
    public void setDeleteTime(Map<String, Object> map, LifecycleProvider<ActivityEvent> provider, final int option) {
        getModel().setDeleteTime(map, provider).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                Log.i("GGG", "删除 " + s);
                int i = BaseUtli.jsonAnaylse(s);

                // The view gets whatever code jsonAnaylse returns, success or not, and decides
                // what that code means.
                getView().deleteTime(i, option);


            }

            @Override
            public void onError(Throwable e) {
                // -1 marks a failed request, so the view hears back on an error as well as on a
                // response.
                getView().deleteTime(-1, option);
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
