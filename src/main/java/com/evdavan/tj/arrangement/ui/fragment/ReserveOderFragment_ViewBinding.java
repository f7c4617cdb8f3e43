/*
 * Binds a pull-to-refresh scroll view, a RecyclerView and two plain views of ReserveOderFragment
 * found under source. A click on txt_goto_fast calls the fragment's onGotoFastClick. unbind nulls
 * the fields, then removes that listener.
 */
package com.evdavan.tj.arrangement.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.pulltorefresh.PullToRefreshScrollView;
import com.evdavan.tj.R;

public class ReserveOderFragment_ViewBinding implements Unbinder {
  private ReserveOderFragment target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View txtGotoFastView;

  @UiThread
  public ReserveOderFragment_ViewBinding(final ReserveOderFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PullToRefreshScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
    // txt_goto_fast is stored as a plain View with no class check and also receives the click
    // handler.
    view = Utils.findRequiredView(source, R.id.txt_goto_fast, "field 'txt_goto_fast' and method 'onGotoFastClick'");
    target.txt_goto_fast = view;
    txtGotoFastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onGotoFastClick takes no argument, so the clicked view is not passed on.
        target.onGotoFastClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReserveOderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second call throws, because target was cleared on the first.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.layout = null;
    target.txt_goto_fast = null;

    // Detaching the listener drops its captured reference to the fragment.
    txtGotoFastView.setOnClickListener(null);
    txtGotoFastView = null;
  }
}
