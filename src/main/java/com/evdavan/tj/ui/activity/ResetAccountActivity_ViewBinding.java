/*
 * Attaches a click listener to contact_server that calls the activity's onContactSercerClick, and
 * detaches it on unbind. No fields of the activity are assigned.
 */
package com.evdavan.tj.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavan.tj.R;

public class ResetAccountActivity_ViewBinding implements Unbinder {
  private ResetAccountActivity target;

  private View contactServerView;

  @UiThread
  public ResetAccountActivity_ViewBinding(ResetAccountActivity target) {
    // Searches the activity's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetAccountActivity_ViewBinding(final ResetAccountActivity target, View source) {
    this.target = target;

    View view;
    // Only the click method needs this view, so it is kept here solely to remove the listener
    // later.
    view = Utils.findRequiredView(source, R.id.contact_server, "method 'onContactSercerClick'");
    contactServerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactSercerClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws on a second unbind because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    contactServerView.setOnClickListener(null);
    contactServerView = null;
  }
}
