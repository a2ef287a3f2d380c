/*
 * MPAndroidChart calls refreshContent each time a point is highlighted. The marker writes the
 * entry's Y value as text into tvContent and, when a CallBack is set, passes the entry's X with
 * that same text before the base class updates its layout.
 */
package com.smart.energy.cn.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.smart.energy.cn.R;

/**
 * Chart marker that shows the picked entry's value and hands the entry's x and y to the CallBack.
 */
public class NewMarkerView extends MarkerView {
    private TextView tvContent;
    private CallBack mCallBack;

    public NewMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // String.valueOf on a float, so a value of 12 shows as "12.0", and the listener receives
        // that exact text.
        String value = String.valueOf(e.getY());
        tvContent.setText(value);
        // With no callback set, only the marker's text changes.
        if (mCallBack != null) {
            mCallBack.onCallBack(e.getX(), value);
        }
        super.refreshContent(e, highlight);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public interface CallBack {
        void onCallBack(float x, String y);
    }
}
