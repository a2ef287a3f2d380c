/*
 * Binds a mixed device list where each item's type picks its layout. Switchable devices show a
 * name, a group image, energy progress and an on/off switch. Chart devices show the same name,
 * image and progress plus a chart icon. Switch toggles go to CheckBoxCallBack with the bound item,
 * and chart icon taps go to the adapter's child-click listener.
 */
package com.smart.energy.cn.adapter;

import android.util.Log;
import android.widget.ImageView;

import cn.util.smart.com.SwitchButton;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.energy.cn.R;
import com.smart.energy.cn.entity.DeviceMultipleItem;

import java.util.List;

public class DeviceMultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<DeviceMultipleItem, BaseViewHolder> {
    /**
     * Set with setListener; it must be non-null before a switch is toggled, since the switch
     * listener calls it without a check.
     */
    private CheckBoxCallBack mListener;

    public DeviceMultipleItemQuickAdapter(List<DeviceMultipleItem> data) {
        super(data);
        // item type 1: switchable device, item type 2: device with chart button
        addItemType(DeviceMultipleItem.TYPE_SOCKETTYPE, R.layout.person_part_item);
        addItemType(DeviceMultipleItem.TYPE_MANDUN, R.layout.person_part_item_2);
    }

    public void setListener(CheckBoxCallBack listener) {
        this.mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceMultipleItem item) {
        // Dispatches on the view type registered in the constructor; rows of a type matching
        // neither case are left unbound.
        switch (helper.getItemViewType()) {
            case DeviceMultipleItem.TYPE_SOCKETTYPE:
                SwitchButton view = helper.getView(R.id.sb_check);


                helper.setText(R.id.tv_part_name, item.getDevice_name())
                ;

                String url = "http://energy.example" + item.getGroup_image();
                Glide.with(mContext).load(url).into((ImageView) helper.getView(R.id.iv_part_user));

                double used_energy_percent = item.getUsed_energy_percent();
                // The fraction is multiplied by 1000 before the cast truncates it, e.g. 0.0457
                // becomes 45.7, so the progress is 45.
                used_energy_percent = used_energy_percent * 1000;
                Log.i("YTU", "g个人 " + used_energy_percent);
                helper.setProgress(R.id.bg_progerss, (int) used_energy_percent);


                int status = item.getStatus();
                // Status 0 means off. Any other value checks the switch. A recycled row's listener
                // still holds its previous item, so it is taken off before the switch is set.
                view.setOnCheckedChangeListener(null);
                if (status == 0) {
                    helper.setChecked(R.id.sb_check, false);
                } else {
                    helper.setChecked(R.id.sb_check, true);
                }
                Log.i("GGG", "status " + status);
                // A new listener on each bind captures this row's item, so the callback reports
                // the device currently shown.
                view.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                        Log.i("GGG", "setOnCheckedChangeListener-- ");
                        mListener.onCheckedChanged(buttonView, isChecked, item);
                    }
                });
                break;
            case DeviceMultipleItem.TYPE_MANDUN:
                helper.setText(R.id.tv_part_name, item.getDevice_name())
                ;
                String url2 = "http://energy.example" + item.getGroup_image();
                Glide.with(mContext).load(url2).into((ImageView) helper.getView(R.id.iv_part_user));

                double used_energy_percent2 = item.getUsed_energy_percent();
                // Same scaling by 1000 and truncation as the switchable row.
                used_energy_percent2 = used_energy_percent2 * 1000;
                Log.i("YTU", "g个人used_energy_percent2 " + used_energy_percent2);
                helper.setProgress(R.id.bg_progerss, (int) used_energy_percent2);
                // The chart icon has no listener of its own here; its taps reach the adapter's
                // child-click listener.
                helper.addOnClickListener(R.id.iv_chart);
                break;
        }

    }

    /**
     * Receives the switch, its new checked state and the bound item.
     */
    public interface CheckBoxCallBack {
        void onCheckedChanged(SwitchButton buttonView, boolean isChecked, DeviceMultipleItem item);
    }
}
