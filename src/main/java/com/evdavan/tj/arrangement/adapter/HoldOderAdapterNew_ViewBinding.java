/*
 * Connects the views of one row layout to the fields of a HoldOderAdapterNew and later releases
 * them. The constructor looks up each view in the source view by its id and assigns it to the
 * matching target field. unbind nulls every one of those fields and drops the target reference.
 * The two must be called in that order, and unbind only once, since a second call throws. Both
 * touch views, so they run on the UI thread.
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

public class HoldOderAdapterNew_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and reset to null by unbind, which is how unbind detects a repeat call.
   */
  private HoldOderAdapterNew target;

  @UiThread
  public HoldOderAdapterNew_ViewBinding(HoldOderAdapterNew target, View source) {
    this.target = target;

    // findRequiredView throws if no view with this id exists under source, and the quoted text
    // names the field in that error. Fields such as this one are kept as a plain View, so no class
    // is checked.
    target.all = Utils.findRequiredView(source, R.id.all, "field 'all'");
    // findRequiredViewAsType also checks the found view's class and throws if it cannot be cast to
    // the given type. A layout that swaps this widget for another kind therefore fails here rather
    // than at first use.
    target.mOpenTime = Utils.findRequiredViewAsType(source, R.id.txt_open_time, "field 'mOpenTime'", TextView.class);
    target.sellHavedwarehouse = Utils.findRequiredViewAsType(source, R.id.sell_havedwarehouse, "field 'sellHavedwarehouse'", TextView.class);
    target.txtProductName = Utils.findRequiredViewAsType(source, R.id.txt_product_name, "field 'txtProductName'", TextView.class);
    target.txtHavedPrice = Utils.findRequiredViewAsType(source, R.id.txt_haved_price, "field 'txtHavedPrice'", TextView.class);
    target.txtLatestPrice = Utils.findRequiredViewAsType(source, R.id.txt_latest_price, "field 'txtLatestPrice'", TextView.class);
    target.txtProductFloatingProfitOrLoss = Utils.findRequiredViewAsType(source, R.id.txt_product_floating_profit_or_loss, "field 'txtProductFloatingProfitOrLoss'", TextView.class);
    // tv_reset is looked up as an ImageView, so the view with this id must be an image view in the
    // layout.
    target.tv_reset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tv_reset'", ImageView.class);
    target.mImageHavedTraVoucher = Utils.findRequiredViewAsType(source, R.id.image_haved_tra_voucher, "field 'mImageHavedTraVoucher'", ImageView.class);
    target.layout_market = Utils.findRequiredViewAsType(source, R.id.layout_market, "field 'layout_market'", LinearLayout.class);
    target.pointDescTv = Utils.findRequiredViewAsType(source, R.id.point_desc, "field 'pointDescTv'", TextView.class);
    target.mLinHeader = Utils.findRequiredView(source, R.id.lin_header, "field 'mLinHeader'");
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.views2 = Utils.findRequiredView(source, R.id.views2, "field 'views2'");
    target.views = Utils.findRequiredView(source, R.id.views, "field 'views'");
    target.txtFloatPrice = Utils.findRequiredViewAsType(source, R.id.txt_float_price, "field 'txtFloatPrice'", TextView.class);
    target.txtFloatSize = Utils.findRequiredViewAsType(source, R.id.txt_float_size, "field 'txtFloatSize'", TextView.class);
    target.txtVolatility = Utils.findRequiredViewAsType(source, R.id.txt_volatility, "field 'txtVolatility'", TextView.class);
    target.mTakeDeliveryGoods = Utils.findRequiredViewAsType(source, R.id.tv_take_delivery_goods, "field 'mTakeDeliveryGoods'", TextView.class);
    target.txtBuyType = Utils.findRequiredViewAsType(source, R.id.txt_buy_type, "field 'txtBuyType'", TextView.class);
    target.txtBuySize = Utils.findRequiredViewAsType(source, R.id.txt_buy_size, "field 'txtBuySize'", TextView.class);
    target.mServiceFee = Utils.findRequiredViewAsType(source, R.id.txt_service_fee, "field 'mServiceFee'", TextView.class);
    target.mSeeDetails = Utils.findRequiredViewAsType(source, R.id.tv_see_details, "field 'mSeeDetails'", TextView.class);
    // Both detail containers are typed as ViewGroup, so any layout class that holds children is
    // accepted for these ids.
    target.detailLayout = Utils.findRequiredViewAsType(source, R.id.detail_layout, "field 'detailLayout'", ViewGroup.class);
    target.detailArrowIv = Utils.findRequiredViewAsType(source, R.id.detail_arrow, "field 'detailArrowIv'", ImageView.class);
    target.tv_detail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tv_detail'", TextView.class);
    target.detailContentLayout = Utils.findRequiredViewAsType(source, R.id.detail_content_layout, "field 'detailContentLayout'", ViewGroup.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local before it is cleared, so the fields below can still be
    // nulled after this.target is reset.
    HoldOderAdapterNew target = this.target;
    // A second call finds the reference already null and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the target drop its view references. This list must match the
    // constructor's, or a view stays held after unbind.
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
    target.views2 = null;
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
    target.tv_detail = null;
    target.detailContentLayout = null;
    target.tips = null;
  }
}
