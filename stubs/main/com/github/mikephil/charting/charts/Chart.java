package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Stand-in for MPAndroidChart's Chart: a plain chart view. It keeps its data, draws the value scale, the
 * x-axis labels from the axis formatter and the series (drawn by the subclass), and a tap picks the entry
 * nearest in x: the marker is refreshed with that entry and drawn above it.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T mData;
    protected final RectF mContent = new RectF();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float mPhaseY = 1f;
    protected final float mDensity;
    private final XAxis mXAxis = new XAxis();
    private float mXMin, mXMax, mYMin, mYMax;
    private MarkerView mMarker;
    private Entry mHighlightEntry;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mTextPaint.setTextSize(10 * mDensity);
        mTextPaint.setColor(Color.GRAY);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public void setData(T data) {
        mData = data;
        highlightValue(null);
    }

    public T getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        highlightValue(null);
    }

    /**
     * This stub only calls invalidate(), since the bounds are worked out again on every draw. The
     * library instead recalculates ranges, axes and legend, and leaves the redraw to the caller.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    /** Picks the entry at the highlight's x and y (null clears the pick) and refreshes the marker with it. */
    public void highlightValue(Highlight highlight) {
        mHighlightEntry = null;
        if (highlight != null && mData != null && highlight.getDataSetIndex() < mData.getDataSets().size()) {
            IDataSet<? extends Entry> set = mData.getDataSets().get(highlight.getDataSetIndex());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() == highlight.getX() && e.getY() == highlight.getY()) {
                    mHighlightEntry = e;
                    if (mMarker != null) {
                        mMarker.refreshContent(e, highlight);
                    }
                    break;
                }
            }
        }
        invalidate();
    }

    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * This stub ignores the x duration and animates only the y phase, while the library animates
     * both axes.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        animateY(durationMillisY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a lifted finger counts in this stub. There is no drag or zoom as in the library,
        // and tapping the entry already picked picks it again rather than clearing the pick.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mData != null) {
            computeBounds();
            Highlight nearest = null;
            float best = Float.MAX_VALUE;
            for (int s = 0; s < mData.getDataSets().size(); s++) {
                IDataSet<? extends Entry> set = mData.getDataSets().get(s);
                if (!set.isHighlightEnabled()) {
                    continue;
                }
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    float distance = Math.abs(toPixelX(e.getX()) - event.getX());
                    if (distance < best) {
                        best = distance;
                        nearest = new Highlight(e.getX(), e.getY(), s);
                    }
                }
            }
            highlightValue(nearest);
            performClick();
        }
        return true;
    }

    /** Margin added to both ends of the x range, in x units. */
    protected float getXPadding() {
        return 0f;
    }

    protected abstract void drawData(Canvas canvas);

    protected float toPixelX(float x) {
        if (mXMax == mXMin) {
            return mContent.centerX();
        }
        return mContent.left + (x - mXMin) / (mXMax - mXMin) * mContent.width();
    }

    protected float toPixelY(float y) {
        return mContent.bottom - (y * mPhaseY - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    private void computeBounds() {
        mContent.set(40 * mDensity, 12 * mDensity, getWidth() - 12 * mDensity, getHeight() - 24 * mDensity);
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mYMin = 0f;
        mYMax = 0f;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                mXMin = Math.min(mXMin, e.getX());
                mXMax = Math.max(mXMax, e.getX());
                mYMin = Math.min(mYMin, e.getY());
                mYMax = Math.max(mYMax, e.getY());
            }
        }
        if (mXMin > mXMax) {
            mXMin = 0f;
            mXMax = 0f;
        }
        mXMin -= getXPadding();
        mXMax += getXPadding();
        if (mYMax <= mYMin) {
            mYMax = mYMin + 1f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        computeBounds();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(Color.LTGRAY);
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i <= 4; i++) {
            float value = mYMin + (mYMax - mYMin) * i / 4;
            float y = mContent.bottom - mContent.height() * i / 4;
            canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            canvas.drawText(String.format("%.1f", value), mContent.left - 4 * mDensity, y, mTextPaint);
        }
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        int first = (int) Math.ceil(mXMin);
        int last = (int) Math.floor(mXMax);
        int step = Math.max(1, (last - first + 6) / 6);
        for (int x = first; x <= last; x += step) {
            canvas.drawText(mXAxis.getLabel(x), toPixelX(x), getHeight() - 8 * mDensity, mTextPaint);
        }
        drawData(canvas);
        if (mMarker != null && mHighlightEntry != null) {
            mMarker.draw(canvas, toPixelX(mHighlightEntry.getX()), toPixelY(mHighlightEntry.getY()));
        }
    }

    protected void drawValue(Canvas canvas, IDataSet<? extends Entry> set, Entry e, float x, float y) {
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(set.getValueTextColor());
        float size = mTextPaint.getTextSize();
        mTextPaint.setTextSize(set.getValueTextSize() * mDensity);
        canvas.drawText(String.valueOf(e.getY()), x, y - 4 * mDensity, mTextPaint);
        mTextPaint.setTextSize(size);
        mTextPaint.setColor(Color.GRAY);
    }
}
