/*
 * Binds text views, a button and two untyped views of CertifiedSuccessFragment to its fields, then
 * nulls them in unbind. The caller passes the fragment's own view as source, because there is no
 * decor-view constructor. No click handlers are set.
 */
package com.evdavan.tj.arrangement.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavan.tj.R;

public class CertifiedSuccessFragment_ViewBinding implements Unbinder {
  private CertifiedSuccessFragment target;

  @UiThread
  public CertifiedSuccessFragment_ViewBinding(CertifiedSuccessFragment target, View source) {
    this.target = target;

    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtBankcardNum = Utils.findRequiredViewAsType(source, R.id.txt_bankcard_num, "field 'txtBankcardNum'", TextView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", TextView.class);
    target.txtSfz = Utils.findRequiredViewAsType(source, R.id.txt_sfz, "field 'txtSfz'", TextView.class);
    // Must be a Button or a subclass. The field name differs from the id
    // bt_replacement_bank_cards.
    target.mReplacementBank = Utils.findRequiredViewAsType(source, R.id.bt_replacement_bank_cards, "field 'mReplacementBank'", Button.class);
    // but and empty_root are plain Views: only their presence is checked, not their class.
    target.but = Utils.findRequiredView(source, R.id.but, "field 'but'");
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.bank_name = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bank_name'", TextView.class);
    target.empty_root = Utils.findRequiredView(source, R.id.empty_root, "field 'empty_root'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CertifiedSuccessFragment target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.txtBankcardNum = null;
    target.txtPhone = null;
    target.txtSfz = null;
    target.mReplacementBank = null;
    target.but = null;
    target.tips = null;
    target.bank_name = null;
    target.empty_root = null;
  }
}
