/*
 * Binds SelectAvatarDialog's close, camera, photo and cancel views by id and sends each click to
 * the dialog's onViewClicked. It assigns no view fields on the dialog. unbind clears the listeners
 * and the views it holds, and throws if called twice.
 */
package com.evdavan.tj.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavan.tj.R;

public class SelectAvatarDialog_ViewBinding implements Unbinder {
  private SelectAvatarDialog target;

  private View imgCloseView;

  private View tvCameraView;

  private View tvPhotoView;

  private View tvCancelView;

  @UiThread
  public SelectAvatarDialog_ViewBinding(SelectAvatarDialog target) {
    // Lookups run against the window's decor view, so the dialog's layout must already be
    // installed or findRequiredView fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAvatarDialog_ViewBinding(final SelectAvatarDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    imgCloseView = view;
    // All four listeners forward the clicked view itself, so onViewClicked tells camera from photo
    // by the view's id. The debouncing base ignores taps in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera, "method 'onViewClicked'");
    tvCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_photo, "method 'onViewClicked'");
    tvPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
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
    // The field is nulled directly, without a local copy, because no fields on the dialog need
    // clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    tvCameraView.setOnClickListener(null);
    tvCameraView = null;
    tvPhotoView.setOnClickListener(null);
    tvPhotoView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
