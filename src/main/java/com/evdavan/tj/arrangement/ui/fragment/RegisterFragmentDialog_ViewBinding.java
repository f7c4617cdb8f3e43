/*
 * Connects RegisterFragmentDialog to its layout for the ButterKnife Unbinder contract. The
 * constructor looks up each annotated view, casts it and stores it in the fragment. Every
 * clickable view gets a debounced listener that forwards to onViewClicked. unbind reverses this by
 * clearing the fields and detaching the listeners.
 */
package com.evdavan.tj.arrangement.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.ToggleEnableButton;
import com.app.commonlibrary.views.clearedittext.ClearAbleEditText;
import com.evdavan.tj.R;
import com.evdavan.tj.views.ScrollRelativeLayout;

public class RegisterFragmentDialog_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. It is set to null on unbind, which is how a second unbind is detected.
   */
  private RegisterFragmentDialog target;

  /**
   * Clickable views kept here so unbind can remove their listeners.
   */
  private View viewTestSendVoice;
  private View viewTvAgreement;
  private View viewLayoutOnlineService;
  private View viewBtnNext;

  @UiThread
  public RegisterFragmentDialog_ViewBinding(RegisterFragmentDialog target, View source) {
    this.target = target;

    target.fEditMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'fEditMobile'", ClearAbleEditText.class);
    target.fEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'fEditCode'", EditText.class);

    View viewTestSendVoice = Utils.findRequiredView(source, R.id.test_sendVoice, "field 'fTestSendVoice' and method 'onViewClicked'");
    target.fTestSendVoice = Utils.castView(viewTestSendVoice, R.id.test_sendVoice, "field 'fTestSendVoice'", TextView.class);
    this.viewTestSendVoice = viewTestSendVoice;
    // DebouncingOnClickListener passes only one click through in a short window, so quick double
    // taps do not send duplicate requests.
    viewTestSendVoice.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fEditPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'fEditPassword'", EditText.class);
    target.mCheckBoxTextViewHideShow = Utils.findRequiredViewAsType(source, R.id.checkbox_textview_hide_show, "field 'mCheckBoxTextViewHideShow'", CheckBox.class);
    target.fCbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'fCbAgreement'", CheckBox.class);

    View viewTvAgreement = Utils.findRequiredView(source, R.id.tv_agreement, "field 'fTvAgreement' and method 'onViewClicked'");
    target.fTvAgreement = Utils.castView(viewTvAgreement, R.id.tv_agreement, "field 'fTvAgreement'", TextView.class);
    this.viewTvAgreement = viewTvAgreement;
    viewTvAgreement.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fTvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'fTvService'", TextView.class);
    target.fView = Utils.findRequiredView(source, R.id.view, "field 'fView'");

    View viewLayoutOnlineService = Utils.findRequiredView(source, R.id.layout_online_service, "field 'fLayoutOnlineService' and method 'onViewClicked'");
    target.fLayoutOnlineService = Utils.castView(viewLayoutOnlineService, R.id.layout_online_service, "field 'fLayoutOnlineService'", LinearLayout.class);
    this.viewLayoutOnlineService = viewLayoutOnlineService;
    viewLayoutOnlineService.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'fRoot'", ScrollRelativeLayout.class);

    View viewBtnNext = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(viewBtnNext, R.id.btn_next, "field 'mBtnNext'", ToggleEnableButton.class);
    this.viewBtnNext = viewBtnNext;
    viewBtnNext.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragmentDialog target = this.target;
    // Calling unbind a second time throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fEditMobile = null;
    target.fEditCode = null;
    target.fTestSendVoice = null;
    target.fEditPassword = null;
    target.mCheckBoxTextViewHideShow = null;
    target.fCbAgreement = null;
    target.fTvAgreement = null;
    target.fTvService = null;
    target.fView = null;
    target.fLayoutOnlineService = null;
    target.fRoot = null;
    target.mBtnNext = null;

    // Listeners are detached before the references are dropped, so the views no longer point back
    // to the fragment.
    this.viewTestSendVoice.setOnClickListener(null);
    this.viewTestSendVoice = null;
    this.viewTvAgreement.setOnClickListener(null);
    this.viewTvAgreement = null;
    this.viewLayoutOnlineService.setOnClickListener(null);
    this.viewLayoutOnlineService = null;
    this.viewBtnNext.setOnClickListener(null);
    this.viewBtnNext = null;
  }
}
