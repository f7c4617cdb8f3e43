/*
 * Binds WXRechargeActivity's image and description text, and routes clicks on tv_complete_recharge
 * to target.onViewClicked. The clickable view is held here, not on the activity, so unbind can
 * take its listener off.
 */
package com.evdavan.tj.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavan.tj.R;

public class WXRechargeActivity_ViewBinding implements Unbinder {
  private WXRechargeActivity target;

  private View tvCompleteRechargeView;

  @UiThread
  public WXRechargeActivity_ViewBinding(WXRechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WXRechargeActivity_ViewBinding(final WXRechargeActivity target, View source) {
    this.target = target;

    View view;
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDesc'", TextView.class);
    // Looked up only for its click. The description mentions just the method, since no field
    // receives this view.
    view = Utils.findRequiredView(source, R.id.tv_complete_recharge, "method 'onViewClicked'");
    tvCompleteRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WXRechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mDesc = null;

    // Listener removal comes after the field clearing. Either order works, because both need only
    // the view reference kept in this binding.
    tvCompleteRechargeView.setOnClickListener(null);
    tvCompleteRechargeView = null;
  }
}
