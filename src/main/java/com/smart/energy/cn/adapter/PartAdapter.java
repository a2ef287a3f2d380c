/*
 * Binds department rows with a name, used energy in kW·h, a progress bar for the energy share, and
 * an avatar. Glide circle-crops the avatar, or a bundled image is shown when the item has no
 * avatar path.
 */
package com.smart.energy.cn.adapter;

import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.energy.cn.R;
import com.smart.energy.cn.entity.PartMentBean;

import java.util.List;

public class PartAdapter extends BaseQuickAdapter<PartMentBean.DataBean, BaseViewHolder> {

    public PartAdapter(int layoutResId, @Nullable List<PartMentBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartMentBean.DataBean item) {
        String url = "http://energy.example" + item.getAvatar();
        String used_energy = item.getUsed_energy();
        // used_energy must be a numeric string, or parseDouble throws and the row fails to bind.
        double v = Double.parseDouble(used_energy);
        double used_energy_percent = item.getUsed_energy_percent();

        used_energy_percent = used_energy_percent * 100;

        // The percent comes from the fraction and is truncated by the cast, e.g. 0.832 gives 83.2
        // and then 83.
        int value = (int) used_energy_percent;
        Log.i("YUT", v + " " + used_energy + "   used_energy    used_energy_percent " + used_energy_percent + " value " + value);
        helper.setText(R.id.tv_part_name, item.getName())
                .setText(R.id.tv_part_power, item.getUsed_energy() + "kW·h")
                .setProgress(R.id.part_progress, value)
        ;
        Log.i("GGG", "url " + url);
        // no avatar path: fall back to the default image
        if ("http://energy.example".equals(url)) {
            helper.setImageResource(R.id.iv_part, R.mipmap.vip_part_2);
        } else {
            // Circle-cropped with both disk and memory caching turned off, so every bind fetches
            // the avatar again from its URL.
            RequestOptions options = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
            Glide.with(mContext).load(url).apply(options).into((ImageView) helper.getView(R.id.iv_part));
        }

    }
}
