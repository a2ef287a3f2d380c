/*
 * Connects ManChartActivity's view fields to its layout. The constructor finds each id in the
 * source view, or in the window's decor view when none is given, casts it to the field's type and
 * assigns it to the activity. It also routes clicks on the back and time icons to onViewClicked.
 * unbind nulls those fields and removes both click listeners. It may run only once; a second call
 * throws.
 */
package com.smart.energy.cn.level.basis.charts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.smart.energy.cn.R;
import com.valsaren.cn.RxRefreshLayout;

public class ManChartActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which uses null to detect a repeated unbind.
   */
  private ManChartActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View tbBackView;
  private View tbTimeView;

  @UiThread
  public ManChartActivity_ViewBinding(ManChartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManChartActivity_ViewBinding(final ManChartActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the message names the field and
    // method that need it.
    view = Utils.findRequiredView(source, R.id.tb_back, "field 'tbBack' and method 'onViewClicked'");
    target.tbBack = Utils.castView(view, R.id.tb_back, "field 'tbBack'", ImageView.class);
    tbBackView = view;
    // DebouncingOnClickListener ignores clicks that come too soon after one already handled, then
    // passes the clicked view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tb_time, "field 'tbTime' and method 'onViewClicked'");
    target.tbTime = Utils.castView(view, R.id.tb_time, "field 'tbTime'", ImageView.class);
    tbTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.mHourChart = Utils.findRequiredViewAsType(source, R.id.mHourChart, "field 'mHourChart'", BarChart.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.mDayChart = Utils.findRequiredViewAsType(source, R.id.mDayChart, "field 'mDayChart'", BarChart.class);
    target.tvMouth = Utils.findRequiredViewAsType(source, R.id.tv_mouth, "field 'tvMouth'", TextView.class);
    target.mMouthChart = Utils.findRequiredViewAsType(source, R.id.mMouthChart, "field 'mMouthChart'", BarChart.class);
    target.mRxFresh = Utils.findRequiredViewAsType(source, R.id.mRxFresh, "field 'mRxFresh'", RxRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManChartActivity target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbBack = null;
    target.tbTitle = null;
    target.tbTime = null;
    target.tvHour = null;
    target.mHourChart = null;
    target.tvDay = null;
    target.mDayChart = null;
    target.tvMouth = null;
    target.mMouthChart = null;
    target.mRxFresh = null;

    // Removing the listeners drops their references to the activity.
    tbBackView.setOnClickListener(null);
    tbBackView = null;
    tbTimeView.setOnClickListener(null);
    tbTimeView = null;
  }
}
