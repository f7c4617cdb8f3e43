/*
 * Binds ModifyUserInfoDialog to its views. The constructor finds the avatar image and the nickname
 * field by id and assigns them to the dialog. Clicks on the close button, the avatar row and the
 * confirm button all go to the dialog's one onViewClicked. unbind reverses this and may run only
 * once.
 */
package com.evdavan.tj.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.app.commonlibrary.views.clearedittext.ClearAbleEditText;
import com.evdavan.tj.R;

public class ModifyUserInfoDialog_ViewBinding implements Unbinder {
  private ModifyUserInfoDialog target;

  private View imgCloseView;

  private View layoutAvatarView;

  private View tvConfirmView;

  @UiThread
  public ModifyUserInfoDialog_ViewBinding(ModifyUserInfoDialog target) {
    // The one-argument form searches the dialog window's decor view, so these views must already
    // be in that window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyUserInfoDialog_ViewBinding(final ModifyUserInfoDialog target, View source) {
    this.target = target;

    View view;
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", CircleImageView.class);
    target.et_nickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", ClearAbleEditText.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    imgCloseView = view;
    // The debouncing listener ignores taps in quick succession. It passes on the clicked view, so
    // onViewClicked must tell the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_avatar, "method 'onViewClicked'");
    layoutAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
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
    ModifyUserInfoDialog target = this.target;
    // A second unbind fails here instead of dereferencing the view fields that were nulled the
    // first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_avatar = null;
    target.et_nickname = null;

    // Listeners are cleared so the views stop holding the dialog through the anonymous classes.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    layoutAvatarView.setOnClickListener(null);
    layoutAvatarView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
