/*
 * Connects SocketWarmListActivity to its layout: the constructor finds the back button, title,
 * list and refresh layout under the source view and assigns them to the activity's fields. Only
 * the back button gets a debouncing click listener, which calls the activity's no-argument
 * onViewClicked. unbind nulls the four fields and detaches that listener, and a second call
 * throws.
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

public class SocketWarmListActivity_ViewBinding implements Unbinder {
  private SocketWarmListActivity target;

  private View tbBackView;

  @UiThread
  public SocketWarmListActivity_ViewBinding(SocketWarmListActivity target) {
    // Searches from the window's decor view, so the content view has to be set before this binding
    // is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SocketWarmListActivity_ViewBinding(final SocketWarmListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tb_back, "field 'tbBack' and method 'onViewClicked'");
    target.tbBack = Utils.castView(view, R.id.tb_back, "field 'tbBack'", ImageView.class);
    tbBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no view argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.mRv, "field 'mRv'", RecyclerView.class);
    target.mRxFresh = Utils.findRequiredViewAsType(source, R.id.mRxFresh, "field 'mRxFresh'", RxRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SocketWarmListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbBack = null;
    target.tbTitle = null;
    target.mRv = null;
    target.mRxFresh = null;

    // Detached through the stored view because the activity's tbBack field was already cleared
    // above.
    tbBackView.setOnClickListener(null);
    tbBackView = null;
  }
}
