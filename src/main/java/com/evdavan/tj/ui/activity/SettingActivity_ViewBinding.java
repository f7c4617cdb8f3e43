/*
 * Binds SettingActivity's title bar, push check box and tv_reset_transaction_pwd text. Clicks on
 * four views (tv_reset_transaction_pwd, tv_reset_login_pwd, tv_reset_account and logout) go to
 * target.onViewClicked with the clicked view. Each clickable view is also kept in a field here so
 * unbind can detach its listener. The activity's own fields are cleared separately.
 */
package com.evdavan.tj.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.titlebar.TitleBar;
import com.evdavan.tj.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View tvResetTransactionPwdView;

  /**
   * This field and the next two are kept only so unbind can reach views that the activity holds no
   * field for.
   */
  private View tvResetLoginPwdView;

  private View tvResetAccountView;

  private View logoutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
    // One lookup serves both the field and the click handler, and the description names both so a
    // missing id reports which binding failed. castView then checks the type.
    view = Utils.findRequiredView(source, R.id.tv_reset_transaction_pwd, "field 'tv_reset_transaction_pwd' and method 'onViewClicked'");
    target.tv_reset_transaction_pwd = Utils.castView(view, R.id.tv_reset_transaction_pwd, "field 'tv_reset_transaction_pwd'", TextView.class);
    tvResetTransactionPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cb_push = Utils.findRequiredViewAsType(source, R.id.cb_push, "field 'cb_push'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_reset_login_pwd, "method 'onViewClicked'");
    tvResetLoginPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_account, "method 'onViewClicked'");
    tvResetAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "method 'onViewClicked'");
    logoutView = view;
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
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tv_reset_transaction_pwd = null;
    target.cb_push = null;

    // Removing each listener breaks the path from the view back to the activity through the
    // captured target.
    tvResetTransactionPwdView.setOnClickListener(null);
    tvResetTransactionPwdView = null;
    tvResetLoginPwdView.setOnClickListener(null);
    tvResetLoginPwdView = null;
    tvResetAccountView.setOnClickListener(null);
    tvResetAccountView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
