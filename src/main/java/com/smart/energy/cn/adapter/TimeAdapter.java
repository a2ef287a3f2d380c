/*
 * Binds timer entries into list rows: a repeat summary, open and close times, and an on/off switch
 * whose changes go to a listener set through setListener. Each time shows a five-character slice
 * of its time string, or --:-- when its enable flag is not "y".
 */
package com.smart.energy.cn.adapter;

import android.support.annotation.Nullable;
import android.util.Log;

import cn.util.smart.com.SwitchButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.energy.cn.R;
import com.smart.energy.cn.entity.KTimeList;
import com.smart.energy.cn.util.BaseUtli;

import java.util.List;

public class TimeAdapter extends BaseQuickAdapter<KTimeList.DataBean, BaseViewHolder> {

    private CheckBoxCallBack mListener;
    public TimeAdapter(int layoutResId, @Nullable List<KTimeList.DataBean> data) {
        super(layoutResId, data);
     }

    /**
     * Call this before any switch is toggled, because the switch handler calls this listener
     * without a null check.
     */
    public void setListener(CheckBoxCallBack listener) {
        this.mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final KTimeList.DataBean item) {
        helper.setText(R.id.tv_again,  BaseUtli.getDayWeek(item.getRepeat()));
        String closeEnable=item.getCloseEnable();
        if(item.getOpenEnable().equals("y")){
            // Characters 11 to 15 are shown, so the time string must be at least 16 characters
            // long; for a value laid out as YYYY-MM-DD HH:MM:SS this yields HH:MM. The enable
            // flags are compared by calling equals on the value, so they must not be null.
            helper.setText(R.id.tv_open,item.getOpenTime().substring(11,16));
        }else{
            helper.setText(R.id.tv_open,"--:--");
        }

        if(closeEnable.equals("y")){
            helper.setText(R.id.tv_close,item.getCloseTime().substring(11,16));
        }else{
            helper.setText(R.id.tv_close,"--:--");
        }
        String status=item.getTimerEnable();
        // "y".equals tolerates a null status, which reads as unchecked. A recycled row's listener
        // still holds its previous timer, so it is taken off before the switch is set.
        ((SwitchButton) helper.getView(R.id.sb_check)).setOnCheckedChangeListener(null);
        helper.setChecked(R.id.sb_check,"y".equals(status)?true:false);

        Log.i("UUU","是 "+status);
        SwitchButton switchButton =helper.getView(R.id.sb_check);
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean  isChecked) {
                mListener.onCheckedChanged(view,isChecked,item);
            }
        });
    }

    public  interface CheckBoxCallBack{
        public void onCheckedChanged(SwitchButton buttonView, boolean isChecked,KTimeList.DataBean data) ;
    }
}
