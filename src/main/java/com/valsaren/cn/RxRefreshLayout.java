/*
 * Touch handling decides when the layout takes a gesture: onInterceptTouchEvent records the press
 * and claims a downward drag once it passes the touch slop, then onTouchEvent waits for the
 * release and calls refresh if the drag went past mPullThreshold. canPull and refresh share the
 * mEnableRefresh and mRefreshing flags, so neither a pull nor startRefresh starts while a refresh
 * runs, and only finishRefreshing clears mRefreshing. The header is a child of this layout whose
 * visibility follows mRefreshing.
 */
package com.valsaren.cn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.valsaren.cn.util.RefreshListenerAdapter;

/**
 * Pull-to-refresh container: pulling its content down past the threshold, or startRefresh(), shows the
 * header view and calls the listener's onRefresh once; finishRefreshing() hides the header again.
 */
public class RxRefreshLayout extends FrameLayout {

    /**
     * The system's distance a finger may move before it counts as a drag, used only to decide when
     * to intercept.
     */
    private final int mTouchSlop;
    private final float mPullThreshold;
    private View mHeaderView;
    private RefreshListenerAdapter mListener;
    private boolean mEnableRefresh = true;
    private boolean mRefreshing;
    private float mDownY;

    public RxRefreshLayout(Context context) {
        this(context, null);
    }

    public RxRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60 dp in pixels: at density 2 a release at least 121 px below the press starts a
        // refresh.
        mPullThreshold = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setHeaderView(View headerView) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = headerView;
        // The new header takes the current state, so swapping it during a refresh keeps it
        // visible.
        headerView.setVisibility(mRefreshing ? VISIBLE : GONE);
        // Added last and pinned to the top, it draws above content children added earlier.
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
    }

    /** There is no load-more gesture (no screen pages its list), so there is nothing to switch. */
    public void setEnableLoadmore(boolean enable) {
    }

    /** Content only scrolls: no refresh. */
    public void setPureScrollModeOn() {
        mEnableRefresh = false;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mListener = listener;
    }

    /** Starts a refresh once the current work on the main thread is done, so a listener set just after is called. */
    public void startRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    public void finishRefreshing() {
        // This only hides the header; the listener is not told, and the next pull or startRefresh
        // can start again.
        mRefreshing = false;
        if (mHeaderView != null) {
            mHeaderView.setVisibility(GONE);
        }
    }

    private void refresh() {
        // This guard is what makes onRefresh run only once per refresh: a second call before
        // finishRefreshing, or one while refresh is disabled, does nothing.
        if (!mEnableRefresh || mRefreshing) {
            return;
        }
        mRefreshing = true;
        if (mHeaderView != null) {
            mHeaderView.setVisibility(VISIBLE);
            // Children added after the header would otherwise draw over it.
            mHeaderView.bringToFront();
        }
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    private boolean canPull() {
        if (!mEnableRefresh || mRefreshing) {
            return false;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // canScrollVertically(-1) is true when a child can still scroll toward its top, so a
            // list partway down scrolls normally instead of pulling. The header is skipped so that
            // it never blocks the pull.
            if (child != mHeaderView && child.canScrollVertically(-1)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The press position is kept here because a child may take the DOWN event, and then
            // onTouchEvent never sees it.
            mDownY = event.getY();
        }
        // The layout steals the gesture only on a move more than the slop downward while pulling
        // is allowed; upward moves and taps stay with the children.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && event.getY() - mDownY > mTouchSlop && canPull();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                // With no child taking the press, the layout keeps the gesture only when a pull
                // could start, so other touches pass up to the parent.
                return canPull();
            case MotionEvent.ACTION_UP:
                // The distance is measured from the press, not from the point of interception, and
                // canPull is checked again because a refresh may have started during the drag.
                if (event.getY() - mDownY > mPullThreshold && canPull()) {
                    refresh();
                }
                // Once taken, the gesture is consumed to its end, even if it ends short of the
                // threshold.
                return true;
            default:
                return true;
        }
    }
}
