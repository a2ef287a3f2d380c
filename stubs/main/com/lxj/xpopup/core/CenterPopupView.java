/*
 * Builds a new translucent Dialog on every show(), with this dimmed view as content and the layout
 * 80% of the screen wide; touch outside never cancels, and with an animator dismiss() waits a
 * fixed 300 ms.
 */
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;

/**
 * Stand-in for XPopup 1.x's CenterPopupView: shows the subclass's layout (getImplLayoutId()) centred over
 * a dimmed screen, in a full-screen dialog. onCreate() runs once, after the layout is inflated and before
 * the popup first shows; dismiss() closes it (after the dismiss animation, if any).
 */
public abstract class CenterPopupView extends FrameLayout {

    private static final int ANIMATION_DURATION = 300;
    private Dialog mDialog;
    private View mContent;
    private PopupAnimator mAnimator;

    public CenterPopupView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#80000000"));
    }

    protected abstract int getImplLayoutId();

    protected void onCreate() {
    }

    /** Called by XPopup.show() with the chain's settings. */
    public void show(PopupAnimator animator, boolean dismissOnBackPressed, boolean autoOpenSoftInput) {
        if (mContent == null) {
            mContent = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
            addView(mContent, new LayoutParams(width, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            onCreate();
        }
        mAnimator = animator;
        mDialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        mDialog.setContentView(this);
        mDialog.setCancelable(dismissOnBackPressed);
        mDialog.setCanceledOnTouchOutside(false);
        if (autoOpenSoftInput) {
            mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        if (mAnimator != null) {
            mAnimator.targetView = mContent;
            mAnimator.initAnimator();
        }
        mDialog.show();
        if (mAnimator != null) {
            mAnimator.animateShow();
        }
    }

    public void dismiss() {
        final Dialog dialog = mDialog;
        mDialog = null;
        if (dialog == null) {
            return;
        }
        if (mAnimator == null) {
            dialog.dismiss();
            removeFromDialog();
            return;
        }
        mAnimator.animateDismiss();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                removeFromDialog();
            }
        }, ANIMATION_DURATION);
    }

    /** Frees this view from the closed dialog so that the same popup can be shown again. */
    private void removeFromDialog() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
