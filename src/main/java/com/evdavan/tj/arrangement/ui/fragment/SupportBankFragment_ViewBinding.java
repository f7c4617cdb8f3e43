/*
 * Binds a RecyclerView, an empty-state LinearLayout and its TextView of SupportBankFragment found
 * under source, then nulls them in unbind. No listeners are set.
 */
package com.evdavan.tj.arrangement.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavan.tj.R;

public class SupportBankFragment_ViewBinding implements Unbinder {
  private SupportBankFragment target;

  @UiThread
  public SupportBankFragment_ViewBinding(SupportBankFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    // The empty_root view must be a LinearLayout or a subclass.
    target.empty_root = Utils.findRequiredViewAsType(source, R.id.empty_root, "field 'empty_root'", LinearLayout.class);
    target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupportBankFragment target = this.target;
    // A repeated unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.empty_root = null;
    target.empty_tv = null;
  }
}
