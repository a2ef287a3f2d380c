package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupAnimation;

/**
 * Stand-in for XPopup 1.x's XPopup: a chain that picks the popup, its animation and its settings, then
 * show() shows it.
 */
public class XPopup {

    private PopupAnimation popupAnimation;
    private PopupAnimator customAnimator;
    private CenterPopupView popupView;
    private boolean dismissOnBackPressed = true;
    private boolean autoOpenSoftInput = true;

    /** Each chain is its own; the popup view carries the context it shows in. */
    public static XPopup get(Context context) {
        return new XPopup();
    }

    public XPopup popupAnimation(PopupAnimation popupAnimation) {
        this.popupAnimation = popupAnimation;
        return this;
    }

    public XPopup customAnimator(PopupAnimator animator) {
        this.customAnimator = animator;
        return this;
    }

    public XPopup asCustom(CenterPopupView popupView) {
        this.popupView = popupView;
        return this;
    }

    public XPopup dismissOnBackPressed(boolean dismissOnBackPressed) {
        this.dismissOnBackPressed = dismissOnBackPressed;
        return this;
    }

    public XPopup autoOpenSoftInput(boolean autoOpenSoftInput) {
        this.autoOpenSoftInput = autoOpenSoftInput;
        return this;
    }

    public void show() {
        PopupAnimator animator = customAnimator;
        // Any other PopupAnimation value leaves the popup without an animator in this stub, while
        // the library has an animator for each value.
        if (animator == null && popupAnimation == PopupAnimation.ScaleAlphaFromCenter) {
            animator = new ScaleAlphaAnimator();
        }
        popupView.show(animator, dismissOnBackPressed, autoOpenSoftInput);
    }

    /** ScaleAlphaFromCenter: grows and fades in from the centre, shrinks and fades out. */
    private static class ScaleAlphaAnimator extends PopupAnimator {

        @Override
        public void initAnimator() {
            targetView.setScaleX(0.8f);
            targetView.setScaleY(0.8f);
            targetView.setAlpha(0f);
        }

        @Override
        public void animateShow() {
            targetView.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(300).start();
        }

        @Override
        public void animateDismiss() {
            targetView.animate().scaleX(0.8f).scaleY(0.8f).alpha(0f).setDuration(300).start();
        }
    }
}
