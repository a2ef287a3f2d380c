/*
 * Lists the entries returned by getWifiDatas on the hosting WifisActivity's wifiData field, one
 * text row per entry, reading the activity's data on each call. Each row's container is tagged
 * with its position.
 */
package com.smart.energy.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.energy.cn.R;
import com.smart.energy.cn.level.basis.tips.WifisActivity;

public class WifisAdapter extends BaseAdapter {
    private WifisActivity activity;
    private LayoutInflater layoutInflater;

    public WifisAdapter(Context context) {
        // The cast requires a WifisActivity context; any other context throws ClassCastException.
        activity = (WifisActivity) context;
        layoutInflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null wifiData counts as no rows.
        if(activity.wifiData!=null){
            return activity.wifiData.getWifiDatas().size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView=layoutInflater.inflate(R.layout.wifis_cell,null);
            viewHolder.itemView= (RelativeLayout) convertView.findViewById(R.id.item);
            viewHolder.tigView= (TextView) convertView.findViewById(R.id.tig);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // Each entry is cast to CharSequence for the text view, so entries must be strings or
        // other CharSequences, or a ClassCastException is thrown.
        viewHolder.tigView.setText((CharSequence) activity.wifiData.getWifiDatas().get(position));
        viewHolder.itemView.setTag(position);
        return  convertView;
    }

    class ViewHolder {
        private RelativeLayout itemView;
        private TextView tigView;
    }
}
