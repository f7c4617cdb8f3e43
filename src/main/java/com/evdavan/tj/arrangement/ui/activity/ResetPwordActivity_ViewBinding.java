/*
 * Connects ResetPwordActivity's annotated fields to views from its layout and sends clicks on the
 * code and confirm views to its onViewClicked. The constructor looks up every field by id, and
 * unbind reverses all of it. ButterKnife.bind(this) in the activity creates this class, so the
 * layout must already be set by then.
 */
package com.evdavan.tj.arrangement.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.ToggleEnableButton;
import com.app.commonlibrary.views.titlebar.TitleBar;
import com.evdavan.tj.R;
import com.evdavan.tj.views.ScrollRelativeLayout;

public class ResetPwordActivity_ViewBinding implements Unbinder {
  private ResetPwordActivity target;

  private View obtainVerifyCodeView;
  private View confirmChangedView;

  /**
   * Uses the window's decor view as the search root, so it only finds views after setContentView
   * has run.
   */
  @UiThread
  public ResetPwordActivity_ViewBinding(ResetPwordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPwordActivity_ViewBinding(final ResetPwordActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field if the id is missing from the
    // layout or has the wrong type.
    target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mPhoneNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_obtain_verify_code, "field 'mObtainVerifyCodeTV' and method 'onViewClicked'");
    target.mObtainVerifyCodeTV = Utils.castView(view, R.id.tv_obtain_verify_code, "field 'mObtainVerifyCodeTV'", TextView.class);
    // This view is kept in a field so that unbind can remove its click listener later.
    obtainVerifyCodeView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked, so a
    // double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mtitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mtitleBar'", TitleBar.class);
    target.mTvTitlePwd = Utils.findRequiredViewAsType(source, R.id.tv_title_pwd, "field 'mTvTitlePwd'", TextView.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm_changed, "field 'mTxtConfirmChanged' and method 'onViewClicked'");
    target.mTxtConfirmChanged = Utils.castView(view, R.id.btn_confirm_changed, "field 'mTxtConfirmChanged'", ToggleEnableButton.class);
    confirmChangedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCheckBoxTextViewHideShow = Utils.findRequiredViewAsType(source, R.id.checkbox_textview_hide_show, "field 'mCheckBoxTextViewHideShow'", CheckBox.class);
    target.scrollRelativeLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'scrollRelativeLayout'", ScrollRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPwordActivity target = this.target;
    // Clearing target first makes a second call to unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNum = null;
    target.mObtainVerifyCodeTV = null;
    target.mtitleBar = null;
    target.mTvTitlePwd = null;
    target.mEtVerifyCode = null;
    target.mEtPassword = null;
    target.mTxtConfirmChanged = null;
    target.mCheckBoxTextViewHideShow = null;
    target.scrollRelativeLayout = null;

    // Removing the listeners drops their references to the activity through the captured target.
    obtainVerifyCodeView.setOnClickListener(null);
    obtainVerifyCodeView = null;
    confirmChangedView.setOnClickListener(null);
    confirmChangedView = null;
  }
}
