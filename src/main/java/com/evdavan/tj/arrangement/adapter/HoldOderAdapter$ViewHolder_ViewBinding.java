/*
 * Connects each view field of the holder to its child view inside one inflated list row, and
 * releases those references again later. The constructor looks up every id in source; the
 * ButterKnife lookup helpers throw IllegalStateException when a required view is missing or has
 * the wrong type, so a layout that lacks any of these ids fails as soon as the row is bound.
 * unbind sets the holder reference to null first and then clears every field. The binding is
 * single-use: calling unbind a second time throws instead of doing nothing.
 */
package com.evdavan.tj.arrangement.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavan.tj.R;

public class HoldOderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. It stays set until unbind, and null afterwards means the
   * bindings were already cleared.
   */
  private HoldOderAdapter.ViewHolder target;

  @UiThread
  public HoldOderAdapter$ViewHolder_ViewBinding(HoldOderAdapter.ViewHolder target, View source) {
    this.target = target;

    // all and views are bound as plain View with no cast, so any view type under these ids is
    // accepted.
    target.all = Utils.findRequiredView(source, R.id.all, "field 'all'");
    target.mOpenTime = Utils.findRequiredViewAsType(source, R.id.txt_open_time, "field 'mOpenTime'", TextView.class);
    target.sellHavedwarehouse = Utils.findRequiredViewAsType(source, R.id.sell_havedwarehouse, "field 'sellHavedwarehouse'", TextView.class);
    target.txtProductName = Utils.findRequiredViewAsType(source, R.id.txt_product_name, "field 'txtProductName'", TextView.class);
    target.txtHavedPrice = Utils.findRequiredViewAsType(source, R.id.txt_haved_price, "field 'txtHavedPrice'", TextView.class);
    target.txtLatestPrice = Utils.findRequiredViewAsType(source, R.id.txt_latest_price, "field 'txtLatestPrice'", TextView.class);
    target.txtProductFloatingProfitOrLoss = Utils.findRequiredViewAsType(source, R.id.txt_product_floating_profit_or_loss, "field 'txtProductFloatingProfitOrLoss'", TextView.class);
    target.tv_reset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tv_reset'", ImageView.class);
    target.mImageHavedTraVoucher = Utils.findRequiredViewAsType(source, R.id.image_haved_tra_voucher, "field 'mImageHavedTraVoucher'", ImageView.class);
    // Each typed lookup casts to the class given. If the view under the id has another type, the
    // lookup throws instead of returning a wrong reference.
    target.layout_market = Utils.findRequiredViewAsType(source, R.id.layout_market, "field 'layout_market'", LinearLayout.class);
    target.pointDescTv = Utils.findRequiredViewAsType(source, R.id.point_desc, "field 'pointDescTv'", TextView.class);
    target.mLinHeader = Utils.findRequiredViewAsType(source, R.id.lin_header, "field 'mLinHeader'", LinearLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.views = Utils.findRequiredView(source, R.id.views, "field 'views'");
    target.txtFloatPrice = Utils.findRequiredViewAsType(source, R.id.txt_float_price, "field 'txtFloatPrice'", TextView.class);
    target.txtFloatSize = Utils.findRequiredViewAsType(source, R.id.txt_float_size, "field 'txtFloatSize'", TextView.class);
    target.txtVolatility = Utils.findRequiredViewAsType(source, R.id.txt_volatility, "field 'txtVolatility'", TextView.class);
    target.mTakeDeliveryGoods = Utils.findRequiredViewAsType(source, R.id.tv_take_delivery_goods, "field 'mTakeDeliveryGoods'", TextView.class);
    target.txtBuyType = Utils.findRequiredViewAsType(source, R.id.txt_buy_type, "field 'txtBuyType'", TextView.class);
    target.txtBuySize = Utils.findRequiredViewAsType(source, R.id.txt_buy_size, "field 'txtBuySize'", TextView.class);
    target.mServiceFee = Utils.findRequiredViewAsType(source, R.id.txt_service_fee, "field 'mServiceFee'", TextView.class);
    target.mSeeDetails = Utils.findRequiredViewAsType(source, R.id.tv_see_details, "field 'mSeeDetails'", TextView.class);
    // detailLayout and detailContentLayout only need to be a ViewGroup, so any layout container in
    // the row satisfies them.
    target.detailLayout = Utils.findRequiredViewAsType(source, R.id.detail_layout, "field 'detailLayout'", ViewGroup.class);
    target.detailArrowIv = Utils.findRequiredViewAsType(source, R.id.detail_arrow, "field 'detailArrowIv'", ImageView.class);
    target.detailContentLayout = Utils.findRequiredViewAsType(source, R.id.detail_content_layout, "field 'detailContentLayout'", ViewGroup.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local before the field is cleared, so the field resets below still
    // reach it.
    HoldOderAdapter.ViewHolder target = this.target;
    // Guards against a second unbind. Each binding may be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated call fails at the guard above.
    this.target = null;

    // Every field set in the constructor is reset here, so the holder keeps no views of a row that
    // was released.
    target.all = null;
    target.mOpenTime = null;
    target.sellHavedwarehouse = null;
    target.txtProductName = null;
    target.txtHavedPrice = null;
    target.txtLatestPrice = null;
    target.txtProductFloatingProfitOrLoss = null;
    target.tv_reset = null;
    target.mImageHavedTraVoucher = null;
    target.layout_market = null;
    target.pointDescTv = null;
    target.mLinHeader = null;
    target.layout = null;
    target.views = null;
    target.txtFloatPrice = null;
    target.txtFloatSize = null;
    target.txtVolatility = null;
    target.mTakeDeliveryGoods = null;
    target.txtBuyType = null;
    target.txtBuySize = null;
    target.mServiceFee = null;
    target.mSeeDetails = null;
    target.detailLayout = null;
    target.detailArrowIv = null;
    target.detailContentLayout = null;
    target.tips = null;
  }
}
