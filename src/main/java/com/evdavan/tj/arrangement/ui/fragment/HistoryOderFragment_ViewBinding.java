/*
 * Connects HistoryOderFragment's annotated fields and click handlers to views in its inflated
 * layout. The constructor looks up each view by id and assigns it to the matching fragment field.
 * It also attaches debouncing click listeners to txt_goto_fast and icon_up, which call
 * onGotoFastClick and onUpClick. unbind reverses all of this and may run only once.
 */
package com.evdavan.tj.arrangement.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.pulltorefresh.PullToRefreshScrollView;
import com.evdavan.tj.R;

public class HistoryOderFragment_ViewBinding implements Unbinder {
  private HistoryOderFragment target;

  /**
   * Kept so unbind can detach the listener set on txt_goto_fast; view7f090188 plays the same role
   * for icon_up.
   */
  private View view7f090536;

  private View view7f090188;

  @UiThread
  public HistoryOderFragment_ViewBinding(final HistoryOderFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description when the id is absent, and the
    // AsType form also casts the view to the given class.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PullToRefreshScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
    view = Utils.findRequiredView(source, R.id.txt_goto_fast, "field 'txt_goto_fast' and method 'onGotoFastClick'");
    target.txt_goto_fast = view;
    view7f090536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotoFastClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_up, "field 'upIv' and method 'onUpClick'");
    // The view is found once and then cast, so the same instance serves as both the upIv field and
    // the listener holder.
    target.upIv = Utils.castView(view, R.id.icon_up, "field 'upIv'", ImageView.class);
    view7f090188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryOderFragment target = this.target;
    // A second unbind call throws here, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.layout = null;
    target.txt_goto_fast = null;
    target.upIv = null;

    // Removing the listeners stops these views from keeping a reference to the fragment.
    view7f090536.setOnClickListener(null);
    view7f090536 = null;
    view7f090188.setOnClickListener(null);
    view7f090188 = null;
  }
}
