/*
 * Binds CertifiedActivityNew's title bar, its ID card, name, bank card, phone and code inputs, its
 * send-code and complete buttons and its warm-tips text by id. Clicks on send-code, complete and
 * supported-banks all go to the activity's one onViewClicked. unbind nulls every assigned field,
 * detaches the three listeners and fails if repeated.
 */
package com.evdavan.tj.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.titlebar.TitleBar;
import com.evdavan.tj.R;

public class CertifiedActivityNew_ViewBinding implements Unbinder {
  private CertifiedActivityNew target;

  private View txtSendCodeView;

  private View txtCompleteView;

  private View tvSupportingBanksView;

  @UiThread
  public CertifiedActivityNew_ViewBinding(CertifiedActivityNew target) {
    // The one-argument form searches the window's decor view, so setContentView must have run
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertifiedActivityNew_ViewBinding(final CertifiedActivityNew target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.editCard = Utils.findRequiredViewAsType(source, R.id.edit_card, "field 'editCard'", EditText.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editBankcode = Utils.findRequiredViewAsType(source, R.id.edit_bankcode, "field 'editBankcode'", EditText.class);
    target.txtPhonenum = Utils.findRequiredViewAsType(source, R.id.txt_phonenum, "field 'txtPhonenum'", EditText.class);
    // A view that is both a field and a click target is found once and cast to its declared type
    // with castView. The raw view is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.txt_send_code, "field 'txtSendCode' and method 'onViewClicked'");
    target.txtSendCode = Utils.castView(view, R.id.txt_send_code, "field 'txtSendCode'", TextView.class);
    txtSendCodeView = view;
    // Each listener ignores quick repeat taps and hands over the clicked view, so onViewClicked
    // must branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_complete, "field 'txtComplete' and method 'onViewClicked'");
    target.txtComplete = Utils.castView(view, R.id.txt_complete, "field 'txtComplete'", TextView.class);
    txtCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mWarmTips = Utils.findRequiredViewAsType(source, R.id.tv_warm_tips, "field 'mWarmTips'", TextView.class);
    // The supported-banks view is bound only for clicks; the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.tv_supporting_banks, "method 'onViewClicked'");
    tvSupportingBanksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled. The view fields can then still
    // be cleared on it, while a second unbind throws.
    CertifiedActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.editCard = null;
    target.editName = null;
    target.editBankcode = null;
    target.txtPhonenum = null;
    target.txtSendCode = null;
    target.editCode = null;
    target.txtComplete = null;
    target.mWarmTips = null;

    txtSendCodeView.setOnClickListener(null);
    txtSendCodeView = null;
    txtCompleteView.setOnClickListener(null);
    txtCompleteView = null;
    tvSupportingBanksView.setOnClickListener(null);
    tvSupportingBanksView = null;
  }
}
