/*
 * Assigns HoldOderFragment's scrollView, recyclerView, layout and txt_goto_fast fields from views
 * found by id in the given layout, and clears them again in unbind. No click listeners are
 * attached.
 */
package com.evdavan.tj.arrangement.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.pulltorefresh.PullToRefreshScrollView;
import com.evdavan.tj.R;

public class HoldOderFragment_ViewBinding implements Unbinder {
  private HoldOderFragment target;

  @UiThread
  public HoldOderFragment_ViewBinding(HoldOderFragment target, View source) {
    this.target = target;

    // Lookups throw if a required id is missing, and typed lookups also cast to the named class.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", PullToRefreshScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
    target.txt_goto_fast = Utils.findRequiredView(source, R.id.txt_goto_fast, "field 'txt_goto_fast'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HoldOderFragment target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.recyclerView = null;
    target.layout = null;
    target.txt_goto_fast = null;
  }
}
