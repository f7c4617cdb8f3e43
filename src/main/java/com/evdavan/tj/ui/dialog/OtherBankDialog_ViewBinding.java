/*
 * Attaches click handlers of an OtherBankDialog to three views in its window, and detaches them on
 * unbind. Each listener is a debouncing listener, so a second tap that arrives in the short window
 * after a handled click is dropped.
 */
package com.evdavan.tj.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavan.tj.R;

public class OtherBankDialog_ViewBinding implements Unbinder {
  private OtherBankDialog target;

  /**
   * The views are kept in fields so that unbind can remove their listeners.
   */
  private View closeView;

  private View aliView;

  private View changeView;

  @UiThread
  public OtherBankDialog_ViewBinding(OtherBankDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherBankDialog_ViewBinding(final OtherBankDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
    // The ali view goes to the same onCloseClick as close. Both pass the clicked view, so the
    // handler receives which of the two was tapped.
    view = Utils.findRequiredView(source, R.id.ali, "method 'onCloseClick'");
    aliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change, "method 'onChangeClick'");
    changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onChangeClick takes no argument, so the tapped view is not passed on.
        target.onChangeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each anonymous listener captures the dialog. Removing the listeners stops the views from
    // keeping the dialog reachable after unbind.
    closeView.setOnClickListener(null);
    closeView = null;
    aliView.setOnClickListener(null);
    aliView = null;
    changeView.setOnClickListener(null);
    changeView = null;
  }
}
