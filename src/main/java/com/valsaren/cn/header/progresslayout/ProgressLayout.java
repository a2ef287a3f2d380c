/*
 * Header view for RxRefreshLayout holding one platform ProgressBar centred at a fixed size; it has
 * no state of its own, and the layout only shows and hides it.
 */
package com.valsaren.cn.header.progresslayout;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Refresh header for RxRefreshLayout: a spinning progress circle shown while a refresh runs.
 */
public class ProgressLayout extends FrameLayout {

    public ProgressLayout(Context context) {
        super(context);
        // 40 dp in pixels, truncated: at density 3 the circle is 120 px, with 30 px margins above
        // and below, so a wrap-content header is 180 px tall.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size, Gravity.CENTER);
        params.topMargin = size / 4;
        params.bottomMargin = size / 4;
        addView(new ProgressBar(context), params);
    }
}
