/*
 * Looks up the product name, price-and-quantity text and floating profit text of one held order
 * row by id and stores them in the holder's fields, failing if a view is missing or is not a
 * TextView; unbind later nulls the same fields.
 */
package com.evdavan.tj.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavan.tj.R;

public class OnCeDismissalWindowsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OnCeDismissalWindowsAdapter.ViewHolder target;

  @UiThread
  public OnCeDismissalWindowsAdapter$ViewHolder_ViewBinding(
      OnCeDismissalWindowsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.txtProductName = Utils.findRequiredViewAsType(source, R.id.txt_product_name, "field 'txtProductName'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    target.txtFloatPrice = Utils.findRequiredViewAsType(source, R.id.txt_float_price, "field 'txtFloatPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnCeDismissalWindowsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind finds null and throws instead of clearing
    // fields twice.
    this.target = null;

    target.txtProductName = null;
    target.txtContent = null;
    target.txtFloatPrice = null;
  }
}
