/*
 * Connects SearchActivity's fields to views found in the layout and routes clicks on the back icon
 * and the bind_light button to onViewClicked; unbind undoes all of it. The constructor taking only
 * the activity searches its window's decor view. Each required lookup throws if its id is missing,
 * naming the field in the message.
 */
package com.smart.energy.cn.level.basis.tips;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.energy.cn.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept so unbind can detach the back icon's click listener.
   */
  private View view2131296717;

  /**
   * Kept so unbind can detach the bind_light button's click listener.
   */
  private View view2131296328;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tb_back, "field 'tbBack' and method 'onViewClicked'");
    target.tbBack = Utils.castView(view, R.id.tb_back, "field 'tbBack'", ImageView.class);
    view2131296717 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so quick double taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.recyWifiList = Utils.findRequiredViewAsType(source, R.id.recy_list_wifi, "field 'recyWifiList'", RecyclerView.class);
    target.swip = Utils.findRequiredViewAsType(source, R.id.swip, "field 'swip'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.bind_light, "field 'bindLight' and method 'onViewClicked'");
    target.bindLight = Utils.castView(view, R.id.bind_light, "field 'bindLight'", Button.class);
    view2131296328 = view;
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
    SearchActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbBack = null;
    target.tbTitle = null;
    target.recyWifiList = null;
    target.swip = null;
    target.bindLight = null;

    view2131296717.setOnClickListener(null);
    view2131296717 = null;
    view2131296328.setOnClickListener(null);
    view2131296328 = null;
  }
}
