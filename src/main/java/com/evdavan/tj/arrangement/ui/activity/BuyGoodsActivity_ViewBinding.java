package com.evdavan.tj.arrangement.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavan.tj.R;

public class BuyGoodsActivity_ViewBinding implements Unbinder {
  private BuyGoodsActivity target;

  @UiThread
  public BuyGoodsActivity_ViewBinding(BuyGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyGoodsActivity_ViewBinding(BuyGoodsActivity target, View source) {
    this.target = target;

    target.tips = Utils.findRequiredView(source, R.id.tips, "field 'tips'");
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.goods_name = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goods_name'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.address_null = Utils.findRequiredView(source, R.id.address_null, "field 'address_null'");
    target.address_exist = Utils.findRequiredView(source, R.id.address_exist, "field 'address_exist'");
    target.address = Utils.findRequiredView(source, R.id.address, "field 'address'");
    target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", TextView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.address_text = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'address_text'", TextView.class);
    target.coupon = Utils.findRequiredView(source, R.id.coupon, "field 'coupon'");
    target.fee = Utils.findRequiredViewAsType(source, R.id.fee, "field 'fee'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.pay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'pay'", TextView.class);
    target.layout_coupon = Utils.findRequiredView(source, R.id.layout_coupon, "field 'layout_coupon'");
    target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
    target.tv_tips = Utils.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tips = null;
    target.img = null;
    target.price = null;
    target.goods_name = null;
    target.num = null;
    target.address_null = null;
    target.address_exist = null;
    target.address = null;
    target.tel = null;
    target.user_name = null;
    target.address_text = null;
    target.coupon = null;
    target.fee = null;
    target.amount = null;
    target.pay = null;
    target.layout_coupon = null;
    target.tv_coupon = null;
    target.tv_tips = null;
  }
}
