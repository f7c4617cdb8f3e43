/*
 * Butter Knife binding for RechargeSizeSelectAdapter.ViewHolder. The constructor assigns the
 * amount and activity-tag TextViews from the row view, and unbind nulls them.
 */
package com.evdavan.tj.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavan.tj.R;

public class RechargeSizeSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RechargeSizeSelectAdapter.ViewHolder target;

  @UiThread
  public RechargeSizeSelectAdapter$ViewHolder_ViewBinding(RechargeSizeSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if txt_size_money is missing or is not a TextView.
    target.mTxtSizeMoney = Utils.findRequiredViewAsType(source, R.id.txt_size_money, "field 'mTxtSizeMoney'", TextView.class);
    target.mActivityTag = Utils.findRequiredViewAsType(source, R.id.tv_activity_tag, "field 'mActivityTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeSizeSelectAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtSizeMoney = null;
    target.mActivityTag = null;
  }
}
