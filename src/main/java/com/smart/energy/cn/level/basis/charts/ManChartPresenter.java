/*
 * Fetches per-circuit electricity totals for a device at hour, day and month granularity and turns
 * each reply into bar-chart entries for the view. Each public method logs its request map,
 * subscribes to one model call and handles the reply in onNext. There the JSON is checked,
 * converted to a list of BarEntry and pushed to a matching view callback. The three methods share
 * the same parsing rules and differ only in the model method and the two view callbacks they use.
 * The isFrist flag is not read here; it is handed unchanged to whichever view callback runs.
 */
package com.smart.energy.cn.level.basis.charts;

import android.util.Log;

import com.github.mikephil.charting.data.BarEntry;
import com.smart.energy.cn.base.mvp.BasePresenter;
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

public class ManChartPresenter extends BasePresenter<ManChartContract.Model, ManChartContract.View> {

    /**
     * Supplies a new ManChartModel as this presenter's ManChartContract.Model, the object the
     * three getBox...Power requests below are made on.
     */
    @Override
    protected ManChartContract.Model createModel() {
        return new ManChartModel();
    }

    /**
     * Requests hourly totals with the given query map, passing mProvider along to the model. On a
     * good reply the view gets updataTimeChart, possibly with an empty list; when code or msg does
     * not match it gets upDataTimeChartStatus.
     */
    public void getHour(Map<String, Object> map, LifecycleProvider<ActivityEvent> mProvider , boolean isFrist){
            Log.i("GGG","hour "+"\r\n"+map.toString());
          getModel().getBoxHourPower(map,mProvider).subscribe(new Observer<String>() {
              @Override
              public void onSubscribe(Disposable d) {

              }

              @Override
              public void onNext(String result) {
                  try {
                      Log.i("GGG","时 "+result);
                      // A reply lacking "code", "msg" or, on success, "data" throws JSONException
                      // here. That lands in the catch below and leaves the view untouched.
                      JSONObject dataObject = new JSONObject(result);
                      int code = dataObject.getInt("code");
                      String msg = dataObject.getString("msg");

                      // Both checks must hold: code 1 with any other msg, or msg "成功" with another
                      // code, goes to upDataTimeChartStatus.
                      if (code==1 && "成功".equals(msg)){

                          ArrayList<BarEntry> mList = new ArrayList<>();
                          JSONArray mData = dataObject.getJSONArray("data");

                          // An empty data array still reaches the view, as an empty list, so the
                          // chart gets an update rather than nothing.
                          if (mData.length()==0){
                              getView().updataTimeChart(isFrist,mList);
                          }else {
                              // Each element's index becomes the bar's x value, and its
                              // electricity, narrowed to float, becomes the bar's height. Example:
                              // [{addr:0, electricity:12.5},{addr:2, electricity:3.1}] gives (0,
                              // 12.5, "总路") and (1, 3.1, "2路").
                              for (int i = 0; i <mData.length(); i++) {
                                  JSONObject dataJSONObject = mData.getJSONObject(i);
                                  int addr = dataJSONObject.getInt("addr");
                                  double electricity = dataJSONObject.getDouble("electricity");

                                  // addr 0 is labelled "总路"; any other addr, including a negative
                                  // one, is labelled with its number followed by "路".
                                  if (addr==0){
                                      mList.add(new BarEntry(i,(float)electricity,"总路"));
                                  }else {
                                      mList.add(new BarEntry(i,(float)electricity,addr+"路"));
                                  }

                                  // The view is called once, after the last entry is added, so it
                                  // never sees a partial list. A JSONException partway through
                                  // means no call at all.
                                  if (i==mData.length()-1){
                                      getView().updataTimeChart(isFrist,mList);
                                  }
                              }
                          }
                      }else {
                          getView().upDataTimeChartStatus(isFrist);
                      }
                  } catch (JSONException e) {
                      // Parse failures are only printed; neither chart callback runs for that
                      // reply.
                      e.printStackTrace();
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
     * Same flow as getHour for daily totals, using getBoxDayPower, updataDayChart and
     * upDataDayChartStatus.
     */
    public void getDay(Map<String, Object> map, LifecycleProvider<ActivityEvent> mProvider , boolean isFrist){
        Log.i("GGG","day "+"\r\n"+map.toString());
        getModel().getBoxDayPower(map,mProvider).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                try {
                    Log.i("GGG","天 "+result);
                    JSONObject dataObject = new JSONObject(result);
                    int code = dataObject.getInt("code");
                    String msg = dataObject.getString("msg");
                    // Same success rule as the hourly reply: code 1 and msg "成功" together.
                    if (code==1 && "成功".equals(msg)){
                        ArrayList<BarEntry> mList = new ArrayList<>();
                        JSONArray mData = dataObject.getJSONArray("data");
                        if (mData.length()==0){
                            getView().updataDayChart(isFrist,mList);
                        }else {

                            // Same x-by-index and "总路"/"N路" labelling as the hourly chart, with
                            // the view called once after the last bar.
                            for (int i = 0; i <mData.length(); i++) {
                                JSONObject dataJSONObject = mData.getJSONObject(i);
                                int addr = dataJSONObject.getInt("addr");
                                double electricity = dataJSONObject.getDouble("electricity");

                                if (addr==0){
                                    mList.add(new BarEntry(i,(float)electricity,"总路"));
                                }else {
                                    mList.add(new BarEntry(i,(float)electricity,addr+"路"));
                                }

                                if (i==mData.length()-1){
                                    getView().updataDayChart(isFrist,mList);
                                }
                            }
                        }
                    }else {
                        getView().upDataDayChartStatus(isFrist);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
     * Same flow for monthly totals, using getBoxMonPower, updataMonChart and
     * upDataMouthChartStatus.
     */
    public void getMouth(Map<String, Object> map, LifecycleProvider<ActivityEvent> mProvider , boolean isFrist){
        Log.i("GGG","Mouth "+"\r\n"+map.toString());
        getModel().getBoxMonPower(map,mProvider).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {

                try {
                    Log.i("GGG","月 "+result);
                    JSONObject dataObject = new JSONObject(result);
                    int code = dataObject.getInt("code");
                    String msg = dataObject.getString("msg");
                    if (code==1 && "成功".equals(msg)){
                        ArrayList<BarEntry> mList = new ArrayList<>();
                        JSONArray mData = dataObject.getJSONArray("data");

                        // Empty month data also reaches the view, as an empty list.
                        if (mData.length()==0){
                            getView().updataMonChart(isFrist,mList);
                        }else {
                            for (int i = 0; i <mData.length(); i++) {
                                JSONObject dataJSONObject = mData.getJSONObject(i);
                                int addr = dataJSONObject.getInt("addr");
                                double electricity = dataJSONObject.getDouble("electricity");

                                if (addr==0){
                                    mList.add(new BarEntry(i,(float)electricity,"总路"));
                                }else {
                                    mList.add(new BarEntry(i,(float)electricity,addr+"路"));
                                }

                                // A single call after the final entry, as in the other two
                                // methods.
                                if (i==mData.length()-1){
                                    getView().updataMonChart(isFrist,mList);
                                }
                            }
                        }
                    }else {
                        getView().upDataMouthChartStatus(isFrist);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
