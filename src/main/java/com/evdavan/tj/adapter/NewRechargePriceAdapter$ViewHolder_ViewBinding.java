/*
 * Looks up the price text, tag text and price container of one recharge price row by id and stores
 * them in the holder's fields, failing if a view is missing or has the wrong type; unbind later
 * nulls the same fields.
 */
package com.evdavan.tj.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavan.tj.R;

public class NewRechargePriceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewRechargePriceAdapter.ViewHolder target;

  @UiThread
  public NewRechargePriceAdapter$ViewHolder_ViewBinding(NewRechargePriceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtSizeMoney = Utils.findRequiredViewAsType(source, R.id.txt_size_money, "field 'mTxtSizeMoney'", TextView.class);
    target.mActivityTag = Utils.findRequiredViewAsType(source, R.id.tv_activity_tag, "field 'mActivityTag'", TextView.class);
    target.mPriceConteiner = Utils.findRequiredView(source, R.id.ll_price_container, "field 'mPriceConteiner'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewRechargePriceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the null check and throw, so each binding
    // can be released only once.
    this.target = null;

    target.mTxtSizeMoney = null;
    target.mActivityTag = null;
    target.mPriceConteiner = null;
  }
}
