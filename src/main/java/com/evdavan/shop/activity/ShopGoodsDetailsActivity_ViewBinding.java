/*
 * ButterKnife binding for ShopGoodsDetailsActivity: the constructor finds fourteen views by id
 * under the source view and stores them in the activity's fields, and unbind sets the same fields
 * back to null so the activity stops holding its views. The binding keeps a reference to the
 * activity from construction until unbind, which may be called only once.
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
import com.evdavan.tj.views.ShapeTextView;

public class ShopGoodsDetailsActivity_ViewBinding implements Unbinder {
  private ShopGoodsDetailsActivity target;

  @UiThread
  public ShopGoodsDetailsActivity_ViewBinding(ShopGoodsDetailsActivity target) {
    // The one-argument form binds against the whole window through its decor view, so
    // setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopGoodsDetailsActivity_ViewBinding(ShopGoodsDetailsActivity target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    // Here the field name and the layout id differ (detailImg versus detail_img); the description
    // string uses the field name, so a failed lookup points at the Java field.
    target.detailImg = Utils.findRequiredViewAsType(source, R.id.detail_img, "field 'detailImg'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.price1 = Utils.findRequiredViewAsType(source, R.id.price1, "field 'price1'", TextView.class);
    target.fee = Utils.findRequiredViewAsType(source, R.id.fee, "field 'fee'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    // but is typed as the project's ShapeTextView, so the view at R.id.but must be that class or a
    // subclass, or the lookup throws.
    target.but = Utils.findRequiredViewAsType(source, R.id.but, "field 'but'", ShapeTextView.class);
    target.reduce = Utils.findRequiredViewAsType(source, R.id.reduce, "field 'reduce'", ImageView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", ImageView.class);
    target.tv_title1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tv_title1'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // layout2 is bound as a plain View, so any widget type is accepted.
    target.layout2 = Utils.findRequiredView(source, R.id.layout2, "field 'layout2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopGoodsDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.detailImg = null;
    target.name = null;
    target.weight = null;
    target.price = null;
    target.price1 = null;
    target.fee = null;
    target.num = null;
    target.but = null;
    target.reduce = null;
    target.add = null;
    target.tv_title1 = null;
    target.tv_title = null;
    target.layout2 = null;
  }
}
