/*
 * Butter Knife binding for ProfitLossAdapter.ViewHolder. The constructor finds the four TextViews
 * in the row view and assigns them to the holder's fields, and unbind clears them.
 */
package com.evdavan.tj.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavan.tj.R;

public class ProfitLossAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProfitLossAdapter.ViewHolder target;

  @UiThread
  public ProfitLossAdapter$ViewHolder_ViewBinding(ProfitLossAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a TextView. The quoted field name is used in
    // that error message.
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mMoney'", TextView.class);
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mRemark'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status, "field 'statusTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitLossAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTime = null;
    target.mMoney = null;
    target.mRemark = null;
    target.statusTv = null;
  }
}
