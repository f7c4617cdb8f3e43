/*
 * Binds the login fields, buttons and a ScrollRelativeLayout root of LoginFragment found under
 * source. Clicks on btn_next, txt_lost_password and layout_online_service are sent to
 * onViewClicked, which gets the clicked view to tell them apart. The binder keeps those three
 * views so that unbind can null the fragment's fields and then detach every listener.
 */
package com.evdavan.tj.arrangement.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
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

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * The three View fields serve only unbind.
   */
  private View btnNextView;

  private View txtLostPasswordView;

  private View layoutOnlineServiceView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // This fragment's password field must be a ClearAbleEditText or a subclass.
    target.mEdtPassWord = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mEdtPassWord'", ClearAbleEditText.class);
    // The lookup result is cast for mBtnNext and then given the click listener. A class mismatch
    // throws during binding.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", ToggleEnableButton.class);
    btnNextView = view;
    // Debouncing keeps a fast double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_lost_password, "field 'fTxtLostPassword' and method 'onViewClicked'");
    target.fTxtLostPassword = Utils.castView(view, R.id.txt_lost_password, "field 'fTxtLostPassword'", TextView.class);
    txtLostPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The root must be a ScrollRelativeLayout; it is found under source like the other views.
    target.fRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'fRoot'", ScrollRelativeLayout.class);
    target.mCheckBoxTextViewHideShow = Utils.findRequiredViewAsType(source, R.id.checkbox_textview_hide_show, "field 'mCheckBoxTextViewHideShow'", CheckBox.class);
    target.fTvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'fTvService'", TextView.class);
    target.fEditMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'fEditMobile'", ClearAbleEditText.class);
    // Click-only view: no fragment field is set from it.
    view = Utils.findRequiredView(source, R.id.layout_online_service, "method 'onViewClicked'");
    layoutOnlineServiceView = view;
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
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a second unbind throws at the check.
    this.target = null;

    target.mEdtPassWord = null;
    target.mBtnNext = null;
    target.fTxtLostPassword = null;
    target.fRoot = null;
    target.mCheckBoxTextViewHideShow = null;
    target.fTvService = null;
    target.fEditMobile = null;

    // The listeners capture target, so each one is detached before its view reference is dropped.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    txtLostPasswordView.setOnClickListener(null);
    txtLostPasswordView = null;
    layoutOnlineServiceView.setOnClickListener(null);
    layoutOnlineServiceView = null;
  }
}
