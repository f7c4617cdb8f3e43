/*
 * Binding for the product popup row holder. The constructor finds six child views by id, casts
 * each to TextView or LinearLayout, and stores them in the holder fields. unbind sets the same six
 * fields and the target to null, so a binding can be cleared only once.
 */
package com.evdavan.tj.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavan.tj.R;

public class ProductDetailPopAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductDetailPopAdapter.ViewHolder target;

  @UiThread
  public ProductDetailPopAdapter$ViewHolder_ViewBinding(ProductDetailPopAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent, so every one of these ids must exist in
    // the inflated row layout.
    target.mTxtBuySize = Utils.findRequiredViewAsType(source, R.id.txt_buy_size, "field 'mTxtBuySize'", TextView.class);
    target.mTxtProfitAmount = Utils.findRequiredViewAsType(source, R.id.txt_profit_amount, "field 'mTxtProfitAmount'", TextView.class);
    target.mTxtType = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'mTxtType'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", LinearLayout.class);
    target.mIsVip = Utils.findRequiredViewAsType(source, R.id.im_isVip, "field 'mIsVip'", TextView.class);
    target.unitTv  = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unitTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailPopAdapter.ViewHolder target = this.target;
    // A repeat unbind throws here instead of clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtBuySize = null;
    target.mTxtProfitAmount = null;
    target.mTxtType = null;
    target.mLayout = null;
    target.mIsVip = null;
    target.unitTv  = null;
  }
}
