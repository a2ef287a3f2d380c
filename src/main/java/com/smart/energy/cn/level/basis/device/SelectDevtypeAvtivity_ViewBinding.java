/*
 * Connects SelectDevtypeAvtivity's annotated view fields and its click handler to the views under
 * a root view, and later disconnects them. Each view is looked up by id and cast to the field's
 * type. The four clickable views also get a listener that calls target.onViewClicked, which then
 * switches on the view's id. These four views are also kept in this object's own fields, so unbind
 * can remove their listeners after it has cleared the activity's fields.
 */
package com.smart.energy.cn.level.basis.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.energy.cn.R;

public class SelectDevtypeAvtivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    private SelectDevtypeAvtivity target;

    /**
     * Kept here because unbind nulls the matching activity fields before it detaches the
     * listeners.
     */
    private View tbBackView;
    private View tvBtnSocketView;
    private View tvBtnScanView;
    private View tvBtnManView;

    @UiThread
    public SelectDevtypeAvtivity_ViewBinding(SelectDevtypeAvtivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectDevtypeAvtivity_ViewBinding(final SelectDevtypeAvtivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method so that a missing id fails with an
        // exception that says which binding broke.
        view = Utils.findRequiredView(source, R.id.tb_back, "field 'tbBack' and method 'onViewClicked'");
        target.tbBack = Utils.castView(view, R.id.tb_back, "field 'tbBack'", ImageView.class);
        tbBackView = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap does not start the same activity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are looked up and cast in one call, and nothing is kept here
        // for unbind.
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.ivSocketTop = Utils.findRequiredViewAsType(source, R.id.iv_socket_top, "field 'ivSocketTop'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_btn_socket, "field 'tvBtnSocket' and method 'onViewClicked'");
        target.tvBtnSocket = Utils.castView(view, R.id.tv_btn_socket, "field 'tvBtnSocket'", TextView.class);
        tvBtnSocketView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_btn_scan, "field 'tvBtnScan' and method 'onViewClicked'");
        target.tvBtnScan = Utils.castView(view, R.id.tv_btn_scan, "field 'tvBtnScan'", TextView.class);
        tvBtnScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cvTop = Utils.findRequiredViewAsType(source, R.id.cv_top, "field 'cvTop'", CardView.class);
        target.ivManCenter = Utils.findRequiredViewAsType(source, R.id.iv_man_center, "field 'ivManCenter'", ImageView.class);
        target.tvFds = Utils.findRequiredViewAsType(source, R.id.tv_fds, "field 'tvFds'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_btn_man, "field 'tvBtnMan' and method 'onViewClicked'");
        target.tvBtnMan = Utils.castView(view, R.id.tv_btn_man, "field 'tvBtnMan'", TextView.class);
        tvBtnManView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cardMan = Utils.findRequiredViewAsType(source, R.id.cardMan, "field 'cardMan'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectDevtypeAvtivity target = this.target;
        // Calling unbind twice throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbBack = null;
        target.tbTitle = null;
        target.ivSocketTop = null;
        target.tvBtnSocket = null;
        target.tvCenter = null;
        target.tvBtnScan = null;
        target.cvTop = null;
        target.ivManCenter = null;
        target.tvFds = null;
        target.tvBtnMan = null;
        target.cardMan = null;

        // Detaching the listeners stops a later click on these views from calling onViewClicked on
        // an activity whose view fields are already null.
        tbBackView.setOnClickListener(null);
        tbBackView = null;
        tvBtnSocketView.setOnClickListener(null);
        tvBtnSocketView = null;
        tvBtnScanView.setOnClickListener(null);
        tvBtnScanView = null;
        tvBtnManView.setOnClickListener(null);
        tvBtnManView = null;
    }
}
