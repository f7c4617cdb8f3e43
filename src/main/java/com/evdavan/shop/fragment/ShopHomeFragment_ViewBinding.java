/*
 * Binds six ShopHomeFragment fields to views found by id in the given source view, and unbind sets
 * them back to null. Each lookup is a required one, so a missing id or a view of the wrong type
 * fails the binding.
 */
package com.evdavan.shop.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.pulltorefresh.PullToRefreshScrollView;
import com.evdavan.tj.R;

public class ShopHomeFragment_ViewBinding implements Unbinder {
  /**
   * The target is held until unbind, and a null target marks this binding as already cleared.
   */
  private ShopHomeFragment target;

  @UiThread
  public ShopHomeFragment_ViewBinding(ShopHomeFragment target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", PullToRefreshScrollView.class);
    target.rv_today = Utils.findRequiredViewAsType(source, R.id.rv_today, "field 'rv_today'", RecyclerView.class);
    target.rv_new = Utils.findRequiredViewAsType(source, R.id.rv_new, "field 'rv_new'", RecyclerView.class);
    target.layout_banner = Utils.findRequiredViewAsType(source, R.id.layout_banner, "field 'layout_banner'", ConstraintLayout.class);
    target.loginLayout = Utils.findRequiredView(source, R.id.loginLayout, "field 'loginLayout'");
    // title uses the butterknife.R.id.title id, the same one named in the fragment's @BindView.
    target.title = Utils.findRequiredView(source, butterknife.R.id.title, "field 'title'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopHomeFragment target = this.target;
    // A second unbind throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the cleared state is already set while they
    // are reset.
    this.target = null;

    target.scrollView = null;
    target.rv_today = null;
    target.rv_new = null;
    target.layout_banner = null;
    target.loginLayout = null;
    target.title = null;
  }
}
