/*
 * Binds device rows with a name, a group image loaded by Glide from the fixed host prefix plus the
 * image path, an energy progress bar, and an on/off switch for devices of type "0". Toggling the
 * switch sends the row's item through CheckBoxCallBack, which is registered with setListener.
 */
package com.smart.energy.cn.adapter;

import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.util.smart.com.SwitchButton;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.energy.cn.R;
import com.smart.energy.cn.entity.DeviceData;

import java.util.List;

public class DevAdapter extends BaseQuickAdapter<DeviceData.DataBean, BaseViewHolder> {
    /**
     * Set through setListener; it must be non-null before any switch is toggled, since the switch
     * listener calls it directly.
     */
    private CheckBoxCallBack mListener;

    public DevAdapter(int layoutResId, @Nullable List<DeviceData.DataBean> data) {
        super(layoutResId, data);

    }

    public void setListener(CheckBoxCallBack listener) {
        this.mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceData.DataBean item) {
        String device_type = item.getDevice_type();
        SwitchButton view = helper.getView(R.id.sb_check);


        // Only device_type "0" shows the switch; a recycled row gets it back. device_type must be
        // non-null, or equals() throws.
        if (!device_type.equals("0")) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.tv_part_name, item.getDevice_name())
        ;

        String url = "http://energy.example" + item.getGroup_image();
        Glide.with(mContext).load(url).into((ImageView) helper.getView(R.id.iv_part_user));

        double used_energy_percent = item.getUsed_energy_percent();
        String used_energy = item.getUsed_energy();
        // The fraction is scaled to percent and truncated by the cast, e.g. 0.457 becomes 45.7 and
        // then 45.
        helper.setProgress(R.id.bg_progerss, (int) (used_energy_percent * 100));


        int status = item.getStatus();
        Log.i("GGG", "is_status " + status+" used_energy_percent "+used_energy_percent+" used_energy "+used_energy);
        // Any non-zero status counts as on. A recycled row's listener still holds its previous item,
        // so it is taken off before the switch is set.
        view.setOnCheckedChangeListener(null);
        if (status == 0) {
            helper.setChecked(R.id.sb_check, false);
        } else {
            helper.setChecked(R.id.sb_check, true);
        }

        // Each bind creates a new listener that captures this row's item, so the callback reports
        // the device currently shown.
        view.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                mListener.onCheckedChanged(buttonView, isChecked, item);
            }
        });

    }

    /**
     * Receives the switch, its new checked state and the bound device item.
     */
    public interface CheckBoxCallBack {
        void onCheckedChanged(SwitchButton buttonView, boolean isChecked, DeviceData.DataBean item);
    }
}
