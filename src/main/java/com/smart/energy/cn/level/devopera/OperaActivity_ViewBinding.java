/*
 * Wires OperaActivity's layout to the activity. The constructor looks up each required view by id
 * and stores it in the matching activity field. It attaches click handlers to the back button, the
 * personal icon and the time-setting text, and all three go to the activity's single
 * onViewClicked. Those three clickable views are also kept here so unbind can later detach their
 * listeners. unbind may be called at most once, after the constructor, and leaves every bound
 * field null.
 */
package com.smart.energy.cn.level.devopera;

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

public class OperaActivity_ViewBinding implements Unbinder {
  private OperaActivity target;

  /**
   * Kept only so unbind can clear the listener attached to the back button.
   */
  private View tbBackClickView;

  private View ivPersonalClickView;

  private View mSettTimeClickView;

  @UiThread
  public OperaActivity_ViewBinding(OperaActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's whole window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OperaActivity_ViewBinding(final OperaActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted text names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.tb_back, "field 'tbBack' and method 'onViewClicked'");
    target.tbBack = Utils.castView(view, R.id.tb_back, "field 'tbBack'", ImageView.class);
    tbBackClickView = view;
    // The debouncing listener drops clicks that arrive before the previous click has finished
    // being handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three click handlers call the same method with the clicked view, so the activity
        // must tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.mtab = Utils.findRequiredViewAsType(source, R.id.mtab, "field 'mtab'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_personal, "field 'ivPersonal' and method 'onViewClicked'");
    target.ivPersonal = Utils.castView(view, R.id.iv_personal, "field 'ivPersonal'", ImageView.class);
    ivPersonalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Fails with a cast error if the view with this id is not a LineChart.
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.mChart, "field 'mLineChart'", LineChart.class);
    target.mCurrent = Utils.findRequiredViewAsType(source, R.id.vip_current, "field 'mCurrent'", TextView.class);
    target.vipDan = Utils.findRequiredViewAsType(source, R.id.vip_dan, "field 'vipDan'", TextView.class);
    target.mCenter = Utils.findRequiredViewAsType(source, R.id.mCenter, "field 'mCenter'", RelativeLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.mRv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_sett_time, "field 'mSettTime' and method 'onViewClicked'");
    target.mSettTime = Utils.castView(view, R.id.tv_sett_time, "field 'mSettTime'", TextView.class);
    mSettTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vip_current_time = Utils.findRequiredViewAsType(source, R.id.vip_current_time, "field 'vip_current_time'", TextView.class);
    target.tv_power = Utils.findRequiredViewAsType(source, R.id.tv_power, "field 'tv_power'", TextView.class);
    target.tv_voltage = Utils.findRequiredViewAsType(source, R.id.tv_voltage, "field 'tv_voltage'", TextView.class);
    target.tv_electricity = Utils.findRequiredViewAsType(source, R.id.tv_electricity, "field 'tv_electricity'", TextView.class);
    target.tv_frequency = Utils.findRequiredViewAsType(source, R.id.tv_frequency, "field 'tv_frequency'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OperaActivity target = this.target;
    // A second unbind throws here instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so the guard above rejects any later call.
    this.target = null;

    target.tbBack = null;
    target.mtab = null;
    target.ivPersonal = null;
    target.tvTitle = null;
    target.mLineChart = null;
    target.mCurrent = null;
    target.vipDan = null;
    target.mCenter = null;
    target.mRv = null;
    target.mSettTime = null;
    target.vip_current_time = null;
    target.tv_power = null;
    target.tv_voltage = null;
    target.tv_electricity = null;
    target.tv_frequency = null;

    // The anonymous click handlers capture the activity, so removing them stops the views from
    // holding a reference to it.
    tbBackClickView.setOnClickListener(null);
    tbBackClickView = null;
    ivPersonalClickView.setOnClickListener(null);
    ivPersonalClickView = null;
    mSettTimeClickView.setOnClickListener(null);
    mSettTimeClickView = null;
  }
}
