/*
 * ButterKnife-style binding for the buy-size row holder. The constructor finds the row's text view
 * by id and stores it in the holder. unbind clears it, so unbind must run after binding and only
 * once.
 */
package com.evdavan.tj.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavan.tj.R;

public class PendingOrderBuySizeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PendingOrderBuySizeAdapter.ViewHolder target;

  @UiThread
  public PendingOrderBuySizeAdapter$ViewHolder_ViewBinding(
      PendingOrderBuySizeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxtBuySize = Utils.findRequiredViewAsType(source, R.id.txt_buy_size, "field 'mTxtBuySize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingOrderBuySizeAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtBuySize = null;
  }
}
