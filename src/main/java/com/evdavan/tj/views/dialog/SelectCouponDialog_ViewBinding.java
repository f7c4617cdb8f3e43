/*
 * Binds a SelectCouponDialog's views with ButterKnife. The constructor looks up the list view by
 * id and attaches debounced click listeners to two views, both of which call onCloseClick. unbind
 * reverses all of this and may run only once.
 */
package com.evdavan.tj.views.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavan.tj.R;

public class SelectCouponDialog_ViewBinding implements Unbinder {
  private SelectCouponDialog target;

  private View closeView;

  private View unusedView;

  @UiThread
  public SelectCouponDialog_ViewBinding(SelectCouponDialog target) {
    // Delegates to the two-argument form, using the window's decor view as the search root, so the
    // dialog's window must already exist.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCouponDialog_ViewBinding(final SelectCouponDialog target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.select_rv, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
    // This second view is wired to the same onCloseClick handler, so a tap on either view runs it.
    view = Utils.findRequiredView(source, R.id.unuesd, "method 'onCloseClick'");
    unusedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCouponDialog target = this.target;
    // target is cleared right after this check, so a second unbind call fails fast here instead of
    // nulling views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    closeView.setOnClickListener(null);
    closeView = null;
    unusedView.setOnClickListener(null);
    unusedView = null;
  }
}
