/*
 * Looks up the six child views of one product row inside a source view and stores them into the
 * matching fields of a HomeProductAdapterNew.ViewHolder, then sets those fields back to null on
 * unbind. The constructor must run before unbind, and unbind works only once: a second call finds
 * target already null and throws.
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

public class HomeProductAdapterNew$ViewHolder_ViewBinding implements Unbinder {
  private HomeProductAdapterNew.ViewHolder target;

  @UiThread
  public HomeProductAdapterNew$ViewHolder_ViewBinding(HomeProductAdapterNew.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, and the quoted field name is what the error reports when the id is
    // absent or the view is of another class.
    target.imageProblemDetail = Utils.findRequiredViewAsType(source, R.id.image_problem_detail, "field 'imageProblemDetail'", ImageView.class);
    target.txtProductName = Utils.findRequiredViewAsType(source, R.id.txt_product_name, "field 'txtProductName'", TextView.class);
    target.txtProductPrice = Utils.findRequiredViewAsType(source, R.id.txt_product_price, "field 'txtProductPrice'", TextView.class);
    target.tvMarketRoseCounter = Utils.findRequiredViewAsType(source, R.id.tv_market_rose_counter, "field 'tvMarketRoseCounter'", TextView.class);
    target.tvMarketRose = Utils.findRequiredViewAsType(source, R.id.tv_market_rose, "field 'tvMarketRose'", TextView.class);
    target.txtAddtype = Utils.findRequiredViewAsType(source, R.id.txt_add_type, "field 'txtAddtype'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeProductAdapterNew.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields is what makes a repeated unbind reach the check above.
    this.target = null;

    target.imageProblemDetail = null;
    target.txtProductName = null;
    target.txtProductPrice = null;
    target.tvMarketRoseCounter = null;
    target.tvMarketRose = null;
    target.txtAddtype = null;
  }
}
