/*
 * Connects an OrderFragment to its inflated layout. The constructor looks up each view by id,
 * casts it and stores it in the fragment's fields. It also routes clicks on the recharge text, the
 * activity image and the coupon layout to the fragment's onClick through debouncing listeners.
 * unbind reverses this by nulling the fields and detaching the listeners, and it may run only
 * once. Lookups throw when a required id is missing or has the wrong type.
 */
package com.evdavan.tj.arrangement.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavan.tj.R;
import com.evdavan.tj.views.ViewPagerEx;
import com.evdavan.tj.views.tablayout.SlidingTabLayout;

public class OrderFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private OrderFragment target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View txtRechargeView;
  private View imgView;
  private View layoutCouponView;

  @UiThread
  public OrderFragment_ViewBinding(final OrderFragment target, View source) {
    this.target = target;

    View view;
    target.txtAllFloatingMoney = Utils.findRequiredViewAsType(source, R.id.txt_all_floating_money, "field 'txtAllFloatingMoney'", TextView.class);
    target.txtAllMoney = Utils.findRequiredViewAsType(source, R.id.txt_all_money, "field 'txtAllMoney'", TextView.class);
    target.txtAvailableMoney = Utils.findRequiredViewAsType(source, R.id.txt_available_money, "field 'txtAvailableMoney'", TextView.class);
    target.txtCouponCount = Utils.findRequiredViewAsType(source, R.id.txt_coupon_count, "field 'txtCouponCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_transaction_recharge, "field 'txtRecharge' and method 'onClick'");
    target.txtRecharge = Utils.castView(view, R.id.txt_transaction_recharge, "field 'txtRecharge'", TextView.class);
    txtRechargeView = view;
    // The debouncing listener drops clicks that arrive too quickly after one it has just handled,
    // so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_first_recharge = Utils.findRequiredViewAsType(source, R.id.iv_first_recharge, "field 'iv_first_recharge'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img, "field 'mImgHaveActivity' and method 'onClick'");
    target.mImgHaveActivity = Utils.castView(view, R.id.img, "field 'mImgHaveActivity'", ImageView.class);
    imgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.scroll = Utils.findRequiredView(source, R.id.scroll, "field 'scroll'");
    target.top = Utils.findRequiredView(source, R.id.top, "field 'top'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPagerEx.class);
    target.layout_img = Utils.findRequiredViewAsType(source, R.id.layout_img, "field 'layout_img'", ConstraintLayout.class);
    // layout_coupon has no field. It is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.layout_coupon, "method 'onClick'");
    layoutCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // A second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, which its asynchronous callbacks check
    // before touching views.
    target.txtAllFloatingMoney = null;
    target.txtAllMoney = null;
    target.txtAvailableMoney = null;
    target.txtCouponCount = null;
    target.txtRecharge = null;
    target.iv_first_recharge = null;
    target.mImgHaveActivity = null;
    target.mTabLayout = null;
    target.scroll = null;
    target.top = null;
    target.mViewPager = null;
    target.layout_img = null;

    txtRechargeView.setOnClickListener(null);
    txtRechargeView = null;
    imgView.setOnClickListener(null);
    imgView = null;
    layoutCouponView.setOnClickListener(null);
    layoutCouponView = null;
  }
}
