/*
 * Connects ManDunLeadActivity's annotated fields to the views with matching ids and sends taps on
 * the back and bind views to onViewClicked. Each lookup fails with the quoted description if the
 * id is absent or the view is of another type. unbind reverses all of this once: it nulls the
 * fields and clears the two click listeners.
 */
package com.smart.energy.cn.level.basis.tips;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.energy.cn.R;

public class ManDunLeadActivity_ViewBinding implements Unbinder {
    private ManDunLeadActivity target;

    private View tbBackView;
    /**
     * Only the two clickable views are kept, because unbind has to detach their listeners.
     */
    private View btnBindView;

    @UiThread
    public ManDunLeadActivity_ViewBinding(ManDunLeadActivity target) {
        // The decor view is used as the search root, so the layout must already be inflated into
        // the window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ManDunLeadActivity_ViewBinding(final ManDunLeadActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tb_back, "field 'tbBack' and method 'onViewClicked'");
        target.tbBack = Utils.castView(view, R.id.tb_back, "field 'tbBack'", ImageView.class);
        tbBackView = view;
        // Both listeners call the same onViewClicked, which tells back and bind apart by view id.
        // The debouncing wrapper drops repeated clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.tvSett = Utils.findRequiredViewAsType(source, R.id.tv_sett, "field 'tvSett'", TextView.class);
        target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onViewClicked'");
        target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", Button.class);
        btnBindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        target.cbChoose = Utils.findRequiredViewAsType(source, R.id.cb_choose, "field 'cbChoose'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ManDunLeadActivity target = this.target;
        // The first unbind nulls target, so any later call throws "Bindings already cleared."
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbBack = null;
        target.tbTitle = null;
        target.tvTips = null;
        target.tvSett = null;
        target.tvBottom = null;
        target.btnBind = null;
        target.tvInfo = null;
        target.cbChoose = null;

        // Clearing the listeners removes the references they hold to the activity, so it is no
        // longer kept alive through these views.
        tbBackView.setOnClickListener(null);
        tbBackView = null;
        btnBindView.setOnClickListener(null);
        btnBindView = null;
    }
}
