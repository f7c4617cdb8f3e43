/*
 * Connects a HavedwarehouseWindowAdapter to the views inside one row view. The constructor looks
 * up each id in source and stores the view in the matching field, and unbind sets those fields
 * back to null.
 */
package com.evdavan.tj.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavan.tj.R;

public class HavedwarehouseWindowAdapter_ViewBinding implements Unbinder {
  private HavedwarehouseWindowAdapter target;

  @UiThread
  public HavedwarehouseWindowAdapter_ViewBinding(HavedwarehouseWindowAdapter target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from source or its view has another type,
    // and the quoted field name appears in the error message.
    target.imageChecked = Utils.findRequiredViewAsType(source, R.id.image_checked, "field 'imageChecked'", ImageView.class);
    target.txtHavedPrice = Utils.findRequiredViewAsType(source, R.id.txt_haved_price, "field 'txtHavedPrice'", TextView.class);
    target.txtFloatingMoney = Utils.findRequiredViewAsType(source, R.id.txt_floating_money, "field 'txtFloatingMoney'", TextView.class);
    target.mBuySize = Utils.findRequiredViewAsType(source, R.id.txt_buy_size, "field 'mBuySize'", TextView.class);
    target.mTxtBuyType = Utils.findRequiredViewAsType(source, R.id.txt_buy_type, "field 'mTxtBuyType'", TextView.class);
    target.mTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HavedwarehouseWindowAdapter target = this.target;
    // Bindings can be cleared only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageChecked = null;
    target.txtHavedPrice = null;
    target.txtFloatingMoney = null;
    target.mBuySize = null;
    target.mTxtBuyType = null;
    target.mTag = null;
  }
}
