/*
 * Connects the TimeActivity layout to the activity's fields, casting each view to its declared
 * type. Clicks on the back icon, the open and close rows and the confirm button all go to
 * onViewClicked, where the view id picks the action. The constructor must run before the activity
 * touches any bound field. unbind reverses it once, clearing every field and detaching the four
 * click listeners; a second unbind throws.
 */
package com.smart.energy.cn.level.basis.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.energy.cn.R;

public class TimeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private TimeActivity target;

  /**
   * The four clickable views are kept here only so unbind can remove their listeners once the
   * activity's fields are null.
   */
  private View view2131296717;

  private View view2131296640;

  private View view2131296638;

  private View view2131296341;

  @UiThread
  public TimeActivity_ViewBinding(TimeActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimeActivity_ViewBinding(final TimeActivity target, View source) {
    this.target = target;

    View view;
    // When an id is absent from the layout, findRequiredView fails with a message naming the field
    // and the method. A layout change that drops one of these ids therefore breaks binding as soon
    // as the activity binds.
    view = Utils.findRequiredView(source, R.id.tb_back, "field 'tbBack' and method 'onViewClicked'");
    target.tbBack = Utils.castView(view, R.id.tb_back, "field 'tbBack'", ImageView.class);
    view2131296717 = view;
    // The debounced listener makes a quick double tap on back, a row or confirm dispatch one
    // click, so confirm does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.kkTimepicker = Utils.findRequiredViewAsType(source, R.id.kk_timepicker, "field 'kkTimepicker'", TimePicker.class);
    target.tvOpenSelect = Utils.findRequiredViewAsType(source, R.id.tv_open_select, "field 'tvOpenSelect'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_open, "field 'rlOpen' and method 'onViewClicked'");
    target.rlOpen = Utils.castView(view, R.id.rl_open, "field 'rlOpen'", RelativeLayout.class);
    view2131296640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCloseSelect = Utils.findRequiredViewAsType(source, R.id.tv_close_select, "field 'tvCloseSelect'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_close, "field 'rlClose' and method 'onViewClicked'");
    target.rlClose = Utils.castView(view, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    view2131296638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The seven weekday boxes are matched by id. addWeeks turns their checked states into the
    // repeat numbers, so each id must stay on the box for its intended day.
    target.weeks_seven_check = Utils.findRequiredViewAsType(source, R.id.kk_dialog_weeks_seven, "field 'weeks_seven_check'", CheckBox.class);
    target.weeks_one_check = Utils.findRequiredViewAsType(source, R.id.kk_dialog_weeks_one, "field 'weeks_one_check'", CheckBox.class);
    target.weeks_two_check = Utils.findRequiredViewAsType(source, R.id.kk_dialog_weeks_two, "field 'weeks_two_check'", CheckBox.class);
    target.weeks_three_check = Utils.findRequiredViewAsType(source, R.id.kk_dialog_weeks_three, "field 'weeks_three_check'", CheckBox.class);
    target.weeks_four_check = Utils.findRequiredViewAsType(source, R.id.kk_dialog_weeks_four, "field 'weeks_four_check'", CheckBox.class);
    target.weeks_five_check = Utils.findRequiredViewAsType(source, R.id.kk_dialog_weeks_five, "field 'weeks_five_check'", CheckBox.class);
    target.weeks_six_check = Utils.findRequiredViewAsType(source, R.id.kk_dialog_weeks_six, "field 'weeks_six_check'", CheckBox.class);
    target.llDay = Utils.findRequiredViewAsType(source, R.id.ll_day, "field 'llDay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btn_sure' and method 'onViewClicked'");
    // The confirm control is a RelativeLayout rather than a Button. castView fails if the layout
    // element stops being a RelativeLayout.
    target.btn_sure = Utils.castView(view, R.id.btn_sure, "field 'btn_sure'", RelativeLayout.class);
    view2131296341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeActivity target = this.target;
    // A second call fails here rather than writing to an activity that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbBack = null;
    target.tbTitle = null;
    target.kkTimepicker = null;
    target.tvOpenSelect = null;
    target.tv1 = null;
    target.tvOpen = null;
    target.rlOpen = null;
    target.tvCloseSelect = null;
    target.tv2 = null;
    target.tvClose = null;
    target.rlClose = null;
    target.weeks_seven_check = null;
    target.weeks_one_check = null;
    target.weeks_two_check = null;
    target.weeks_three_check = null;
    target.weeks_four_check = null;
    target.weeks_five_check = null;
    target.weeks_six_check = null;
    target.llDay = null;
    target.btn_sure = null;

    // Listeners are removed through the views kept in this object, because the activity's own
    // fields were just set to null.
    view2131296717.setOnClickListener(null);
    view2131296717 = null;
    view2131296640.setOnClickListener(null);
    view2131296640 = null;
    view2131296638.setOnClickListener(null);
    view2131296638 = null;
    view2131296341.setOnClickListener(null);
    view2131296341 = null;
  }
}
