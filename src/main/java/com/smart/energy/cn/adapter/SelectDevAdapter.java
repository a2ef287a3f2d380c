/*
 * Shows one image per key in an ordered list of icon keys, and looks up each key's DevType in a
 * map to choose between an on and an off picture. Keys "0" to "3" each select a picture pair; any
 * other key leaves the image as it was. Tapping an image passes the key and its DevType to the
 * callback given at construction.
 */
package com.smart.energy.cn.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.smart.energy.cn.R;
import com.smart.energy.cn.entity.DevType;

import java.util.ArrayList;
import java.util.Map;

public class SelectDevAdapter extends RecyclerView.Adapter<SelectDevAdapter.MyHolder> {

    private ArrayList<String> mIcon;
    private Map<String, DevType> mDevInfo;
    private DevCallback mOnCallback;

    /**
     * The key list sets the item count and order; every key in it needs an entry in the map,
     * because the bound DevType is read without a null check.
     */
    public SelectDevAdapter(ArrayList<String> mIcon, Map<String, DevType> mDevInfo, DevCallback mOnCallback) {
        this.mIcon = mIcon;
        this.mDevInfo = mDevInfo;
        this.mOnCallback = mOnCallback;
    }
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = View.inflate(parent.getContext(), R.layout.select_dev_item, null);
        MyHolder myHolder=new MyHolder(inflate);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        final String mIconIndex = mIcon.get(position);
        final DevType devType = mDevInfo.get(mIconIndex);
        // The DevType's check flag picks the lit picture when true and the off picture when false;
        // for example, key "2" with check true shows dev_light_mid.
        boolean check = devType.isCheck();
        Log.i("GGG","mIconIndex "+mIconIndex+" check "+check);
        if(mIconIndex.equals("0")){
            if(check){
                holder.item_room_iv.setImageResource(R.mipmap.dev_socket_mid);
            }else{
                holder.item_room_iv.setImageResource(R.mipmap.dev_socket_off_mid);
            }
        }else  if(mIconIndex.equals("1")){
            if(check){
                holder.item_room_iv.setImageResource(R.mipmap.dev_tv_mid);
            }else{
                holder.item_room_iv.setImageResource(R.mipmap.dev_tv_off_mid);
            }
        }else  if(mIconIndex.equals("2")){
            if(check){
                holder.item_room_iv.setImageResource(R.mipmap.dev_light_mid);
            }else{
                holder.item_room_iv.setImageResource(R.mipmap.dev_light_off_mid);
            }
        }else  if(mIconIndex.equals("3")){
            if(check){
                holder.item_room_iv.setImageResource(R.mipmap.dev_mac_mid);
            }else{
                holder.item_room_iv.setImageResource(R.mipmap.dev_mac_off_mid);
            }
        }
        // Each bind sets a new listener that replaces the one from the row's earlier position, so
        // a tap reports the key and DevType bound most recently.
        holder.item_room_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnCallback.mOnItemClickMsg(mIconIndex,devType);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mIcon.size();
    }

    class MyHolder extends RecyclerView.ViewHolder{
        private ImageView item_room_iv;

        public MyHolder(View itemView) {
            super(itemView);
            item_room_iv=itemView.findViewById(R.id.item_room_iv);
        }
    }

    public interface DevCallback {
        void mOnItemClickMsg(String iconIndex, DevType devType);
    }

}
