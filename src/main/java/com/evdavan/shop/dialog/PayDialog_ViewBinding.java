/*
 * ButterKnife binding for PayDialog that binds no fields but attaches a debounced click listener
 * to the views with ids img_close, tv_bank, tv_ali and pay, each forwarding to the dialog's single
 * onViewClicked(View). The views are kept in private fields so that unbind can detach those
 * listeners.
 */
package com.evdavan.shop.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavan.tj.R;

public class PayDialog_ViewBinding implements Unbinder {
  private PayDialog target;

  private View imgCloseView;

  private View tvBankView;

  private View tvAliView;

  private View payView;

  @UiThread
  public PayDialog_ViewBinding(PayDialog target) {
    // The dialog window's decor view is the search root, so the dialog's content must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayDialog_ViewBinding(final PayDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    imgCloseView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a re-enable
    // posted to the main thread has run, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bank, "method 'onViewClicked'");
    tvBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ali, "method 'onViewClicked'");
    tvAliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay, "method 'onViewClicked'");
    payView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is nulled directly with no local copy because nothing below needs the dialog; the
    // listeners are removed next because their anonymous classes still capture it.
    target = null;

    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    tvBankView.setOnClickListener(null);
    tvBankView = null;
    tvAliView.setOnClickListener(null);
    tvAliView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
