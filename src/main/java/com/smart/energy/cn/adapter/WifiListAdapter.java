/*
 * Fills each row of item_wifi_list with a WifiBean's name, state and level, and reports row clicks
 * through onItemClickListener. The list is read on every bind and count and is never copied.
 */
package com.smart.energy.cn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.energy.cn.R;
import com.smart.energy.cn.entity.WifiBean;

import java.util.List;

/**
 * Rows of the scanned networks; shows the caller's list itself, so changes to it appear after
 * notifyDataSetChanged.
 */
public class WifiListAdapter extends RecyclerView.Adapter<WifiListAdapter.MyViewHolder> {
    private Context mContext;
    private List<WifiBean> resultList;
    private onItemClickListener onItemClickListener;

    public WifiListAdapter(Context mContext, List<WifiBean> resultList) {
        this.mContext = mContext;
        this.resultList = resultList;
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the parent supplies the layout params but RecyclerView attaches
        // the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_wifi_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final WifiBean bean = resultList.get(position);
        holder.tvItemWifiName.setText(bean.getWifiName());
        holder.tvItemWifiStatus.setText(bean.getState());
        holder.tvItemWifiLevel.setText(bean.getLevel());
        // Each bind sets a new click listener, replacing the one from the row's previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at click time, so a listener set after binding still
                // receives clicks.
                if (onItemClickListener != null) {
                    // The position is taken at click time and follows later inserts or removals.
                    // It is RecyclerView.NO_POSITION (-1) if the item was removed, while bean is
                    // still the item bound earlier.
                    onItemClickListener.onItemClick(view, holder.getAdapterPosition(), bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    /**
     * Looks up the three TextViews once per inflated row, and rebinding reuses them.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvItemWifiName, tvItemWifiStatus, tvItemWifiLevel;

        MyViewHolder(View itemView) {
            super(itemView);
            tvItemWifiName = (TextView) itemView.findViewById(R.id.tv_wifi_name);
            tvItemWifiStatus = (TextView) itemView.findViewById(R.id.tv_wifi_state);
            tvItemWifiLevel = (TextView) itemView.findViewById(R.id.tv_wifi_level);
        }
    }

    public interface onItemClickListener {
        /**
         * entity is the clicked row's WifiBean, typed as Object.
         */
        void onItemClick(View view, int pos, Object entity);
    }
}
