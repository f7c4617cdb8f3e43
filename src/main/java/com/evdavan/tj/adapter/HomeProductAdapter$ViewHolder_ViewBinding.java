/*
 * Connects a HomeProductAdapter.ViewHolder to the views of one inflated row. The constructor looks
 * up ten ids in source and assigns each view to the holder field of the same role. unbind drops
 * the holder reference and nulls those fields, and it can run only once.
 */
package com.evdavan.tj.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavan.tj.R;

public class HomeProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeProductAdapter.ViewHolder target;

  @UiThread
  public HomeProductAdapter$ViewHolder_ViewBinding(HomeProductAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted field name in its message when the id is missing from the
    // row layout or its view has a different type than the field.
    target.imageProblemDetail = Utils.findRequiredViewAsType(source, R.id.image_problem_detail, "field 'imageProblemDetail'", ImageView.class);
    target.txtProductName = Utils.findRequiredViewAsType(source, R.id.txt_product_name, "field 'txtProductName'", TextView.class);
    target.txtProductPrice = Utils.findRequiredViewAsType(source, R.id.txt_product_price, "field 'txtProductPrice'", TextView.class);
    target.tvMarketRoseCounter = Utils.findRequiredViewAsType(source, R.id.tv_market_rose_counter, "field 'tvMarketRoseCounter'", TextView.class);
    target.tvMarketRose = Utils.findRequiredViewAsType(source, R.id.tv_market_rose, "field 'tvMarketRose'", TextView.class);
    target.txtAddtype = Utils.findRequiredViewAsType(source, R.id.txt_add_type, "field 'txtAddtype'", TextView.class);
    target.mLinMogolianLayer = Utils.findRequiredViewAsType(source, R.id.lin_mongolian_layer, "field 'mLinMogolianLayer'", LinearLayout.class);
    // The root container is found under the id layout, while item_layout is a separate
    // RelativeLayout stored in mItemLayout.
    target.rootRl = Utils.findRequiredViewAsType(source, R.id.layout, "field 'rootRl'", RelativeLayout.class);
    target.mItemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'mItemLayout'", RelativeLayout.class);
    target.mIvHot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'mIvHot'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeProductAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws here instead of
    // touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageProblemDetail = null;
    target.txtProductName = null;
    target.txtProductPrice = null;
    target.tvMarketRoseCounter = null;
    target.tvMarketRose = null;
    target.txtAddtype = null;
    target.mLinMogolianLayer = null;
    target.rootRl = null;
    target.mItemLayout = null;
    target.mIvHot = null;
  }
}
