/*
 * Binds each address entry to a list row showing its title, leakage current, temperature, current,
 * voltage and power with units, plus an on/off status tag. The tag's bottom band is red when on
 * and gray when off, and taps on the tag go to the adapter's child-click listener.
 */
package com.smart.energy.cn.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.energy.cn.R;
import com.smart.energy.cn.entity.AddsBean;

import java.util.List;

public class AddrsAdapter extends BaseQuickAdapter<AddsBean.DataBean, BaseViewHolder> {

    public AddrsAdapter(int layoutResId, @Nullable List<AddsBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddsBean.DataBean item) {
        String stauts;
        // isOc() true shows "开" (on) with the red background; false shows "关" (off) with gray.
        if (item.isOc()) {
            stauts = "开";
            helper.setBackgroundRes(R.id.rl_bottom, R.drawable.bg_custom_red);
        } else {
            stauts = "关";
            helper.setBackgroundRes(R.id.rl_bottom, R.drawable.bg_custom_gray);
        }
        // Each reading is appended to its label as-is, e.g. getAV() of 220 gives "电压:220伏".
        helper.setText(R.id.addr_title, item.getTitle())
                .setText(R.id.tv_leak_current, "漏电流:" + item.getALd() + "毫安")
                .setText(R.id.tv_tem, "温度:" + item.getAT() + "摄氏度")
                .setText(R.id.tv_electricity, "电流:" + item.getAA() + "安")
                .setText(R.id.tv_votage, "电压:" + item.getAV() + "伏")
                .setText(R.id.tv_power, "功率:" + item.getAW() + "瓦")
                .setText(R.id.tv_status,stauts)
                .addOnClickListener(R.id.tv_status)
        ;

    }
}
