/*
 * Connects QcodeActivity's annotated fields to views in its layout and routes clicks on the back
 * and save buttons to onViewClicked. Every lookup is required, so binding must come after the
 * layout is set; unbind reverses it once.
 */
package com.smart.energy.cn.level.basis.tips;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.energy.cn.R;

public class QcodeActivity_ViewBinding implements Unbinder {
  private QcodeActivity target;

  private View viewTbBack;

  private View viewTbSave;

  @UiThread
  public QcodeActivity_ViewBinding(QcodeActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QcodeActivity_ViewBinding(final QcodeActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message if this id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tb_back, "field 'tbBack' and method 'onViewClicked'");
    target.tbBack = Utils.castView(view, R.id.tb_back, "field 'tbBack'", ImageView.class);
    viewTbBack = view;
    // The debouncing listener ignores clicks that follow a previous one too quickly, so a double
    // tap saves only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tb_save, "field 'tbSave' and method 'onViewClicked'");
    target.tbSave = Utils.castView(view, R.id.tb_save, "field 'tbSave'", TextView.class);
    viewTbSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivShow = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'ivShow'", ImageView.class);
    target.tvShow = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tvShow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QcodeActivity target = this.target;
    // A second unbind call fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbBack = null;
    target.tbTitle = null;
    target.tbSave = null;
    target.ivShow = null;
    target.tvShow = null;

    // The view references are kept only so their listeners, which hold the activity, can be
    // removed here.
    viewTbBack.setOnClickListener(null);
    viewTbBack = null;
    viewTbSave.setOnClickListener(null);
    viewTbSave = null;
  }
}
