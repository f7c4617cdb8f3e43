/*
 * Binds the withdraw screen's views into fields of a WithdrawActivity, and later releases them, in
 * the ButterKnife Unbinder style. The constructor looks up each view by its layout id under a root
 * view. It stores each one, cast to the declared type, straight into the activity's fields. unbind
 * sets every one of those fields back to null. The activity's content view must already be set
 * before binding, because every lookup is required and ButterKnife throws when an id is absent.
 */
package com.evdavan.tj.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.titlebar.TitleBar;
import com.evdavan.tj.R;
import com.evdavan.tj.views.CustomTextView;

public class WithdrawActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity. It becomes null after unbind, which is how a
   * second unbind call is detected.
   */
  private WithdrawActivity target;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Searches from the window's decor view, so any id anywhere in the activity's view tree can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view found is not of the given class. The
    // quoted text names the field in that error message.
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
    target.mVerify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'mVerify'", EditText.class);
    target.mObtainVerifyCdTV = Utils.findRequiredViewAsType(source, R.id.test_sendVoice, "field 'mObtainVerifyCdTV'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mAvailableAmount = Utils.findRequiredViewAsType(source, R.id.tv_available_amount, "field 'mAvailableAmount'", CustomTextView.class);
    target.mFullCashWithdrawal = Utils.findRequiredViewAsType(source, R.id.tv_full_cash_withdrawal, "field 'mFullCashWithdrawal'", TextView.class);
    target.tvRechargeMoney = Utils.findRequiredViewAsType(source, R.id.tv_recharge_money, "field 'tvRechargeMoney'", TextView.class);
    target.haveAddedBankcardLayout = Utils.findRequiredViewAsType(source, R.id.rel_haved_bankcard, "field 'haveAddedBankcardLayout'", RelativeLayout.class);
    target.bankCardNumber = Utils.findRequiredViewAsType(source, R.id.txt_bankcard_num, "field 'bankCardNumber'", TextView.class);
    target.mTransactionPassword = Utils.findRequiredViewAsType(source, R.id.tv_transaction_password, "field 'mTransactionPassword'", TextView.class);
    target.mPleaseSetDealPwdTitle = Utils.findRequiredViewAsType(source, R.id.pwd_tip, "field 'mPleaseSetDealPwdTitle'", TextView.class);
    target.mSetDealSecretArrow = Utils.findRequiredViewAsType(source, R.id.arrow_set_deal_secret, "field 'mSetDealSecretArrow'", ImageView.class);
    target.mEditDealPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEditDealPwd'", EditText.class);
    target.mForgetDealSecretButton = Utils.findRequiredViewAsType(source, R.id.forget_deal_secret, "field 'mForgetDealSecretButton'", TextView.class);
    target.mRLTransactionPassword = Utils.findRequiredViewAsType(source, R.id.rl_transaction_password, "field 'mRLTransactionPassword'", RelativeLayout.class);
    target.mUntyingBack = Utils.findRequiredViewAsType(source, R.id.iv_untying_back, "field 'mUntyingBack'", ImageView.class);
    target.txtFeeDescription = Utils.findRequiredViewAsType(source, R.id.txt_Fee_description, "field 'txtFeeDescription'", TextView.class);
    target.rechargeBtn = Utils.findRequiredViewAsType(source, R.id.to_recharge_btn, "field 'rechargeBtn'", TextView.class);
    target.addBankCradTv = Utils.findRequiredViewAsType(source, R.id.add_bank_card, "field 'addBankCradTv'", TextView.class);
    target.mAddWithdrawBankCrad = Utils.findRequiredViewAsType(source, R.id.rl_add_bank_card, "field 'mAddWithdrawBankCrad'", RelativeLayout.class);
    // This field is bound as a plain View with no cast, so a view of any type under this id is
    // accepted.
    target.bank = Utils.findRequiredView(source, R.id.bank, "field 'bank'");
    target.bank_name = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bank_name'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before any other work. A second
    // call therefore finds null and throws instead of clearing twice.
    WithdrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references into its view tree. After unbind the
    // activity must not use these fields, because they no longer point to views.
    target.mEtMoney = null;
    target.mVerify = null;
    target.mObtainVerifyCdTV = null;
    target.mTitleBar = null;
    target.mAvailableAmount = null;
    target.mFullCashWithdrawal = null;
    target.tvRechargeMoney = null;
    target.haveAddedBankcardLayout = null;
    target.bankCardNumber = null;
    target.mTransactionPassword = null;
    target.mPleaseSetDealPwdTitle = null;
    target.mSetDealSecretArrow = null;
    target.mEditDealPwd = null;
    target.mForgetDealSecretButton = null;
    target.mRLTransactionPassword = null;
    target.mUntyingBack = null;
    target.txtFeeDescription = null;
    target.rechargeBtn = null;
    target.addBankCradTv = null;
    target.mAddWithdrawBankCrad = null;
    target.bank = null;
    target.bank_name = null;
    target.icon = null;
  }
}
