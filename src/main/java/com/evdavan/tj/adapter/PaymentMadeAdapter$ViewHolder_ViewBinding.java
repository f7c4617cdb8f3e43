/*
 * Looks up the seven views of one delivery order row by id, namely the product icon, name, status,
 * count, price, confirm button and paid total, and stores them in the holder's fields, failing if
 * any view is missing or has the wrong type. unbind reverses this by nulling each of the same
 * fields.
 */
package com.evdavan.tj.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavan.tj.R;

public class PaymentMadeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PaymentMadeAdapter.ViewHolder target;

  @UiThread
  public PaymentMadeAdapter$ViewHolder_ViewBinding(PaymentMadeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tx_type = Utils.findRequiredViewAsType(source, R.id.tx_type, "field 'tx_type'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tx_number = Utils.findRequiredViewAsType(source, R.id.tx_number, "field 'tx_number'", TextView.class);
    target.tx_amount = Utils.findRequiredViewAsType(source, R.id.tx_amount, "field 'tx_amount'", TextView.class);
    target.mThddQr = Utils.findRequiredViewAsType(source, R.id.bt_th_dd_qr, "field 'mThddQr'", Button.class);
    target.allMoneyTv = Utils.findRequiredViewAsType(source, R.id.all_money, "field 'allMoneyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentMadeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference before nulling fields makes a second unbind fail the null
    // check and throw IllegalStateException.
    this.target = null;

    target.iv_icon = null;
    target.tx_type = null;
    target.tv_state = null;
    target.tx_number = null;
    target.tx_amount = null;
    target.mThddQr = null;
    target.allMoneyTv = null;
  }
}
