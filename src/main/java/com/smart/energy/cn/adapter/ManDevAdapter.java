/*
 * Binds a list of named positions as text rows, coloring the label pink when the item is checked
 * and white otherwise, so the selected entry stands out.
 */
package com.smart.energy.cn.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.energy.cn.R;
import com.smart.energy.cn.entity.PostionCheckBean;

import java.util.List;

public class ManDevAdapter extends BaseQuickAdapter<PostionCheckBean, BaseViewHolder> {
    public ManDevAdapter(int layoutResId, @Nullable List<PostionCheckBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostionCheckBean item) {
        if (item.isCheck()) {
            helper.setTextColor(R.id.tv_dev_kong, Color.parseColor("#FF4081"));
        } else {
            helper.setTextColor(R.id.tv_dev_kong, Color.parseColor("#ffffff"));
        }
        // The color is set on every bind, so a recycled row never keeps a previous item's
        // highlight.
        helper.setText(R.id.tv_dev_kong, item.getName());

    }
}
