/*
 * Connects SelectDeviceActivity's fields to views found under a root view, and routes clicks on
 * the back, save and confirm views to onViewClicked. The constructor does all the finding and
 * wiring. unbind reverses it once, nulling the activity's fields and removing the three click
 * listeners.
 */
package com.smart.energy.cn.level.basis.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.energy.cn.R;

public class SelectDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private SelectDeviceActivity target;

  /**
   * Keeps the clickable view so unbind can remove its listener.
   */
  private View view2131296717;

  private View view2131296719;

  private View view2131296341;

  @UiThread
  public SelectDeviceActivity_ViewBinding(SelectDeviceActivity target) {
    // Uses the activity window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDeviceActivity_ViewBinding(final SelectDeviceActivity target, View source) {
    this.target = target;

    View view;
    // The same found view serves both as the tbBack field and as the click source.
    view = Utils.findRequiredView(source, R.id.tb_back, "field 'tbBack' and method 'onViewClicked'");
    target.tbBack = Utils.castView(view, R.id.tb_back, "field 'tbBack'", ImageView.class);
    view2131296717 = view;
    // Clicks pass through DebouncingOnClickListener before reaching onViewClicked with the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tb_save, "field 'tbUpdata' and method 'onViewClicked'");
    target.tbUpdata = Utils.castView(view, R.id.tb_save, "field 'tbUpdata'", TextView.class);
    view2131296719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRv = Utils.findRequiredViewAsType(source, R.id.mRv, "field 'mRv'", RecyclerView.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.mDev = Utils.findRequiredViewAsType(source, R.id.mDev, "field 'mDev'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    view2131296341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDeviceActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbBack = null;
    target.tbTitle = null;
    target.tbUpdata = null;
    target.mRv = null;
    target.tvLine = null;
    target.mDev = null;
    target.btnSure = null;

    // Each listener is removed before its view reference is dropped.
    view2131296717.setOnClickListener(null);
    view2131296717 = null;
    view2131296719.setOnClickListener(null);
    view2131296719 = null;
    view2131296341.setOnClickListener(null);
    view2131296341 = null;
  }
}
