/*
 * Looks up the register screen's views in a given root view and stores them in the fragment's
 * fields, and makes five of them call the fragment's onViewClicked when tapped. The constructor
 * does every lookup at once, so the root view must already hold each id with the matching view
 * type; a missing or mismatched view makes the lookup fail with a message naming the field. unbind
 * undoes the work: it clears the fragment's fields and removes the five listeners, and it may run
 * only once per binding.
 */
package com.evdavan.tj.arrangement.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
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

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  /**
   * The five clickable views are kept here, apart from the fragment's fields, so unbind can still
   * reach them to detach their listeners after those fields are nulled.
   */
  private View testSendVoiceView;
  private View tvAgreementView;
  private View layoutOnlineServiceView;
  private View btnNextView;
  private View tvPrivacyProtocolView;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    target.fEditMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'fEditMobile'", ClearAbleEditText.class);
    target.fEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'fEditCode'", ClearAbleEditText.class);
    // The raw View is looked up first and cast afterwards, so the same object can get both the
    // typed field and the click listener; the description string names the field and the method so
    // a failed lookup says which one needed it.
    view = Utils.findRequiredView(source, R.id.test_sendVoice, "field 'fTestSendVoice' and method 'onViewClicked'");
    target.fTestSendVoice = Utils.castView(view, R.id.test_sendVoice, "field 'fTestSendVoice'", TextView.class);
    testSendVoiceView = view;
    // The debouncing listener lets one click through and drops further clicks that come in before
    // it is released, so a fast double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onViewClicked, so the fragment must tell the views
        // apart by the id of the view it receives.
        target.onViewClicked(p0);
      }
    });
    target.fEditPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'fEditPassword'", ClearAbleEditText.class);
    target.mCheckBoxTextViewHideShow = Utils.findRequiredViewAsType(source, R.id.checkbox_textview_hide_show, "field 'mCheckBoxTextViewHideShow'", CheckBox.class);
    target.fCbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'fCbAgreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'fTvAgreement' and method 'onViewClicked'");
    target.fTvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'fTvAgreement'", TextView.class);
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_online_service, "field 'fLayoutOnlineService' and method 'onViewClicked'");
    target.fLayoutOnlineService = Utils.castView(view, R.id.layout_online_service, "field 'fLayoutOnlineService'", LinearLayout.class);
    layoutOnlineServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'fRoot'", ScrollRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", ToggleEnableButton.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_protocol, "field 'tv_privacy_protocol' and method 'onViewClicked'");
    target.tv_privacy_protocol = Utils.castView(view, R.id.tv_privacy_protocol, "field 'tv_privacy_protocol'", TextView.class);
    tvPrivacyProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is bound as a field only and gets no click listener.
    target.tv_no_agreement = Utils.findRequiredViewAsType(source, R.id.tv_no_agreement, "field 'tv_no_agreement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target and nulling it before any other step makes a second unbind throw at once,
    // rather than touching views that were already released.
    RegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fEditMobile = null;
    target.fEditCode = null;
    target.fTestSendVoice = null;
    target.fEditPassword = null;
    target.mCheckBoxTextViewHideShow = null;
    target.fCbAgreement = null;
    target.fTvAgreement = null;
    target.fLayoutOnlineService = null;
    target.fRoot = null;
    target.mBtnNext = null;
    target.tv_privacy_protocol = null;
    target.tv_no_agreement = null;

    // Each anonymous listener holds the fragment, so removing it means the view no longer
    // references the fragment; the view fields are then nulled so the binding keeps no views.
    testSendVoiceView.setOnClickListener(null);
    testSendVoiceView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    layoutOnlineServiceView.setOnClickListener(null);
    layoutOnlineServiceView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvPrivacyProtocolView.setOnClickListener(null);
    tvPrivacyProtocolView = null;
  }
}
