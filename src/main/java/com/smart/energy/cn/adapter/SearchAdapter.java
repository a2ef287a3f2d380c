/*
 * Feeds a list view from the string list in the hosting ManSearchActivity's datas field, reading
 * that field on every count, item and row call instead of holding its own copy. Each row shows one
 * string, and the row's container layout is tagged with its position.
 */
package com.smart.energy.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.energy.cn.R;
import com.smart.energy.cn.level.basis.tips.ManSearchActivity;

public class SearchAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private ManSearchActivity context;

    public SearchAdapter(Context context) {
        layoutInflater=LayoutInflater.from(context);
        // The cast requires the given context to be a ManSearchActivity; any other context throws
        // ClassCastException here.
        this.context= (ManSearchActivity) context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows zero rows.
        if(context.datas!=null){
            return context.datas.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if(context.datas!=null){
            return context.datas.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Child views are inflated and looked up only for a fresh row; recycled rows reuse the
        // ViewHolder stored in the view's tag.
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView=layoutInflater.inflate(R.layout.search_cell,null);
            viewHolder.itemView= (LinearLayout) convertView.findViewById(R.id.itemselect);
            viewHolder.textView= (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        String data=context.datas.get(position);
        // A null entry skips both updates, so the row keeps whatever text and tag it already had.
        if(data!=null){
            viewHolder.textView.setText(data);
            viewHolder.itemView.setTag(position);
        }
        return convertView;
    }
    class ViewHolder{
        private LinearLayout itemView;
        private TextView textView;
    }
}
