/*
 * Connects CouponActivity133's view fields to the views found by id under a root view, and clears
 * them on unbind. The one-argument constructor uses the activity window's decor view as that root.
 * Utils.findRequiredViewAsType looks up each id and casts the view to the given type, using the
 * quoted field name to describe a failure. unbind can run only once: a second call throws
 * IllegalStateException because target is already null.
 */
package com.evdavan.tj.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.titlebar.TitleBar;
import com.evdavan.tj.R;
import com.evdavan.tj.views.tablayout.SlidingTabLayout;

public class CouponActivity133_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind and is null afterwards, which is how a repeated unbind is
   * detected.
   */
  private CouponActivity133 target;

  @UiThread
  public CouponActivity133_ViewBinding(CouponActivity133 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponActivity133_ViewBinding(CouponActivity133 target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mViewPager'", ViewPager.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.tv_coupon1 = Utils.findRequiredViewAsType(source, R.id.tv_coupon1, "field 'tv_coupon1'", TextView.class);
    target.tv_coupon2 = Utils.findRequiredViewAsType(source, R.id.tv_coupon2, "field 'tv_coupon2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity133 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are set to null so it no longer holds references to those views.
    target.mTabLayout = null;
    target.mViewPager = null;
    target.titlebar = null;
    target.tv_coupon1 = null;
    target.tv_coupon2 = null;
  }
}
