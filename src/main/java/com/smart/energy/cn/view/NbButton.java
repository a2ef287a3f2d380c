/*
 * Runs three ViewPropertyAnimator steps on the button. startAnim saves the label and then clears
 * it, and gotoNew resets both scales while fading to transparent. regainBackground cancels
 * whatever animation is running before it restores scale, alpha and the saved label, so it may be
 * called midway through either animation.
 */
package com.smart.energy.cn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Login button: startAnim shrinks it to a round "busy" knob, gotoNew grows it out as the next
 * screen opens, regainBackground restores its first look.
 */
public class NbButton extends Button {
    private CharSequence mText;

    public NbButton(Context context) {
        super(context);
    }

    public NbButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NbButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startAnim() {
        // The label is kept so that regainBackground can put it back later.
        mText = getText();
        setText("");
        // The X scale is height over width, so the width shrinks to the height: a 400 by 100 px
        // button gets 0.25 and ends 100 px wide. Before layout the width is 0, so the scale stays
        // 1 and nothing is divided by zero.
        float scale = getWidth() > 0 ? (float) getHeight() / getWidth() : 1f;
        animate().scaleX(scale).setDuration(300).start();
    }

    public void gotoNew() {
        animate().scaleX(1f).scaleY(1f).alpha(0f).setDuration(300).start();
    }

    public void regainBackground() {
        animate().cancel();
        setScaleX(1f);
        setScaleY(1f);
        setAlpha(1f);
        // mText stays null until startAnim has run, and in that case the current label is left as
        // it is.
        if (mText != null) {
            setText(mText);
        }
    }
}
