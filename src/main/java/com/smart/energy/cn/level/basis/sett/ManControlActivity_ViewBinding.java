/*
 * Wires ManControlActivity's views to its fields by id and routes back-button clicks to
 * onViewClicked; unbind reverses this and may be called only once.
 */
package com.smart.energy.cn.level.basis.sett;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.energy.cn.R;
import com.valsaren.cn.RxRefreshLayout;

public class ManControlActivity_ViewBinding implements Unbinder {
  private ManControlActivity target;

  private View tbBackView;

  @UiThread
  public ManControlActivity_ViewBinding(ManControlActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManControlActivity_ViewBinding(final ManControlActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the id is missing from the layout, rather than
    // leaving a null field.
    view = Utils.findRequiredView(source, R.id.tb_back, "field 'tbBack' and method 'onViewClicked'");
    target.tbBack = Utils.castView(view, R.id.tb_back, "field 'tbBack'", ImageView.class);
    tbBackView = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.tbSave = Utils.findRequiredViewAsType(source, R.id.tb_save, "field 'tbSave'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.mRv, "field 'mRv'", RecyclerView.class);
    target.mRxFresh = Utils.findRequiredViewAsType(source, R.id.mRxFresh, "field 'mRxFresh'", RxRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManControlActivity target = this.target;
    // Nulling target first makes a second unbind fail with this exception rather than touch
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbBack = null;
    target.tbTitle = null;
    target.tbSave = null;
    target.mRv = null;
    target.mRxFresh = null;

    // The listener is removed through the kept view reference so the view no longer holds the
    // activity.
    tbBackView.setOnClickListener(null);
    tbBackView = null;
  }
}
