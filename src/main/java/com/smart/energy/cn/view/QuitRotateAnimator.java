/*
 * XPopup calls initAnimator to set targetView's starting pose; animateShow and animateDismiss then
 * run DURATION-millisecond ViewPropertyAnimator transitions between that pose and the normal one.
 */
package com.smart.energy.cn.view;

import com.lxj.xpopup.animator.PopupAnimator;

/**
 * Shows the popup spinning and growing in, and hides it spinning and shrinking out.
 */
public class QuitRotateAnimator extends PopupAnimator {
    private static final int DURATION = 300;

    @Override
    public void initAnimator() {
        // The view starts fully shrunk, transparent and one full turn out, which is the same pose
        // animateDismiss returns to.
        targetView.setScaleX(0);
        targetView.setScaleY(0);
        targetView.setAlpha(0);
        targetView.setRotation(360);
    }

    @Override
    public void animateShow() {
        targetView.animate().rotation(0).scaleX(1).scaleY(1).alpha(1).setDuration(DURATION).start();
    }

    @Override
    public void animateDismiss() {
        targetView.animate().rotation(360).scaleX(0).scaleY(0).alpha(0).setDuration(DURATION).start();
    }
}
