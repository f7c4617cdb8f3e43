/*
 * ButterKnife binding for ShopMessageCenterActivity. The constructor looks up the tab layout,
 * pager and read-all view under the given root, assigns them to the activity's fields, and wires a
 * debounced click on read-all to onReadAllClick. unbind undoes this exactly once.
 */
package com.evdavan.shop.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavan.tj.R;
import com.evdavan.tj.views.tablayout.SlidingTabLayout;

public class ShopMessageCenterActivity_ViewBinding implements Unbinder {
  private ShopMessageCenterActivity target;

  private View readAllView;

  @UiThread
  public ShopMessageCenterActivity_ViewBinding(ShopMessageCenterActivity target) {
    // The window's decor view is the root searched for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopMessageCenterActivity_ViewBinding(final ShopMessageCenterActivity target, View source) {
    this.target = target;

    // The required-view lookups throw when the id is missing; the quoted text names the field for
    // that error message.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mViewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.read_all, "field 'read_all' and method 'onReadAllClick'");
    target.read_all = view;
    readAllView = view;
    // DebouncingOnClickListener drops taps that arrive before the previous click has been handled,
    // limiting repeated calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReadAllClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopMessageCenterActivity target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.read_all = null;

    // Removing the listener stops the view from keeping the activity reachable through this
    // binding.
    readAllView.setOnClickListener(null);
    readAllView = null;
  }
}
