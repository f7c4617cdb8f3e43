/*
 * Connects a BuyWinowds instance to its inflated layout. The constructor looks up each required
 * view in source by resource id and stores it in the target's fields. It also routes taps on ten
 * of the views to target.OnClickView through debouncing listeners. Those ten clickable views are
 * kept in this object's own fields so unbind can detach their listeners later, including the three
 * that get no target field. unbind nulls every target view field and listener, and a second call
 * throws.
 */
package com.evdavan.tj.arrangement.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.NoScrollGridView.NoScrollGridView;
import com.app.commonlibrary.views.hlistview.HListView;
import com.evdavan.tj.R;

public class PurchaseFragment$BuyWinowds_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first thing in unbind, where a null value means the bindings
   * were already cleared.
   */
  private PurchaseFragment.BuyWinowds target;

  /**
   * Each of these View fields holds one view that got a click listener in the constructor; they
   * are kept only so unbind can remove that listener.
   */
  private View onOffView;

  private View linBuyUpView;

  private View txtGoRechargeView;

  private View backView;

  private View txtStartBuyView;

  private View commodityDetailsView;

  private View deferredStatementView;

  private View linBuyLowView;

  private View linCouponView;

  private View linUseBalanceView;

  /**
   * Each lookup throws IllegalStateException whose message uses the description string when the id
   * is absent from source or the view is not of the given class. The layout must therefore contain
   * every id below. Lookups run in order, so a failure leaves the fields assigned before it set.
   */
  @UiThread
  public PurchaseFragment$BuyWinowds_ViewBinding(PurchaseFragment.BuyWinowds target, View source) {
    this.target = target;

    target.rel_once_recharge = Utils.findRequiredViewAsType(source, R.id.rel_once_recharge, "field 'rel_once_recharge'", RelativeLayout.class);
    target.txt_once_show_content = Utils.findRequiredViewAsType(source, R.id.txt_once_show_content, "field 'txt_once_show_content'", TextView.class);
    target.txt_OrderWindows_Price = Utils.findRequiredViewAsType(source, R.id.txt_OrderWindows_Price, "field 'txt_OrderWindows_Price'", TextView.class);
    target.txt_hold_fee = Utils.findRequiredViewAsType(source, R.id.txt_hold_fee, "field 'txt_hold_fee'", TextView.class);
    target.txt_Available_money = Utils.findRequiredViewAsType(source, R.id.txt_Available_money, "field 'txt_Available_money'", TextView.class);
    target.noScrollGridView = Utils.findRequiredViewAsType(source, R.id.noGridView, "field 'noScrollGridView'", NoScrollGridView.class);
    // on_off is taken as a plain View with no cast, and the same reference goes to both
    // target.on_off and onOffView.
    View view = Utils.findRequiredView(source, R.id.on_off, "field 'on_off' and method 'OnClickView'");
    target.on_off = view;
    onOffView = view;
    // The listener captures the constructor parameter target rather than this.target, so nulling
    // this.target in unbind would not stop it; that is why unbind removes each listener itself.
    // DebouncingOnClickListener ignores a click that arrives before the main thread has run the
    // reset queued by the previous click, and that state is shared by all such listeners, so two
    // of these views tapped in the same frame yield one OnClickView call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    target.on_off_text = Utils.findRequiredViewAsType(source, R.id.on_off_text, "field 'on_off_text'", TextView.class);
    target.on_off_img = Utils.findRequiredViewAsType(source, R.id.on_off_img, "field 'on_off_img'", ImageView.class);
    // Views that are both a field and a click target are found once as a plain View, then castView
    // checks the type for the field while the uncast reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.lin_buy_up, "field 'mLinBuyUp' and method 'OnClickView'");
    target.mLinBuyUp = Utils.castView(view, R.id.lin_buy_up, "field 'mLinBuyUp'", LinearLayout.class);
    linBuyUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    target.mTxtBuyUpNumPercentage = Utils.findRequiredViewAsType(source, R.id.txt_buy_up_num_percentage, "field 'mTxtBuyUpNumPercentage'", TextView.class);
    target.mTxtBuyLowNumPercentage = Utils.findRequiredViewAsType(source, R.id.txt_buy_low_num_percentage, "field 'mTxtBuyLowNumPercentage'", TextView.class);
    target.txt_product_name = Utils.findRequiredViewAsType(source, R.id.txt_product_name, "field 'txt_product_name'", TextView.class);
    target.txt_hint_loss_profit = Utils.findRequiredViewAsType(source, R.id.txt_hint_loss_profit, "field 'txt_hint_loss_profit'", TextView.class);
    target.txt_construction_fee = Utils.findRequiredViewAsType(source, R.id.txt_construction_fee, "field 'txt_construction_fee'", TextView.class);
    target.txt_allneed_money = Utils.findRequiredViewAsType(source, R.id.txt_allneed_money, "field 'txt_allneed_money'", TextView.class);
    target.txt_coupon_size = Utils.findRequiredViewAsType(source, R.id.txt_coupon_size, "field 'txt_coupon_size'", TextView.class);
    target.mCheckboxCoupon = Utils.findRequiredViewAsType(source, R.id.checkbox_coupon, "field 'mCheckboxCoupon'", CheckBox.class);
    target.mCheckboxAvailableBalance = Utils.findRequiredViewAsType(source, R.id.checkbox_available_balance, "field 'mCheckboxAvailableBalance'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.txt_go_Recharge, "field 'txtGoRecharge' and method 'OnClickView'");
    target.txtGoRecharge = Utils.castView(view, R.id.txt_go_Recharge, "field 'txtGoRecharge'", TextView.class);
    txtGoRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    target.rl_available_balance = Utils.findRequiredViewAsType(source, R.id.rl_available_balance, "field 'rl_available_balance'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'OnClickView'");
    target.back = view;
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_start_buy, "field 'txtStartBuy' and method 'OnClickView'");
    target.txtStartBuy = Utils.castView(view, R.id.txt_start_buy, "field 'txtStartBuy'", TextView.class);
    txtStartBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    target.txtProfitMoney = Utils.findRequiredViewAsType(source, R.id.txt_profit_money, "field 'txtProfitMoney'", TextView.class);
    target.txtLossMoney = Utils.findRequiredViewAsType(source, R.id.txt_loss_money, "field 'txtLossMoney'", TextView.class);
    target.mHListView = Utils.findRequiredViewAsType(source, R.id.HListView, "field 'mHListView'", HListView.class);
    view = Utils.findRequiredView(source, R.id.tv_commodity_details, "field 'mCommodityDetails' and method 'OnClickView'");
    target.mCommodityDetails = view;
    commodityDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gd_yq, "field 'mDeferredStatement' and method 'OnClickView'");
    target.mDeferredStatement = Utils.castView(view, R.id.tv_gd_yq, "field 'mDeferredStatement'", TextView.class);
    deferredStatementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    target.tvSymbol = Utils.findRequiredViewAsType(source, R.id.tv_yuan_symbol, "field 'tvSymbol'", TextView.class);
    target.gdTipTv = Utils.findRequiredViewAsType(source, R.id.gd_tip, "field 'gdTipTv'", TextView.class);
    target.gdTipTv2 = Utils.findRequiredViewAsType(source, R.id.gd_tip2, "field 'gdTipTv2'", TextView.class);
    target.priceRightTv = Utils.findRequiredViewAsType(source, R.id.price_right, "field 'priceRightTv'", TextView.class);
    target.lateCb = Utils.findRequiredViewAsType(source, R.id.late_check, "field 'lateCb'", CheckBox.class);
    // buyLimitLayout is stored as a plain View, so no class check is made on it.
    target.buyLimitLayout = Utils.findRequiredView(source, R.id.layout_buy_limit, "field 'buyLimitLayout'");
    // lin_buy_low, lin_coupon and lin_use_balance only get a listener here and no target field is
    // set for them, so linBuyLowView, linCouponView and linUseBalanceView are the only references
    // this binding keeps.
    view = Utils.findRequiredView(source, R.id.lin_buy_low, "method 'OnClickView'");
    linBuyLowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_coupon, "method 'OnClickView'");
    linCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_use_balance, "method 'OnClickView'");
    linUseBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
  }

  /**
   * The target is copied to a local and this.target is nulled before any clearing, so a repeated
   * call fails the null check with IllegalStateException instead of clearing twice. CallSuper
   * requires overriding versions to call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    PurchaseFragment.BuyWinowds target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view reference the constructor set on the target; code on the target that
    // reads these fields after unbind sees null.
    target.rel_once_recharge = null;
    target.txt_once_show_content = null;
    target.txt_OrderWindows_Price = null;
    target.txt_hold_fee = null;
    target.txt_Available_money = null;
    target.noScrollGridView = null;
    target.on_off = null;
    target.on_off_text = null;
    target.on_off_img = null;
    target.mLinBuyUp = null;
    target.mTxtBuyUpNumPercentage = null;
    target.mTxtBuyLowNumPercentage = null;
    target.txt_product_name = null;
    target.txt_hint_loss_profit = null;
    target.txt_construction_fee = null;
    target.txt_allneed_money = null;
    target.txt_coupon_size = null;
    target.mCheckboxCoupon = null;
    target.mCheckboxAvailableBalance = null;
    target.txtGoRecharge = null;
    target.rl_available_balance = null;
    target.back = null;
    target.txtStartBuy = null;
    target.iv_arrow = null;
    target.txtProfitMoney = null;
    target.txtLossMoney = null;
    target.mHListView = null;
    target.mCommodityDetails = null;
    target.mDeferredStatement = null;
    target.tvSymbol = null;
    target.gdTipTv = null;
    target.gdTipTv2 = null;
    target.priceRightTv = null;
    target.lateCb = null;
    target.buyLimitLayout = null;

    // Listeners are removed through the stored views because each one still holds the target and
    // would otherwise keep calling OnClickView after unbind.
    onOffView.setOnClickListener(null);
    onOffView = null;
    linBuyUpView.setOnClickListener(null);
    linBuyUpView = null;
    txtGoRechargeView.setOnClickListener(null);
    txtGoRechargeView = null;
    backView.setOnClickListener(null);
    backView = null;
    txtStartBuyView.setOnClickListener(null);
    txtStartBuyView = null;
    commodityDetailsView.setOnClickListener(null);
    commodityDetailsView = null;
    deferredStatementView.setOnClickListener(null);
    deferredStatementView = null;
    linBuyLowView.setOnClickListener(null);
    linBuyLowView = null;
    linCouponView.setOnClickListener(null);
    linCouponView = null;
    linUseBalanceView.setOnClickListener(null);
    linUseBalanceView = null;
  }
}
