/*
 * Connects a GoodsOrderListActivity to its views. The constructor looks up the tab layout, the
 * view pager and three coupon text views by id inside a source view, and writes them into the
 * activity's fields. unbind clears those fields again. The one-argument constructor uses the
 * window's decor view as the source, so it needs the content view to be set already.
 */
package com.evdavan.tj.arrangement.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavan.tj.R;
import com.evdavan.tj.views.tablayout.SlidingTabLayout;

public class GoodsOrderListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the bindings as cleared, so a second unbind throws
   * IllegalStateException.
   */
  private GoodsOrderListActivity target;

  @UiThread
  public GoodsOrderListActivity_ViewBinding(GoodsOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsOrderListActivity_ViewBinding(GoodsOrderListActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field in its message, when the id is not found in
    // the source view.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mViewPager'", ViewPager.class);
    target.tv_coupon1 = Utils.findRequiredViewAsType(source, R.id.tv_coupon1, "field 'tv_coupon1'", TextView.class);
    target.tv_coupon2 = Utils.findRequiredViewAsType(source, R.id.tv_coupon2, "field 'tv_coupon2'", TextView.class);
    target.tv_coupon3 = Utils.findRequiredViewAsType(source, R.id.tv_coupon3, "field 'tv_coupon3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsOrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.tv_coupon1 = null;
    target.tv_coupon2 = null;
    target.tv_coupon3 = null;
  }
}
