/*
 * Connects MandunActivity's back view, title and bind button to the views with matching ids. It
 * sends taps on the back and bind views to onViewClicked, and unbind undoes this exactly once.
 */
package com.smart.energy.cn.level.basis.tips;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.energy.cn.R;

public class MandunActivity_ViewBinding implements Unbinder {
    private MandunActivity target;

    private View tbBackView;
    /**
     * Kept beside tbBackView because unbind must remove the listener set on each clickable view.
     */
    private View btnBidnView;

    @UiThread
    public MandunActivity_ViewBinding(MandunActivity target) {
        // Without an explicit root, views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MandunActivity_ViewBinding(final MandunActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tb_back, "field 'tbBack' and method 'onViewClicked'");
        target.tbBack = Utils.castView(view, R.id.tb_back, "field 'tbBack'", ImageView.class);
        tbBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_bidn, "field 'btnBidn' and method 'onViewClicked'");
        target.btnBidn = Utils.castView(view, R.id.btn_bidn, "field 'btnBidn'", Button.class);
        btnBidnView = view;
        // The debouncing wrapper suppresses rapid repeat taps, so one press does not send the UDP
        // command twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MandunActivity target = this.target;
        // A second unbind finds target null and throws rather than running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbBack = null;
        target.tbTitle = null;
        target.btnBidn = null;

        // Removing the listeners drops their reference to the activity.
        tbBackView.setOnClickListener(null);
        tbBackView = null;
        btnBidnView.setOnClickListener(null);
        btnBidnView = null;
    }
}
