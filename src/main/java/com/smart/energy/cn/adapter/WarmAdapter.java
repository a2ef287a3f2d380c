/*
 * Binds alarm entries into list rows, each showing the same fixed head image and the entry's alarm
 * type name; the library base class handles the list and calls convert for each row it binds.
 */
package com.smart.energy.cn.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.energy.cn.R;
import com.smart.energy.cn.entity.DevWarmInfo;

import java.util.List;

public class WarmAdapter extends BaseQuickAdapter<DevWarmInfo.DataBean, BaseViewHolder> {
    public WarmAdapter(int layoutResId, @Nullable List<DevWarmInfo.DataBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, final DevWarmInfo.DataBean item) {
        helper.setImageResource(R.id.iv_warm,R.mipmap.head_img)
                .setText(R.id.tv_warm_name, item.getAlarm_type_name());
    }
}
