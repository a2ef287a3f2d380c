/*
 * Connects ManSearchActivity's list, progress bar, loading layer, back button and title to the
 * views with matching ids. Only the back view gets a click listener, which forwards to
 * onViewClicked. unbind, allowed once, nulls every bound field and removes that listener.
 */
package com.smart.energy.cn.level.basis.tips;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.energy.cn.R;

public class ManSearchActivity_ViewBinding implements Unbinder {
    private ManSearchActivity target;

    /**
     * Only the back view is remembered, because it is the only one given a listener that unbind
     * must remove.
     */
    private View tbBackView;

    @UiThread
    public ManSearchActivity_ViewBinding(ManSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ManSearchActivity_ViewBinding(final ManSearchActivity target, View source) {
        this.target = target;

        View view;
        // The list gets no listener here, so item taps reach the activity some other way.
        target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
        target.loadingBgView = Utils.findRequiredViewAsType(source, R.id.loadingbg, "field 'loadingBgView'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tb_back, "field 'tb_back' and method 'onViewClicked'");
        target.tb_back = Utils.castView(view, R.id.tb_back, "field 'tb_back'", ImageView.class);
        tbBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ManSearchActivity target = this.target;
        // A repeated unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.progressbar = null;
        target.loadingBgView = null;
        target.tb_back = null;
        target.tb_title = null;

        tbBackView.setOnClickListener(null);
        tbBackView = null;
    }
}
