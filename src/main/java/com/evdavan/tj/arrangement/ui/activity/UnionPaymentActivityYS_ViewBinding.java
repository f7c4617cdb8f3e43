/*
 * Looks up each view of the recharge screen by its resource id and stores it in the matching field
 * of the activity, then clears those fields again on unbind. Every lookup is required, so a
 * missing id fails at bind time with a message naming the field.
 */
package com.evdavan.tj.arrangement.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.titlebar.TitleBar;
import com.evdavan.tj.R;

public class UnionPaymentActivityYS_ViewBinding implements Unbinder {
  private UnionPaymentActivityYS target;

  /**
   * The one-argument form searches the activity's whole window decor view.
   */
  @UiThread
  public UnionPaymentActivityYS_ViewBinding(UnionPaymentActivityYS target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The bank field is looked up as a plain View because no narrower type is requested for it.
   */
  @UiThread
  public UnionPaymentActivityYS_ViewBinding(UnionPaymentActivityYS target, View source) {
    this.target = target;

    target.mMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mMoney'", TextView.class);
    target.mBankCard = Utils.findRequiredViewAsType(source, R.id.tv_bank_card, "field 'mBankCard'", TextView.class);
    target.mPhine = Utils.findRequiredViewAsType(source, R.id.tv_phine, "field 'mPhine'", TextView.class);
    target.mGetVerificationCode = Utils.findRequiredViewAsType(source, R.id.tv_get_verification_code, "field 'mGetVerificationCode'", TextView.class);
    target.mDetermineRecharge = Utils.findRequiredViewAsType(source, R.id.id_determine_recharge, "field 'mDetermineRecharge'", TextView.class);
    target.mVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'mVerificationCode'", EditText.class);
    target.tv_tl_title = Utils.findRequiredViewAsType(source, R.id.tv_tl_title, "field 'tv_tl_title'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.bank = Utils.findRequiredView(source, R.id.bank, "field 'bank'");
    target.bank_name = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bank_name'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnionPaymentActivityYS target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references to its views.
    target.mMoney = null;
    target.mBankCard = null;
    target.mPhine = null;
    target.mGetVerificationCode = null;
    target.mDetermineRecharge = null;
    target.mVerificationCode = null;
    target.tv_tl_title = null;
    target.mTitleBar = null;
    target.bank = null;
    target.bank_name = null;
    target.icon = null;
  }
}
