/*
 * Wires the views of the SelectKongDeviceActivity layout into the activity's fields, and sends
 * clicks on the back icon, the save text and the confirm button to its onViewClicked method, under
 * ButterKnife's Unbinder contract. The constructor does every lookup at once, so each listed id
 * must exist in the layout or Utils reports a missing required view. unbind later undoes each
 * assignment and listener, and it may run only once.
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

public class SelectKongDeviceActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private SelectKongDeviceActivity target;

  /**
   * The clickable views are kept here only so unbind can detach their listeners after the
   * activity's own fields are cleared.
   */
  private View view2131296719;

  private View view2131296717;

  private View view2131296341;

  @UiThread
  public SelectKongDeviceActivity_ViewBinding(SelectKongDeviceActivity target) {
    // Searches the whole window from its decor view, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectKongDeviceActivity_ViewBinding(final SelectKongDeviceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tb_back, "field 'tbBack' and method 'onViewClicked'");
    target.tbBack = Utils.castView(view, R.id.tb_back, "field 'tbBack'", ImageView.class);
    view2131296717 = view;
    // The debouncing listener makes a quick double tap on any of the three clickable views reach
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tb_save, "field 'tbUpdata' and method 'onViewClicked'");
    target.tbUpdata = Utils.castView(view, R.id.tb_save, "field 'tbUpdata'", TextView.class);
    view2131296719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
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
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPostionRv = Utils.findRequiredViewAsType(source, R.id.mPostionRv, "field 'mPostionRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectKongDeviceActivity target = this.target;
    // A second unbind fails loudly here rather than touching views already released from the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbBack = null;
    target.tbTitle = null;
    target.tbUpdata = null;
    target.mRv = null;
    target.tvLine = null;
    target.mDev = null;
    target.btnSure = null;
    target.mPostionRv = null;

    // Detaching the listeners drops the anonymous listeners that reference the activity, so a view
    // that outlives the screen does not keep the activity reachable.
    view2131296717.setOnClickListener(null);
    view2131296717 = null;
    view2131296719.setOnClickListener(null);
    view2131296719 = null;
    view2131296341.setOnClickListener(null);
    view2131296341 = null;
  }
}
