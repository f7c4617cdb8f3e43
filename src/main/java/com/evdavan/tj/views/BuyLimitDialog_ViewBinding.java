/*
 * Connects BuyLimitDialog's negative and positive buttons to its onNegativeClick and
 * onPositiveClick methods by finding the views in the dialog's decor view. unbind undoes that
 * wiring.
 */
package com.evdavan.tj.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavan.tj.R;

public class BuyLimitDialog_ViewBinding implements Unbinder {
  private BuyLimitDialog target;

  private View view7f0902c0;

  private View view7f09032b;

  @UiThread
  public BuyLimitDialog_ViewBinding(BuyLimitDialog target) {
    // Uses the window's decor view, so it only finds the buttons once the dialog's content has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyLimitDialog_ViewBinding(final BuyLimitDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.negative, "method 'onNegativeClick'");
    view7f0902c0 = view;
    // DebouncingOnClickListener drops further clicks that arrive in quick succession, so a double
    // tap calls the target once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNegativeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.positive, "method 'onPositiveClick'");
    view7f09032b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPositiveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding works only once. target is nulled first so a second call throws, and then both
    // listeners are removed and the view references dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0902c0.setOnClickListener(null);
    view7f0902c0 = null;
    view7f09032b.setOnClickListener(null);
    view7f09032b = null;
  }
}
