/*
 * Binds PersonActivity's view fields and click handlers to views looked up by id, and releases
 * them in unbind. The constructor must run after the activity's layout is set, because each lookup
 * is required and fails if the id is absent. Both image buttons route clicks through a debounced
 * listener into onViewClicked. The binding keeps those two views so unbind can detach their
 * listeners.
 */
package com.smart.energy.cn.level.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.smart.energy.cn.R;

public class PersonActivity_ViewBinding implements Unbinder {
  private PersonActivity target;

  private View view2131296479;

  private View view2131296483;

  @UiThread
  public PersonActivity_ViewBinding(PersonActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonActivity_ViewBinding(final PersonActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the exception raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.iv_manager, "field 'ivManager' and method 'onViewClicked'");
    target.ivManager = Utils.castView(view, R.id.iv_manager, "field 'ivManager'", ImageView.class);
    view2131296479 = view;
    // Debounced, so a second click arriving before the first is handled is dropped and rapid taps
    // reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mtab = Utils.findRequiredViewAsType(source, R.id.mtab, "field 'mtab'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_personal, "field 'ivPersonal' and method 'onViewClicked'");
    target.ivPersonal = Utils.castView(view, R.id.iv_personal, "field 'ivPersonal'", ImageView.class);
    view2131296483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.mChart, "field 'mLineChart'", LineChart.class);
    target.mCurrent = Utils.findRequiredViewAsType(source, R.id.vip_current, "field 'mCurrent'", TextView.class);
    target.vip_current_time = Utils.findRequiredViewAsType(source, R.id.vip_current_time, "field 'vip_current_time'", TextView.class);
    target.vipDan = Utils.findRequiredViewAsType(source, R.id.vip_dan, "field 'vipDan'", TextView.class);
    target.mCenter = Utils.findRequiredViewAsType(source, R.id.mCenter, "field 'mCenter'", RelativeLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.mRv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonActivity target = this.target;
    // unbind may be called only once; a null target marks bindings that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivManager = null;
    target.mtab = null;
    target.ivPersonal = null;
    target.tvTitle = null;
    target.mLineChart = null;
    target.mCurrent = null;
    target.vip_current_time = null;
    target.vipDan = null;
    target.mCenter = null;
    target.mRv = null;

    // Listeners are detached so the views stop referencing the activity through the inner listener
    // classes.
    view2131296479.setOnClickListener(null);
    view2131296479 = null;
    view2131296483.setOnClickListener(null);
    view2131296483 = null;
  }
}
