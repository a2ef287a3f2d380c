package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Stand-in for MPAndroidChart's BarChart: draws each entry as a bar of the data's bar width, with its value
 * above it when the series shows values.
 */
public class BarChart extends Chart<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float getXPadding() {
        return 0.5f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2;
        mPaint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : mData.getDataSets()) {
            // Each series has one colour here, while MPAndroidChart can give each bar its own
            // colour from the series' colour list.
            mPaint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float top = toPixelY(Math.max(e.getY(), 0f));
                float bottom = toPixelY(Math.min(e.getY(), 0f));
                canvas.drawRect(toPixelX(e.getX() - half), top, toPixelX(e.getX() + half), bottom, mPaint);
                if (set.isDrawValuesEnabled()) {
                    drawValue(canvas, set, e, toPixelX(e.getX()), top);
                }
            }
        }
    }
}
