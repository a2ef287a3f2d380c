/*
 * Binds SettingActivity's views by id and attaches click listeners to the back button and the
 * three setting rows. All of them call the single onViewClicked(View), which switches on the
 * clicked view's id. unbind clears the fields, detaches those listeners and throws if called a
 * second time.
 */
package com.smart.energy.cn.level.basis.sett;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.energy.cn.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener after the activity's fields
   * are nulled.
   */
  private View tbBackView;

  private View rlTopView;

  private View rlCenterView;

  private View rlBottomView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Looks views up under the window's decor view, which works only after the content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tb_back, "field 'tbBack' and method 'onViewClicked'");
    target.tbBack = Utils.castView(view, R.id.tb_back, "field 'tbBack'", ImageView.class);
    tbBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so onViewClicked can tell tb_back from the three
        // rows.
        target.onViewClicked(p0);
      }
    });
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.ivPwd = Utils.findRequiredViewAsType(source, R.id.iv_pwd, "field 'ivPwd'", ImageView.class);
    // Each clickable view is fetched untyped, cast for the field, then kept for listener removal;
    // a missing id or a wrong view type fails at bind time.
    view = Utils.findRequiredView(source, R.id.rl_top, "field 'rlTop' and method 'onViewClicked'");
    target.rlTop = Utils.castView(view, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    rlTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivQuit = Utils.findRequiredViewAsType(source, R.id.iv_quit, "field 'ivQuit'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_center, "field 'rlCenter' and method 'onViewClicked'");
    target.rlCenter = Utils.castView(view, R.id.rl_center, "field 'rlCenter'", RelativeLayout.class);
    rlCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom' and method 'onViewClicked'");
    target.rlBottom = Utils.castView(view, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    rlBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivFindCode, like tbTitle, ivPwd and ivQuit, is bound but gets no listener.
    target.ivFindCode = Utils.findRequiredViewAsType(source, R.id.iv_find_code, "field 'ivFindCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind hit the exception above.
    this.target = null;

    target.tbBack = null;
    target.tbTitle = null;
    target.ivPwd = null;
    target.rlTop = null;
    target.ivQuit = null;
    target.rlCenter = null;
    target.rlBottom = null;
    target.ivFindCode = null;

    // Listeners are removed from the kept views so they stop referencing the activity.
    tbBackView.setOnClickListener(null);
    tbBackView = null;
    rlTopView.setOnClickListener(null);
    rlTopView = null;
    rlCenterView.setOnClickListener(null);
    rlCenterView = null;
    rlBottomView.setOnClickListener(null);
    rlBottomView = null;
  }
}
