/*
 * Fills the seven view fields of a HomeGoodsAdapter row holder from the row's view and clears them
 * again on unbind. ButterKnife.bind in the holder's constructor leads here, so the holder's fields
 * are set before its constructor continues. unbind may run only once, and a second call throws.
 */
package com.evdavan.tj.arrangement.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavan.tj.R;

public class HomeGoodsAdapter$BaseViewHolder_ViewBinding implements Unbinder {
  private HomeGoodsAdapter.BaseViewHolder target;

  @UiThread
  public HomeGoodsAdapter$BaseViewHolder_ViewBinding(HomeGoodsAdapter.BaseViewHolder target, View source) {
    // Kept until unbind, which uses its null state to reject a repeat call.
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view is not of the
    // requested class, and the quoted text names the field in that error.
    target.txtProductName = Utils.findRequiredViewAsType(source, R.id.txt_product_name, "field 'txtProductName'", TextView.class);
    target.txtProductPrice = Utils.findRequiredViewAsType(source, R.id.txt_product_price, "field 'txtProductPrice'", TextView.class);
    target.tvMarketRoseCounter = Utils.findRequiredViewAsType(source, R.id.tv_market_rose_counter, "field 'tvMarketRoseCounter'", TextView.class);
    target.tvMarketRose = Utils.findRequiredViewAsType(source, R.id.tv_market_rose, "field 'tvMarketRose'", TextView.class);
    target.txtAddtype = Utils.findRequiredViewAsType(source, R.id.txt_add_type, "field 'txtAddtype'", ImageView.class);
    target.img_hot = Utils.findRequiredViewAsType(source, R.id.img_hot, "field 'img_hot'", ImageView.class);
    target.mLinMogolianLayer = Utils.findRequiredViewAsType(source, R.id.lin_mongolian_layer, "field 'mLinMogolianLayer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeGoodsAdapter.BaseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeat call fails at the check above.
    this.target = null;

    target.txtProductName = null;
    target.txtProductPrice = null;
    target.tvMarketRoseCounter = null;
    target.tvMarketRose = null;
    target.txtAddtype = null;
    target.img_hot = null;
    target.mLinMogolianLayer = null;
  }
}
