/*
 * ButterKnife binding for ShopGoodsOrderListActivity that writes its tab layout, view pager and
 * title bar into the activity's fields at construction and clears them in unbind.
 */
package com.evdavan.shop.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.titlebar.TitleBar;
import com.evdavan.tj.R;
import com.evdavan.tj.views.ViewPagerEx;
import com.evdavan.tj.views.tablayout.SlidingTabLayout;

public class ShopGoodsOrderListActivity_ViewBinding implements Unbinder {
  private ShopGoodsOrderListActivity target;

  @UiThread
  public ShopGoodsOrderListActivity_ViewBinding(ShopGoodsOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopGoodsOrderListActivity_ViewBinding(ShopGoodsOrderListActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    // The pager is found under R.id.content_vp and must be the project's ViewPagerEx, not a plain
    // ViewPager, or the typed lookup throws IllegalStateException.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mViewPager'", ViewPagerEx.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so a second unbind finds null
    // and throws instead of clearing the fields twice.
    ShopGoodsOrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.titlebar = null;
  }
}
