/*
 * Binds a PurchaseFragment to its layout. The constructor resolves each required id in source into
 * the fragment's fields. It sends taps on four views (the pending-order text, the two buy rows and
 * the switch icon) to target.OnClick through debouncing listeners. Those four views are also held
 * here so unbind can detach the listeners. unbind nulls the fragment's view fields and then the
 * listeners, and calling it a second time throws.
 */
package com.evdavan.tj.arrangement.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavan.tj.R;
import com.evdavan.tj.views.AttachHoldOrderButton;
import com.evdavan.tj.views.LockableNestedScrollView;

public class PurchaseFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value means the bindings were
   * already released.
   */
  private PurchaseFragment target;

  private View pendingOrderView;

  private View linBuyLowView;

  private View linBuyUpView;

  private View switchIvView;

  /**
   * Each lookup throws IllegalStateException naming the field when the id is missing from source
   * or the view is not of the requested class. The layout must define every id below. Lookups stop
   * at the first failure, leaving earlier fields set.
   */
  @UiThread
  public PurchaseFragment_ViewBinding(PurchaseFragment target, View source) {
    this.target = target;

    // top, cover, orderShapeV and switchIv are stored as plain View, so they skip the class check.
    target.top = Utils.findRequiredView(source, R.id.top, "field 'top'");
    target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", FrameLayout.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecycleViewMarketTab = Utils.findRequiredViewAsType(source, R.id.recycleView_market_tab, "field 'mRecycleViewMarketTab'", RecyclerView.class);
    target.mFragmentMarketContainer = Utils.findRequiredViewAsType(source, R.id.fragment_market_container, "field 'mFragmentMarketContainer'", ViewGroup.class);
    target.mTxtOpenPrice = Utils.findRequiredViewAsType(source, R.id.txt_open_price, "field 'mTxtOpenPrice'", TextView.class);
    target.mTxtHighestPrice = Utils.findRequiredViewAsType(source, R.id.txt_highest_price, "field 'mTxtHighestPrice'", TextView.class);
    target.mTxtYesterdayClosePrice = Utils.findRequiredViewAsType(source, R.id.txt_yesterday_close_price, "field 'mTxtYesterdayClosePrice'", TextView.class);
    target.mTxtLowestPrice = Utils.findRequiredViewAsType(source, R.id.txt_lowest_price, "field 'mTxtLowestPrice'", TextView.class);
    // lin_coupon is bound as a field only; this binding attaches no listener to it.
    target.mLinCoupon = Utils.findRequiredViewAsType(source, R.id.lin_coupon, "field 'mLinCoupon'", LinearLayout.class);
    // Clickable views are fetched uncast, then castView checks the type for the field while the
    // uncast reference is kept in pendingOrderView for unbind.
    View view = Utils.findRequiredView(source, R.id.txt_goto_pendingorder, "field 'txtPendingOrder' and method 'OnClick'");
    target.txtPendingOrder = Utils.castView(view, R.id.txt_goto_pendingorder, "field 'txtPendingOrder'", TextView.class);
    pendingOrderView = view;
    // The listener captures the constructor parameter target, not this.target, so it keeps calling
    // OnClick until unbind removes it. The debouncing listener drops a repeat click that arrives
    // before the main thread has run the previous click's queued reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.txtBuyUpNumPercentage = Utils.findRequiredViewAsType(source, R.id.txt_buy_up_num_percentage, "field 'txtBuyUpNumPercentage'", TextView.class);
    target.txtBuyLowNumPercentage = Utils.findRequiredViewAsType(source, R.id.txt_buy_low_num_percentage, "field 'txtBuyLowNumPercentage'", TextView.class);
    target.closeTipTv = Utils.findRequiredViewAsType(source, R.id.close_tip, "field 'closeTipTv'", TextView.class);
    target.cover = Utils.findRequiredView(source, R.id.cover, "field 'cover'");
    target.orderShapeV = Utils.findRequiredView(source, R.id.order_shade, "field 'orderShapeV'");
    target.lin_content_layout = Utils.findRequiredViewAsType(source, R.id.lin_content_layout, "field 'lin_content_layout'", LinearLayout.class);
    target.views = Utils.findRequiredViewAsType(source, R.id.views, "field 'views'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.lin_buy_low, "field 'mLinBuyLow' and method 'OnClick'");
    target.mLinBuyLow = Utils.castView(view, R.id.lin_buy_low, "field 'mLinBuyLow'", LinearLayout.class);
    linBuyLowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_buy_up, "field 'mLinBuyUp' and method 'OnClick'");
    target.mLinBuyUp = Utils.castView(view, R.id.lin_buy_up, "field 'mLinBuyUp'", LinearLayout.class);
    linBuyUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mChartTopKLineLayout = Utils.findRequiredViewAsType(source, R.id.ll_chart_kline_top, "field 'mChartTopKLineLayout'", LinearLayout.class);
    target.openTv = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'openTv'", TextView.class);
    target.closeTv = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'closeTv'", TextView.class);
    target.highTv = Utils.findRequiredViewAsType(source, R.id.tv_high, "field 'highTv'", TextView.class);
    target.lowTv = Utils.findRequiredViewAsType(source, R.id.tv_low, "field 'lowTv'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", LockableNestedScrollView.class);
    target.mRisePointsTV = Utils.findRequiredViewAsType(source, R.id.tv_rise_points, "field 'mRisePointsTV'", TextView.class);
    target.pricePecentTv = Utils.findRequiredViewAsType(source, R.id.kline_percent, "field 'pricePecentTv'", TextView.class);
    // switchIv needs no cast, so the same reference goes to both the fragment field and
    // switchIvView.
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'switchIv' and method 'OnClick'");
    target.switchIv = view;
    switchIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.frame_layout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frame_layout'", RelativeLayout.class);
    target.btn_hold_order = Utils.findRequiredViewAsType(source, R.id.btn_hold_order, "field 'btn_hold_order'", AttachHoldOrderButton.class);
    target.mGoodsDescRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mGoodsDescRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, fragment code that reads any of these view fields sees null.
    target.top = null;
    target.layout_content = null;
    target.tv_desc = null;
    target.mRecyclerView = null;
    target.mRecycleViewMarketTab = null;
    target.mFragmentMarketContainer = null;
    target.mTxtOpenPrice = null;
    target.mTxtHighestPrice = null;
    target.mTxtYesterdayClosePrice = null;
    target.mTxtLowestPrice = null;
    target.mLinCoupon = null;
    target.txtPendingOrder = null;
    target.txtBuyUpNumPercentage = null;
    target.txtBuyLowNumPercentage = null;
    target.closeTipTv = null;
    target.cover = null;
    target.orderShapeV = null;
    target.lin_content_layout = null;
    target.views = null;
    target.mLinBuyLow = null;
    target.mLinBuyUp = null;
    target.mChartTopKLineLayout = null;
    target.openTv = null;
    target.closeTv = null;
    target.highTv = null;
    target.lowTv = null;
    target.nestedScrollView = null;
    target.mRisePointsTV = null;
    target.pricePecentTv = null;
    target.switchIv = null;
    target.frame_layout = null;
    target.btn_hold_order = null;
    target.mGoodsDescRecyclerView = null;

    // Listeners are cleared last, through the stored views, since each still references the
    // fragment and would otherwise keep invoking OnClick.
    pendingOrderView.setOnClickListener(null);
    pendingOrderView = null;
    linBuyLowView.setOnClickListener(null);
    linBuyLowView = null;
    linBuyUpView.setOnClickListener(null);
    linBuyUpView = null;
    switchIvView.setOnClickListener(null);
    switchIvView = null;
  }
}
