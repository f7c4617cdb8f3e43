/*
 * ButterKnife binding for ShopBuyGoodsActivity: the constructor looks up each view by id under the
 * source view and writes it into the activity's fields, and unbind later clears those same fields.
 * The binding holds the activity until unbind runs, and unbind may run only once.
 */
package com.evdavan.shop.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavan.tj.R;

public class ShopBuyGoodsActivity_ViewBinding implements Unbinder {
  private ShopBuyGoodsActivity target;

  @UiThread
  public ShopBuyGoodsActivity_ViewBinding(ShopBuyGoodsActivity target) {
    // Without an explicit root, lookups search the whole window through its decor view, so the
    // activity's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopBuyGoodsActivity_ViewBinding(ShopBuyGoodsActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the field if the id is absent or
    // the view has another type, so a layout missing any of these ids fails at bind time rather
    // than later.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.fee = Utils.findRequiredViewAsType(source, R.id.fee, "field 'fee'", TextView.class);
    target.goods_name = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goods_name'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", TextView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.address_text = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'address_text'", TextView.class);
    // These three are kept as plain View, so any widget type in the layout is accepted for them.
    target.address = Utils.findRequiredView(source, R.id.address, "field 'address'");
    target.address_null = Utils.findRequiredView(source, R.id.address_null, "field 'address_null'");
    target.address_exist = Utils.findRequiredView(source, R.id.address_exist, "field 'address_exist'");
    target.pay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'pay'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopBuyGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.price = null;
    target.fee = null;
    target.goods_name = null;
    target.num = null;
    target.tel = null;
    target.user_name = null;
    target.address_text = null;
    target.address = null;
    target.address_null = null;
    target.address_exist = null;
    target.pay = null;
    target.amount = null;
  }
}
