/*
 * Links CertifiedSuccessActivity's title bar, pager, tab layout and the tv_coupon1 and tv_coupon2
 * text views to views found by id, and drops those links later. Views are only looked up and
 * type-checked here. No listener is attached, so unbind only has fields to clear.
 */
package com.evdavan.tj.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.titlebar.TitleBar;
import com.evdavan.tj.R;
import com.evdavan.tj.views.ViewPagerEx;
import com.evdavan.tj.views.tablayout.SlidingTabLayout;

public class CertifiedSuccessActivity_ViewBinding implements Unbinder {
  private CertifiedSuccessActivity target;

  @UiThread
  public CertifiedSuccessActivity_ViewBinding(CertifiedSuccessActivity target) {
    // Searches the whole window's decor view, so the activity's content must already be set, or
    // the lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertifiedSuccessActivity_ViewBinding(CertifiedSuccessActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPagerEx.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.tv_coupon1 = Utils.findRequiredViewAsType(source, R.id.tv_coupon1, "field 'tv_coupon1'", TextView.class);
    target.tv_coupon2 = Utils.findRequiredViewAsType(source, R.id.tv_coupon2, "field 'tv_coupon2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertifiedSuccessActivity target = this.target;
    // target is cleared before the fields, so a second unbind fails here instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.tv_coupon1 = null;
    target.tv_coupon2 = null;
  }
}
