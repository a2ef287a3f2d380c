/*
 * Connects SocketSetting to its layout: the constructor finds each required view under the source
 * view, casts it, assigns it to the activity's matching field and puts debouncing click listeners
 * on the back, save and warning views, each calling onViewClicked with the clicked view. unbind
 * reverses this by nulling the activity's fields, detaching the three listeners and dropping the
 * target, so a second unbind throws.
 */
package com.smart.energy.cn.level.basis.sett;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.energy.cn.R;

public class SocketSetting_ViewBinding implements Unbinder {
  private SocketSetting target;

  private View tbBackView;
  private View tvWarmView;
  private View tbSaveView;

  @UiThread
  public SocketSetting_ViewBinding(SocketSetting target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SocketSetting_ViewBinding(final SocketSetting target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tb_back, "field 'tbBack' and method 'onViewClicked'");
    target.tbBack = Utils.castView(view, R.id.tb_back, "field 'tbBack'", ImageView.class);
    // The view is kept here because unbind clears the activity's field before it removes the
    // listener.
    tbBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets onViewClicked choose its branch by switching on the view
        // id.
        target.onViewClicked(p0);
      }
    });
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tb_save, "field 'tbSave' and method 'onViewClicked'");
    target.tbSave = Utils.castView(view, R.id.tb_save, "field 'tbSave'", TextView.class);
    tbSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_warm, "field 'tvWarm' and method 'onViewClicked'");
    target.tvWarm = Utils.castView(view, R.id.tv_warm, "field 'tvWarm'", RelativeLayout.class);
    tvWarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The current, power and energy views are cast to TextView and the two time views to EditText,
    // matching the declared field types in SocketSetting.
    target.etElectricity = Utils.findRequiredViewAsType(source, R.id.et_electricity, "field 'etElectricity'", TextView.class);
    target.etPower = Utils.findRequiredViewAsType(source, R.id.et_power, "field 'etPower'", TextView.class);
    target.etEnerey = Utils.findRequiredViewAsType(source, R.id.et_enerey, "field 'etEnerey'", TextView.class);
    target.etStarttime = Utils.findRequiredViewAsType(source, R.id.et_starttime, "field 'etStarttime'", EditText.class);
    target.etEndtime = Utils.findRequiredViewAsType(source, R.id.et_endtime, "field 'etEndtime'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SocketSetting target = this.target;
    // Clearing target first makes unbind a one-time call; calling it again throws here instead of
    // touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbBack = null;
    target.tbTitle = null;
    target.tbSave = null;
    target.tvWarm = null;
    target.etElectricity = null;
    target.etPower = null;
    target.etEnerey = null;
    target.etStarttime = null;
    target.etEndtime = null;

    // Listeners are removed through the stored views, since the activity's fields were nulled just
    // above.
    tbBackView.setOnClickListener(null);
    tbBackView = null;
    tvWarmView.setOnClickListener(null);
    tvWarmView = null;
    tbSaveView.setOnClickListener(null);
    tbSaveView = null;
  }
}
