/*
 * Binds MainActivity's views and click handling for ButterKnife. The constructor looks up each
 * view by id under a root view, stores it in the activity's package-visible fields, and wires the
 * three clickable views to onViewClicked. The clickable views are also kept here, so unbind can
 * detach their listeners after it nulls the activity fields.
 */
package com.smart.energy.cn.level.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.smart.energy.cn.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View ivManagerClickView;
  private View ivPersonalClickView;
  private View mFButtonClickView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent from the layout, and the message names the
    // field and method.
    view = Utils.findRequiredView(source, R.id.iv_manager, "field 'ivManager' and method 'onViewClicked'");
    target.ivManager = Utils.castView(view, R.id.iv_manager, "field 'ivManager'", ImageView.class);
    ivManagerClickView = view;
    // The debouncing listener forwards a click to onViewClicked and drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mtab = Utils.findRequiredViewAsType(source, R.id.mtab, "field 'mtab'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_personal, "field 'ivPersonal' and method 'onViewClicked'");
    target.ivPersonal = Utils.castView(view, R.id.iv_personal, "field 'ivPersonal'", ImageView.class);
    ivPersonalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.mChart, "field 'mLineChart'", LineChart.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.mRv, "field 'mRv'", RecyclerView.class);
    target.mCurrent = Utils.findRequiredViewAsType(source, R.id.vip_current, "field 'mCurrent'", TextView.class);
    target.vip_current_time = Utils.findRequiredViewAsType(source, R.id.vip_current_time, "field 'vip_current_time'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mFButton, "field 'mFButton' and method 'onViewClicked'");
    target.mFButton = Utils.castView(view, R.id.mFButton, "field 'mFButton'", FloatingActionButton.class);
    mFButtonClickView = view;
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
    MainActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivManager = null;
    target.mtab = null;
    target.ivPersonal = null;
    target.mLineChart = null;
    target.mRv = null;
    target.mCurrent = null;
    target.vip_current_time = null;
    target.mTitle = null;
    target.mFButton = null;

    // Listeners are removed through the views held here, because the activity fields were already
    // set to null above.
    ivManagerClickView.setOnClickListener(null);
    ivManagerClickView = null;
    ivPersonalClickView.setOnClickListener(null);
    ivPersonalClickView = null;
    mFButtonClickView.setOnClickListener(null);
    mFButtonClickView = null;
  }
}
