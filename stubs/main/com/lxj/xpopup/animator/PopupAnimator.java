package com.lxj.xpopup.animator;

import android.view.View;

/**
 * Stand-in for XPopup 1.x's PopupAnimator: animates a popup's content view (targetView) in and out.
 * initAnimator() sets the start state before the popup shows.
 */
public abstract class PopupAnimator {

    public View targetView;

    public abstract void initAnimator();

    public abstract void animateShow();

    public abstract void animateDismiss();
}
