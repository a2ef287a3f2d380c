/*
 * Binds selectable tiles: each row's background shows whether the item is checked, and its image
 * is loaded by Glide from the fixed host prefix plus the item's image path. Taps on the background
 * view go to the adapter's child-click listener.
 */
package com.smart.energy.cn.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.energy.cn.R;
import com.smart.energy.cn.entity.DevCheckBean;

import java.util.List;

public class DevCheckAdapter extends BaseQuickAdapter<DevCheckBean, BaseViewHolder> {


    public DevCheckAdapter(int layoutResId, @Nullable List<DevCheckBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DevCheckBean item) {
        // Checked items use shape_rect_null_rudis and unchecked ones its lucency variant; both
        // branches set it, so a recycled row never keeps the old state.
        if (item.isCheck()) {
            helper.setBackgroundRes(R.id.rv_bg, R.drawable.shape_rect_null_rudis);
        } else {
            helper.setBackgroundRes(R.id.rv_bg, R.drawable.shape_rect_null_rudis_lucency);
        }

        helper.addOnClickListener(R.id.rv_bg);

        String url = "http://energy.example" + item.getImage();

        Glide.with(mContext).load(url).into(((ImageView) helper.getView(R.id.item_room_iv)));
    }
}
