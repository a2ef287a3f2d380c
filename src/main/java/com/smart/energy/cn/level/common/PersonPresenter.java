/*
 * Presenter for the personal device screen. Each method asks PersonModel for one request, parses
 * the reply and passes the result to the PersonContract.View, together with the values the caller
 * gave it (isFirst, item, name, position, isStart), so the view knows which chart or row the reply
 * belongs to. Most replies arrive as raw JSON text and are read with org.json or Gson; notices
 * arrive already as DevWarmInfo. Failures are logged at most and never reach the view, so it keeps
 * showing its earlier state.
 */
package com.smart.energy.cn.level.common;

import android.content.Context;
import android.util.Log;

import com.github.mikephil.charting.data.Entry;
import com.smart.energy.cn.base.mvp.BasePresenter;
import com.smart.energy.cn.entity.DevWarmInfo;
import com.smart.energy.cn.entity.DeviceData;
import com.smart.energy.cn.entity.DeviceMultipleItem;
import com.smart.energy.cn.util.BaseUtli;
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

public class PersonPresenter extends BasePresenter<PersonContract.Model, PersonContract.View> {

    @Override
    protected PersonContract.Model createModel() {
        return new PersonModel();
    }

    /**
     * flag picks the label: 0 the whole date (年), 1 its month part (月), otherwise its day part (日).
     */
    public void getChartData(final Context context, Map<String, Object> map, LifecycleProvider<ActivityEvent> lifecycle, final boolean isFrist, final int flag) {
        // The reply holds a code and a data array of date and electricity objects; only code 1 is
        // drawn.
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
                            if (code == 1) {
                                JSONArray data = jsonObject.getJSONArray("data");
                                ArrayList<Entry> entries = new ArrayList<>();
                                // Each point's x is its position in the array, its y is the
                                // electricity and its data is the label, so the chart keeps the
                                // server's order.
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject json = data.getJSONObject(i);
                                    float electricity = Float.parseFloat(json.getString("electricity"));
                                    String label;
                                    String str;
                                    // The date is split on '-': for a year-month-day date, index 1
                                    // is the month and index 2 the day, while flag 0 uses the date
                                    // as it stands.
                                    if (flag == 0) {
                                        label = json.getString("date");
                                        str = label + " 年";
                                    } else if (flag == 1) {
                                        label = json.getString("date").split("-")[1];
                                        str = label + " 月";
                                    } else {
                                        label = json.getString("date").split("-")[2];
                                        str = label + " 日";
                                    }
                                    entries.add(new Entry(i, electricity, label));
                                    // The view is called once, after the last point, with the full
                                    // list plus the last point's suffixed label and value. An
                                    // empty array never calls it.
                                    if (i == data.length() - 1) {
                                        getView().updataChart(isFrist, entries, str, electricity);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only printed, and the chart is left as it was.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("GGG", "e" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sockets (device_type "0") become TYPE_SOCKETTYPE rows, every other device a TYPE_MANDUN row.
     */
    public void getPersonDevList(Map<String, Object> map, LifecycleProvider<ActivityEvent> lifecycle, final boolean isFirst) {
        getModel().getPersonDevList(map, lifecycle).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                Log.i("GGG", "设备 " + s);
                // Gson reads the text into DeviceData; any code other than 1 leaves the shown list
                // untouched.
                DeviceData deviceData = BaseUtli.toBean(s, DeviceData.class);
                if (deviceData.getCode() == 1) {
                    List<DeviceMultipleItem> list = new ArrayList<>();
                    for (DeviceData.DataBean bean : deviceData.getData()) {
                        // Example: device_type "0" gives a socket row, while "1" or null gives a
                        // TYPE_MANDUN row, since equals is called on the constant.
                        int type = "0".equals(bean.getDevice_type()) ? DeviceMultipleItem.TYPE_SOCKETTYPE : DeviceMultipleItem.TYPE_MANDUN;
                        // The arguments follow the DeviceMultipleItem constructor's order.
                        // Swapping two strings would still compile and would mislabel the row.
                        list.add(new DeviceMultipleItem(type, bean.getStatus(), bean.getWarning_energy(), bean.getOnline(),
                                bean.getGroup_name(), bean.getDevice_type(), bean.getUsed_energy(), bean.getDevice_name(),
                                bean.getDevice_id(), bean.getDevice_group(), bean.getDevice_mac(), bean.getGroup_image(),
                                bean.getUsed_energy_percent()));
                    }
                    // This is called even for an empty data array, so the view can clear its list;
                    // isFirst is passed through untouched.
                    getView().updataDevice(isFirst, list);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("GGG", "e" + e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void getDevEdit(Map<String, Object> map, LifecycleProvider<ActivityEvent> lifecycle, final DeviceMultipleItem item, final String name) {
        getModel().getDevEdit(map, lifecycle).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                Log.i("GGG", "修改 " + s);
                // jsonAnaylse gives -1 for unreadable text. The item and new name go back so the
                // view can rename the edited row.
                getView().devEdit(BaseUtli.jsonAnaylse(s), item, name);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void getDevDelete(Map<String, Object> map, LifecycleProvider<ActivityEvent> lifecycle, final int position) {
        getModel().getDevDelete(map, lifecycle).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                Log.i("GGG", "删除 " + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // optString lets msg be absent, but a missing code throws and the view hears
                    // nothing; position names the row to remove.
                    getView().devDelete(jsonObject.getInt("code"), position, jsonObject.optString("msg"));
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

    public void getDevControl(Map<String, Object> map, LifecycleProvider<ActivityEvent> lifecycle, final DeviceMultipleItem item, final int isStart) {
        getModel().getDevControl(map, lifecycle).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                Log.i("GGG", "开关 " + s);
                // The view gets the reply code with the item and the requested state, so it can
                // flip that row's switch.
                getView().devControl(BaseUtli.jsonAnaylse(s), item, isStart);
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
                List<DevWarmInfo.DataBean> data = info.getData();
                // Both conditions must hold: an empty list, like a failed code, leaves the shown
                // notices unchanged.
                if (info.getCode() == 1 && data.size() != 0) {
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
