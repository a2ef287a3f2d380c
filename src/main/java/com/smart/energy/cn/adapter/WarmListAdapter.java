/*
 * Binds alarm records into rows, each with an icon picked from the alarm type name, the device
 * name, the type name with its update time, and the measured and set values.
 */
package com.smart.energy.cn.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.energy.cn.R;
import com.smart.energy.cn.entity.DevWarmListInfo;

import java.util.List;

public class WarmListAdapter extends BaseQuickAdapter<DevWarmListInfo.DataBean, BaseViewHolder> {
    public WarmListAdapter(int layoutResId, @Nullable List<DevWarmListInfo.DataBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, final DevWarmListInfo.DataBean item) {
        String alarm_type_name = item.getAlarm_type_name();
        // The checks run in order, so a name holding both marker texts gets the first icon, and a
        // name with neither gets the normal icon; a null name throws here.
        if(alarm_type_name.contains("欠流")){
            helper.setImageResource(R.id.iv_warm, R.mipmap.electrict_pass_protect);
        }else if(alarm_type_name.contains("欠压")){
            helper.setImageResource(R.id.iv_warm, R.mipmap.voltage_pass_protect);
        }else{
            helper.setImageResource(R.id.iv_warm, R.mipmap.nomal_pass_protect);
        }

        helper.setText(R.id.tv_warm_name, ""+item.getDevice_name())
                .setText(R.id.tv_warm_info,item.getAlarm_type_name() + "     "+item.getUpdatetime())
                .setText(R.id.tv_value,""+item.getValue())
                .setText(R.id.tv_value_sett,""+item.getSet_value());
    }
}
